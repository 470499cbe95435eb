/*
 * Binds each TechnicianListInfo from BaseListAdapter's mList into a recycled item_my_technician
 * row whose child views are cached in a ViewHolder tag. Text fields are written straight from the
 * item, the score gets 分 appended only when starNums is not empty, and the photo is loaded through
 * Glide with a default head portrait when the address is empty or loading fails.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TechnicianListInfo;
import com.braratro.app.widget.CircleImageView;

/**
 * 收藏技师: the collected technicians in the technician row (photo, name, price per minute,
 * what they are good at, stars).
 */
public class CollectTechnicaianAdapter extends BaseListAdapter<TechnicianListInfo> {

    public CollectTechnicaianAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_my_technician, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TechnicianListInfo item = mList.get(position);
        holder.tvName.setText(item.name);
        // The price is concatenated as it is; for example 2 shows 2元/分钟.
        holder.tvPrice.setText(item.price + "元/分钟");
        holder.tvGoodAt.setText(item.goodAt);
        // An empty starNums leaves the score blank rather than showing 分 alone; for example 4.5
        // becomes 4.5分.
        holder.tvScore.setText(StringUtils.isEmpty(item.starNums) ? "" : item.starNums + "分");
        // Both branches set the image, so a recycled row never keeps the previous technician's
        // photo.
        if (!StringUtils.isEmpty(item.pic)) {
            Glide.with(mContext)
                    .load(item.pic)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.list_headportrait)
                    .into(holder.ivPhoto);
        } else {
            holder.ivPhoto.setImageResource(R.drawable.list_headportrait);
        }
        return convertView;
    }

    /**
     * Child views are looked up once per inflated row and kept as its tag.
     */
    static class ViewHolder {
        CircleImageView ivPhoto;
        TextView tvName;
        TextView tvPrice;
        TextView tvGoodAt;
        TextView tvScore;

        ViewHolder(View view) {
            ivPhoto = (CircleImageView) view.findViewById(R.id.iv_photo);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvGoodAt = (TextView) view.findViewById(R.id.tv_good_at);
            tvScore = (TextView) view.findViewById(R.id.tv_score);
        }
    }
}
