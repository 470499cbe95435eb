/*
 * Shows a read-only list of appraisal entries (Appraise). Each row shows the question text, marks
 * the yes or no image from isAchieve, and shows either the remark area with memoContent or the
 * checall area. getView recycles rows through ViewHolder and sets every shown value on each bind,
 * so recycled rows carry no stale state.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.http.config.Entity.Appraise;
import com.braratro.app.util.StringUtils;

public class AppraiseInfoListviewAdapter extends BaseListAdapter<Appraise> {

    private LayoutInflater inflater;

    public AppraiseInfoListviewAdapter(Activity context) {
        super(context);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_appraise_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Appraise item = getItem(position);
        holder.question.setText(item.evaluateContent);
        // isAchieve must not be null, since equals is called on it. Only "1" marks yes; any other
        // value marks no.
        if (item.isAchieve.equals("1")) {
            holder.yes.setBackgroundResource(R.drawable.selectback);
            holder.no.setBackgroundResource(R.drawable.selectago);
        } else {
            holder.yes.setBackgroundResource(R.drawable.selectago);
            holder.no.setBackgroundResource(R.drawable.selectback);
        }
        // Exactly one of linremark and checall is visible: a non-empty memoContent shows linremark
        // with that text, and an empty one shows checall instead.
        if (!StringUtils.isEmpty(item.memoContent)) {
            holder.linremark.setVisibility(View.VISIBLE);
            holder.checall.setVisibility(View.GONE);
            holder.remark.setText(item.memoContent);
        } else {
            holder.checall.setVisibility(View.VISIBLE);
            holder.linremark.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setImg(ImageView img) {
       
    }

    /**
     * yes_linear and no_linear are bound here, but getView does not use them.
     */
    static class ViewHolder {
        @Bind(R.id.question)
        TextView question;
        @Bind(R.id.remark)
        EditText remark;
        @Bind(R.id.yes)
        ImageView yes;
        @Bind(R.id.no)
        ImageView no;
        @Bind(R.id.yes_linear)
        LinearLayout yes_linear;
        @Bind(R.id.no_linear)
        LinearLayout no_linear;
        @Bind(R.id.linremark)
        LinearLayout linremark;
        @Bind(R.id.checall)
        LinearLayout checall;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
