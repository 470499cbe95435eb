/*
 * Renders Messageone notices as rows with a time, an optional title, optional body text and an
 * optional picture. getView reuses rows through a ViewHolder kept in the view tag and sets the
 * time on every bind. Each optional part is shown or hidden by whether its field is empty, so a
 * recycled row never shows a part the current message lacks.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.Messageone;
import com.makeramen.roundedimageview.RoundedImageView;

public class MessageAdapter extends BaseListAdapter<Messageone> {
    private LayoutInflater inflater;
    private int ORDER_TYPE =  101;
    private int COUPON_TYPE =  102;
    private int MEDICAL_TYPE =  103;
    private int GIFT_TYPE =  104;
    private int NEW_GIFT_TYPE =  105;
    private int CHARGEBACK_TYPE =  106;
    private int COMMENT_TYPE =  107;
    private int RECHARGE_TYPE = 108;

    /**
     * The inflater is taken once from the activity and reused for every new row.
     */
    public MessageAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_messages, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Messageone item = mList.get(position);

        holder.tvTime.setText(item.showTime);

        // Both branches set visibility because a recycled row may have shown or hidden this view
        // for an earlier message.
        if(!StringUtils.isEmpty(item.title)){
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.title);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(item.content)) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(item.content);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        // An empty picLink hides the whole rea container, so the old image inside it is not seen.
        // Otherwise the picture loads at 200 by 100 with no fade.
        if (!StringUtils.isEmpty(item.picLink)) {
            holder.rea.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.picLink)
                    .override(200,100)
                    .dontAnimate()
                    .into(holder.image);
        } else {
            holder.rea.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up the row's views once by id; an id missing from item_messages leaves a null field
     * that fails when first used.
     */
    static class ViewHolder {
        private LinearLayout messageAll;
        private TextView tvTime;
        private RoundedImageView image;
        private TextView title;
        private TextView tvContent;
        private RelativeLayout rea;

        ViewHolder(View view) {
            messageAll=(LinearLayout)view.findViewById(R.id.message_all);
            tvTime=(TextView)view.findViewById(R.id.tv_time);
            image =(RoundedImageView)view.findViewById(R.id.image);
            title =(TextView)view.findViewById(R.id.title);
            tvContent=(TextView)view.findViewById(R.id.tv_content);
            rea=(RelativeLayout)view.findViewById(R.id.rea);

        }
    }
}
