/*
 * Fills one item_technician_comment row for each TechnicianDetailResult_item in BaseListAdapter's
 * list. The row's six views are looked up once and kept in a ViewHolder that is stored as the row
 * tag. Both pictures are loaded through Glide. Every optional part sets its visibility in both
 * branches, because rows are recycled and would otherwise keep the previous comment's state.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TechnicianDetailResult_item;
import com.braratro.app.widget.CircleImageView;

/**
 * Customer comments on the technician page: avatar, phone number, date, whether the customer was
 * satisfied (isSatisfy "2" 满意, otherwise 一般), the comment text and its picture when present.
 */
public class TechnicianCommentAdapter extends BaseListAdapter<TechnicianDetailResult_item> {

    public TechnicianCommentAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_technician_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TechnicianDetailResult_item item = getItem(position);
        // An empty headerpic sets the default portrait directly instead of asking Glide for it.
        if (StringUtils.isEmpty(item.headerpic)) {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        } else {
            // The same portrait shows while the avatar loads and stays in place if loading fails.
            Glide.with(mContext).load(item.headerpic)
                    .placeholder(R.drawable.list_headportrait)
                    .error(R.drawable.list_headportrait)
                    .into(holder.civPic);
        }
        holder.tvPhone.setText(item.telNumber);
        holder.tvDate.setText(item.commentDate);
        // Putting the literal first keeps a null isSatisfy from throwing; any value other than
        // "2", such as "1" or null, shows 一般.
        holder.tvSatisfy.setText("2".equals(item.isSatisfy) ? "满意" : "一般");
        // A recycled row may have hidden its text for an earlier comment, so the VISIBLE branch
        // must set it back.
        if (StringUtils.isEmpty(item.commentContent)) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(item.commentContent);
        }
        // The comment picture follows the same rule: hidden when commentImg is empty, shown and
        // loaded otherwise.
        if (StringUtils.isEmpty(item.commentImg)) {
            holder.ivCommentImg.setVisibility(View.GONE);
        } else {
            holder.ivCommentImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.commentImg).into(holder.ivCommentImg);
        }
        return convertView;
    }

    /**
     * Looks each view up once when a row is inflated; getView then reads the holder back from the
     * row tag.
     */
    static class ViewHolder {
        CircleImageView civPic;
        TextView tvPhone;
        TextView tvDate;
        TextView tvSatisfy;
        TextView tvContent;
        ImageView ivCommentImg;

        ViewHolder(View view) {
            civPic = (CircleImageView) view.findViewById(R.id.civ_pic);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvSatisfy = (TextView) view.findViewById(R.id.tv_satisfy);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivCommentImg = (ImageView) view.findViewById(R.id.iv_comment_img);
        }
    }
}
