/*
 * Shows one row per service day, each holding a nested vertical list of that day's time slots.
 * Every bind builds a fresh HDChooseTimeContentListAdapter from the day bean, stores it on that
 * bean and attaches it to the row. A slot click reaches the OnClick given here with the day's
 * position added, so the receiver learns both which day and which slot was tapped.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.bean.HdTimeBean;

import java.util.List;

public class HDChooseTimeListAdapter extends RecyclerView.Adapter<HDChooseTimeListAdapter.ViewHolder> {

    private List<HdTimeBean.DataBean> mDataList;
    private Context context;
    private OnClick onClick;

    public interface OnClick{
        void onClick(String time, int pos, int timeposition, TextView textView);
    }

    /**
     * The context must be an Activity, because onBindViewHolder casts it and would throw
     * ClassCastException otherwise.
     */
    public HDChooseTimeListAdapter(List<HdTimeBean.DataBean> data , Context context, OnClick onClick) {
        this.mDataList = data;
        this.context = context;
        this.onClick = onClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.todayListview)
        RecyclerView todayListview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @NonNull
    @Override
    public HDChooseTimeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hd_choosetime_time_list_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HDChooseTimeListAdapter.ViewHolder holder, final int position) {
        final HdTimeBean.DataBean bean = mDataList.get(position);

        // The outer position is passed as pos, so the slot adapter looks up the selection in
        // ActivityOrderConfirmation.listDatas at this same index.
        HDChooseTimeContentListAdapter hdChooseTimeContentListAdapter = new HDChooseTimeContentListAdapter(bean.getTimeList(), (Activity) context, new HDChooseTimeContentListAdapter.OnClick() {
            @Override
            public void onClick(String time, int timeposition, TextView textView) {
                // This uses the day position captured at bind time together with the slot index
                // reported by the inner adapter.
                onClick.onClick(time, position, timeposition, textView);
            }
        }, bean.getServiceDate(), bean.getChooseTime(), position);
        // This replaces any slot adapter stored on the bean by an earlier bind of the same row.
        mDataList.get(position).setHdChooseTimeContentListAdapter(hdChooseTimeContentListAdapter);
        // A new layout manager is set on every bind, including when the holder is reused for
        // another day.
        holder.todayListview.setLayoutManager(new LinearLayoutManager(context));
        holder.todayListview.setAdapter(hdChooseTimeContentListAdapter);
        hdChooseTimeContentListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

}
