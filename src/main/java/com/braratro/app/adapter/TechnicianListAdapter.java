/*
 * Lists technicians for selection, one TechnicianListInfo per row, showing avatar, name, price,
 * rating text, an optional waiting time and a select button. getView reuses the ViewHolder stored
 * as the row tag and fills it from mList. It rebuilds the select button from item.isSelect every
 * time, so the selection lives only in the items. A tap on the button only forwards the row
 * position to the OnClickListener set through setClickListener; the caller updates isSelect and
 * refreshes the list.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TechnicianListInfo;
import com.braratro.app.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TechnicianListAdapter extends BaseListAdapter<TechnicianListInfo> {

    public TechnicianListAdapter(Activity context) {
        super(context);
    }
    private OnClickListener clickListener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_technicianlist, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TechnicianListInfo item = mList.get(position);
        holder.tvName.setText(item.name);
        holder.tvPrice.setText(item.price);
        // An empty picture URL sets the default portrait directly, so a recycled row never keeps
        // the previous technician's photo. A failed load also falls back to that portrait.
        if (!StringUtils.isEmpty(item.pic)) {
            Glide.with(mContext).load(item.pic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_headportrait).into(holder.civPic);
        } else {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }
        holder.rtbRank.setText(item.starNums);
        if(!StringUtils.isEmpty(item.timeRemind)){
            holder.layoutWait.setVisibility(View.VISIBLE);
            Date d =new Date();
            SimpleDateFormat sdf =new SimpleDateFormat("HH:mm:ss");
            String str = item.timeRemind;
            String removeStr = "等待";
            // timeRemind must be "等待", then a whole number of minutes, then "分钟"; removing both
            // words leaves only the number. For example, "等待15分钟" becomes "15", which is
            // 15*60*1000 = 900000 ms added to the current time. Any other leftover text makes
            // Long.parseLong throw NumberFormatException.
            String time = str.replace(removeStr, "").replace("分钟","");
            Log.d("tmtmtmtmmtmtmt",time);
            long s10=Long.parseLong(time)*60*1000L;
            Date date = new Date(d.getTime()+s10);
            holder.tvWaitTime.setText(item.timeRemind);
        }else{
            // The wait layout is hidden when there is no reminder, so a recycled row does not keep
            // the previous wait time visible.
            holder.layoutWait.setVisibility(View.GONE);
        }
        if (item.isSelect){
            setIsSelected(holder.btnSelect, "已选择", "#ffffff", R.drawable.corner_bg);
        }else {
            setIsSelected(holder.btnSelect, "选择", "#a40035", R.drawable.yuanbiankuang2);
        }
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when none is set, taps do nothing.
                if (clickListener!=null){
                    clickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Applies the text, text color and background together. The color must be a string that
     * Color.parseColor accepts, such as the "#rrggbb" literals passed above.
     */
    private void setIsSelected(TextView btnSelect, String text, String color, int resid) {
        btnSelect.setText(text);
        btnSelect.setTextColor(Color.parseColor(color));
        btnSelect.setBackgroundResource(resid);
    }

    static class ViewHolder {
        @Bind(R.id.civ_pic)
        CircleImageView civPic;//头像
        @Bind(R.id.tv_name)
        TextView tvName;//姓名
        @Bind(R.id.tv_price)
        TextView tvPrice;//价格
        @Bind(R.id.rtb_rank)
        TextView rtbRank;//评分
        @Bind(R.id.tv_waitTime)
        TextView tvWaitTime;//等待时间
        @Bind(R.id.layout_wait)
        LinearLayout layoutWait;//等待布局
        @Bind(R.id.btn_select)
        TextView btnSelect;//选择按钮

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
    public interface OnClickListener{
        void onClick(int position);
    }
}
