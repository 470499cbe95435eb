/*
 * Shows each member-level privilege in the caller's list as one item_vip_dengji row with a
 * Glide-loaded icon, a title and a text. The adapter keeps no copy, so the row count and the
 * contents always come from the live list.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.VipDataModel;
import com.braratro.app.util.StringUtils;

import java.util.ArrayList;

/**
 * 会员等级特权: one row per privilege of the member level, with its icon (src), title and text.
 * The list is kept by reference, so the caller refills it and calls notifyDataSetChanged.
 */
public class VipDengJiRecyclerAdapter extends RecyclerView.Adapter<VipDengJiRecyclerAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * May be null, which gives zero rows; onBindViewHolder is then never called, so its get needs
     * no null check.
     */
    private final ArrayList<VipDataModel.VipData.Vip> mDatas;

    public VipDengJiRecyclerAdapter(Context context, ArrayList<VipDataModel.VipData.Vip> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * The views are found once per inflated row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView tvTitle;
        private final TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_dengji, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipDataModel.VipData.Vip vip = mDatas.get(position);
        holder.tvTitle.setText(vip.title);
        holder.tvContent.setText(vip.content);
        // An empty src hides the icon instead of leaving a blank slot; visibility is set in both
        // branches because a recycled row keeps its last state.
        if (StringUtils.isEmpty(vip.src)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // Glide is given mContext, so when that is an Activity the load follows the Activity's
            // lifecycle.
            Glide.with(mContext).load(vip.src).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
