/*
 * RecyclerView adapter that shows one string per row in a text view inflated from item_coupon_in.
 * It keeps the list it is given without copying it, so a caller that changes that list must notify
 * the adapter itself. The click listener is stored through setOnItemClickLitener, but no shown
 * code calls it.
 */
package com.braratro.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.R;

import java.util.List;

public class CouponInAdapter extends RecyclerView.Adapter<CouponInAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Held by reference, so getItemCount and onBindViewHolder always read the caller's current
     * list, and passing null makes both throw.
     */
    private List<String> mDatas;
    /**
     * Overwritten on every onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    private View view;
    public Dialog dialog;

    public CouponInAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_in, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position comes from RecyclerView and stays within 0..size-1 only while the list has not
        // changed since the last notify.
        String s = mDatas.get(position);


        holder.tv.setText(s);
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);

            // The text view is looked up once per holder and reused on every bind of that holder.
            tv = (TextView) itemView.findViewById(R.id.tv_details_2);

        }

    }

    /**
     * RecyclerView的item的点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
