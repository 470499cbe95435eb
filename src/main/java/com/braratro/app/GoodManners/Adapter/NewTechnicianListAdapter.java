/*
 * Shows the technicians that can be chosen, one row each with photo, name, price and grade cut
 * from a single price string, introduction, an optional wait message and a select button. getView
 * recycles rows through the ViewHolder in the tag and restyles the whole row on each call
 * according to the item's isSelect flag. Taps are passed out rather than handled here. A tap on
 * the choice area reports the row position to the OnClickListener, and a tap on the detail area
 * hands the item and position to the ChoiceTechCallback.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.ChoiceTechCallback;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.widget.CircleImageView;

/**
 * 可选技师列表
 */
public class NewTechnicianListAdapter extends BaseListAdapter<NewTechListInfoModel> {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Called without a null check when the detail area is tapped, so it must be set before rows
     * can be tapped.
     */
    private ChoiceTechCallback choiceTechCallback;

    /**
     * 设置技师详情点击回调
     *
     * @param choiceTechCallback
     */
    public void setChoiceTechCallback(ChoiceTechCallback choiceTechCallback) {
        this.choiceTechCallback = choiceTechCallback;
    }

    /**
     * May stay null; taps on the choice area are then ignored.
     */
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives only the tapped row's position within the adapter's list.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    public NewTechnicianListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.item_technicianlist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewTechListInfoModel item = mList.get(position);
        if (!StringUtils.isEmpty(item.technicianName)) {
            holder.tvName.setText(item.technicianName);
        }
        if (!StringUtils.isEmpty(item.priceStr)) {
            // tvPrice gets priceStr without its last 7 characters and grade gets its last 4, so
            // priceStr needs at least 7 characters or substring throws. For a 10-character string,
            // tvPrice shows characters 0 to 2, grade shows characters 6 to 9, and characters 3 to
            // 5 appear in neither.
            holder.tvPrice.setText(item.priceStr.substring(0, (item.priceStr.length()-7)));
            String grade = item.priceStr.substring((item.priceStr.length()-4));
            holder.grade.setText(grade);
        } else {
            holder.tvPrice.setText("");
            holder.grade.setText("");
        }
        if(!StringUtils.isEmpty(item.technicianPic)){
            Glide.with(mContext).load(item.technicianPic).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.list_headportrait).into(holder.civPic);
        }else {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }

        if (!StringUtils.isEmpty(item.selfIntro)) {
            holder.rtbRank.setText(item.selfIntro);
        }
        // The wait row is shown only when selectBtnMsg is non-empty and is hidden with GONE
        // otherwise.
        if(!StringUtils.isEmpty(item.selectBtnMsg)){
            holder.layoutWait.setVisibility(View.VISIBLE);
            holder.tvWaitTime.setText(item.selectBtnMsg);
        }else {
            holder.layoutWait.setVisibility(View.GONE);
        }
        // Both branches set every colour, the button and the marker image, because a recycled row
        // may have been styled for the other state.
        if (item.isSelect) {
            holder.tvName.setTextColor(Color.parseColor("#ffa40035"));
            holder.namepin.setTextColor(Color.parseColor("#ffa40035"));
            holder.grade.setTextColor(Color.parseColor("#ffa40035"));
            holder.tvPrice.setTextColor(Color.parseColor("#ffa40035"));
            holder.rtbRank.setTextColor(Color.parseColor("#ffa40035"));
            holder.tvxq.setTextColor(Color.parseColor("#ffa40035"));
            holder.tvWaitTime.setTextColor(Color.parseColor("#ffa40035"));
            setIsSelected(holder.btnSelect,"已选择","#ffffff",R.drawable.corner);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#ff333333"));
            holder.namepin.setTextColor(Color.parseColor("#ff333333"));
            holder.grade.setTextColor(Color.parseColor("#ff333333"));
            holder.tvPrice.setTextColor(Color.parseColor("#ff333333"));
            holder.rtbRank.setTextColor(Color.parseColor("#ff999999"));
            holder.tvxq.setTextColor(Color.parseColor("#ff999999"));
            holder.tvWaitTime.setTextColor(Color.parseColor("#ff333333"));
            setIsSelected(holder.btnSelect,"选择","#a40035",R.drawable.yuanbian);
            holder.image.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so that the captured position and item belong to
        // the row now shown, not to the one the view was first made for.
        holder.choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            }
        });

        holder.xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                choiceTechCallback.call(item, position);
            }
        });
        return convertView;
    }

    /**
     * Sets the select button's label, text colour and background together; parseColor throws
     * IllegalArgumentException for a string it cannot read.
     */
    private void setIsSelected(TextView btnSelect,String text,String color,int resid){
        btnSelect.setText(text);
        btnSelect.setTextColor(Color.parseColor(color));
        btnSelect.setBackgroundResource(resid);
    }

    /**
     * Built once per inflated row: ButterKnife fills the annotated fields from that row in the
     * constructor, and the holder is then kept in the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.civ_pic)
        CircleImageView civPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tvxq)
        TextView tvxq;
        @Bind(R.id.rtb_rank)
        TextView rtbRank;
        @Bind(R.id.tv_waitTime)
        TextView tvWaitTime;
        @Bind(R.id.layout_wait)
        LinearLayout layoutWait;
        @Bind(R.id.btn_select)
        TextView btnSelect;
        @Bind(R.id.grade)
        TextView grade;
        @Bind(R.id.namepin)
        TextView namepin;
        @Bind(R.id.xiangqing)
        LinearLayout xiangqing;
        @Bind(R.id.choice)
        LinearLayout choice;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
