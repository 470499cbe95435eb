/*
 * Shows the row of service days as text labels and highlights the days whose bean reports
 * isChoose. The adapter only reads each bean's date and choose flag. Updating those flags and
 * calling notify is left to the caller, and the nested OnClick interface is not called anywhere in
 * this adapter.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.bean.HdTimeBean;

import java.util.List;

public class HDChooseTimeDayAdapter extends RecyclerView.Adapter<HDChooseTimeDayAdapter.ViewHolder> {

    /**
     * The caller's list, kept as given. Both the bind step and the item count read it directly.
     */
    private List<HdTimeBean.DataBean> mDataList;
    private Context context;

    public interface OnClick{
        void onClick(int pos);
    }

    public HDChooseTimeDayAdapter(List<HdTimeBean.DataBean> data , Context context) {
        this.mDataList = data;
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.todayTv)
        TextView todayTv;
        @BindView(R.id.jintianxian)
        LinearLayout jintianxian;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @NonNull
    @Override
    public HDChooseTimeDayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hd_choosetime_day_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HDChooseTimeDayAdapter.ViewHolder holder, int position) {
        final HdTimeBean.DataBean bean = mDataList.get(position);
        // The label shows getDate as returned, with no reformatting here.
        holder.todayTv.setText(bean.getDate());
        // Both branches set the color and the visibility, so a recycled holder never keeps the
        // look of a previous day.
        if(bean.isChoose()){
            holder.todayTv.setTextColor(context.getResources().getColor(R.color.red_text));
            holder.jintianxian.setVisibility(View.VISIBLE);
        }else {
            holder.todayTv.setTextColor(context.getResources().getColor(R.color.black));
            // INVISIBLE rather than GONE keeps the underline's space, so a row keeps the same
            // height whether or not it is chosen.
            holder.jintianxian.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

}
