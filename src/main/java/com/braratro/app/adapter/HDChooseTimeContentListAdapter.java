/*
 * Lists the bookable time slots of one service day and styles each as disabled, selected or free.
 * For today's date, slots earlier than the moment of construction plus 20 minutes, floored to ten
 * minutes, are greyed out and disabled. A slot is selected when
 * ActivityOrderConfirmation.listDatas at index pos holds date plus a space plus the slot text.
 * Clicks pass the slot text, its position and its view to the OnClick callback.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.util.CLUtils;
import com.braratro.app.util.StringUtils;

import java.util.Calendar;
import java.util.List;

public class HDChooseTimeContentListAdapter extends RecyclerView.Adapter<HDChooseTimeContentListAdapter.ViewHolder> {

    private List<String> mDataList;
    private Context context;
    private OnClick click;
    /**
     * Index of this day in the parent list. It is also used directly as the index into
     * ActivityOrderConfirmation.listDatas, so both lists must line up entry for entry.
     */
    private int pos;
    /**
     * Full service date: the part before the first space is compared with today, and the whole
     * string plus a space and the slot text forms the key for the selection check.
     */
    private String date;
    /**
     * Cutoff time, fixed when the adapter is constructed. Binds made later still compare against
     * that moment plus 20 minutes rather than the current time.
     */
    private Calendar c;
    private String choose;

    public interface OnClick{
        void onClick(String time, int pos, TextView textView);
    }

    public HDChooseTimeContentListAdapter(List<String> data, Context context, OnClick onClick, String date, String choose, int pos) {
        this.mDataList = data;
        this.context = context;
        this.click = onClick;
        this.pos = pos;
        c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 20);
        this.choose = choose;
        this.date = date;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.time)
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    @NonNull
    @Override
    public HDChooseTimeContentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timecontrol, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HDChooseTimeContentListAdapter.ViewHolder holder, int position) {
        String time = mDataList.get(position);
        holder.time.setText(time);
        // This assumes that the day part of date uses the same format CLUtils produces for today,
        // otherwise no slot is ever filtered.
        String today = date.split(" ")[0];
        String todays = CLUtils.getStrTimeDraftYYYY_MM_DD(System.currentTimeMillis());

        if(today.equals(todays)){
            if(!StringUtils.isEmpty(time)){
                //早于当前时间加20分钟（分钟取整到十位）的时段不可选
                String[] strs = time.split(":");
                int h = c.get(Calendar.HOUR_OF_DAY);
                int ms = c.get(Calendar.MINUTE);
                int m = 0;
                String mss = String.valueOf(ms);
                if(ms >= 10){
                    // This keeps the tens digit of the minute, for example 47 becomes "4" + "0" =
                    // 40. Minutes 0 to 9 skip this branch and leave m at 0.
                    m = Integer.valueOf(mss.substring(0, 1) + "0");
                }
                boolean flag = true;
                // Worked example: the adapter is built at 10:13, so the cutoff is 10:33, h=10 and
                // m=30. "09:30" fails because 10 > 9, "10:00" fails because 30 > 0, and "10:30"
                // passes. Built at 14:47, the cutoff is 15:07 and m=0, so "15:00" stays enabled.
                if(h > Integer.parseInt(strs[0])){
                    flag = false;
                }else if((h == Integer.parseInt(strs[0])) && (m > Integer.parseInt(strs[1]))){
                    flag = false;
                }

                if(!flag){
                    holder.time.setBackground(ContextCompat.getDrawable(context, R.drawable.huise));
                    //重置下文字颜色
                    holder.time.setTextColor(context.getResources().getColor(R.color.white));
                    holder.time.setEnabled(false);
                }else {
                    holder.time.setEnabled(true);
                    // Past slots never reach this check, so a chosen slot that is now too early
                    // shows grey rather than selected.
                    if (ActivityOrderConfirmation.listDatas.get(pos).getChooseTime().equals(date + " " + time)) {
                        holder.time.setBackground(ContextCompat.getDrawable(context, R.drawable.yuans));
                        //重置下文字颜色
                        holder.time.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.time.setBackground(ContextCompat.getDrawable(context, R.drawable.yuan));
                        //重置下文字颜色
                        holder.time.setTextColor(context.getResources().getColor(R.color.red_text));
                    }
                }
            }
        }else {
            // On other days every slot gets selected or free styling, and this branch does not
            // call setEnabled.
            if (ActivityOrderConfirmation.listDatas.get(pos).getChooseTime().equals(date + " " + time)) {
                holder.time.setBackground(ContextCompat.getDrawable(context, R.drawable.yuans));
                //重置下文字颜色
                holder.time.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.time.setBackground(ContextCompat.getDrawable(context, R.drawable.yuan));
                //重置下文字颜色
                holder.time.setTextColor(context.getResources().getColor(R.color.red_text));
            }
        }

        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null){
                    // The current text of the view is passed rather than the bound string, and
                    // position is the one captured at bind time.
                    click.onClick(holder.time.getText().toString(), position, holder.time);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

}
