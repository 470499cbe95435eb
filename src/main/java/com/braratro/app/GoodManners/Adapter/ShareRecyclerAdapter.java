/*
 * Binds each HaoLiServiceItemModel to an item_haoli_recycler row showing its picture, name, price
 * and count; rows only display and report no clicks.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.vo.model.HaoLiServiceItemModel;

import java.util.ArrayList;

/**
 * 所送好礼里的服务：图、名称、价格和份数，一项一行。
 */
public class ShareRecyclerAdapter extends RecyclerView.Adapter<ShareRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<HaoLiServiceItemModel> mData;

    public ShareRecyclerAdapter(Context context, ArrayList<HaoLiServiceItemModel> listdata) {
        this.mContext = context;
        this.mData = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_haoli_recycler, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every view is set on each bind, so a recycled row never keeps the previous item's
        // values.
        HaoLiServiceItemModel item = mData.get(position);
        // Glide scales the picture to 120 by 60 pixels and skips the fade, so rows keep a fixed
        // thumbnail size while scrolling.
        Glide.with(mContext).load(item.pic).override(120, 60).dontAnimate().into(holder.imageLogo);
        holder.tvName.setText(item.name);
        // The price gets a yuan sign and a space in front, so 98 shows as "¥ 98".
        holder.tvPrice.setText("¥ " + item.price);
        // times goes through String.valueOf because an int passed to setText is treated as a
        // resource id.
        holder.tvNum.setText(String.valueOf(item.times));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageLogo;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            imageLogo = (ImageView) itemView.findViewById(R.id.image_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
