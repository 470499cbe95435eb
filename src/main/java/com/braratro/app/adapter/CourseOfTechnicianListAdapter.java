/*
 * Fills each row of a technician list from a TechnicianListInfo item: name, price per minute,
 * score, photo, skills, an optional wait time and a select button. getView reuses a recycled row
 * and its holder when it gets one, then rewrites every field. Taps on the select button are
 * reported by row position to the listener set through setClickListener.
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

public class CourseOfTechnicianListAdapter extends BaseListAdapter<TechnicianListInfo> {


    public CourseOfTechnicianListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder bound once, then stored as the tag; a recycled row
        // gets its holder back from that tag, so each row view carries exactly one holder.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_technicianlist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TechnicianListInfo info=mList.get(position);
        // Each text field is set on both branches so a recycled row never keeps the previous
        // item's text; empty values become an empty string.
        if (!StringUtils.isEmpty(info.name))
            holder.tvName.setText(info.name);
        else holder.tvName.setText("");
        // A price of 5 shows as 5元/分钟 (yuan per minute), and a starNums of 4.5 shows as 4.5分.
        if (!StringUtils.isEmpty(info.price))
            holder.tvPrice.setText(info.price+"元/分钟");
        else holder.tvPrice.setText("");
        if (!StringUtils.isEmpty(info.starNums))
            holder.grade.setText(info.starNums+"分");
        else holder.grade.setText("");
        // With a picture address, Glide loads it center-cropped, caches it on disk, and falls back
        // to the default head portrait if loading fails. Without one, the default is set directly,
        // which also replaces any image left from reuse.
        if (!StringUtils.isEmpty(info.pic))
            Glide.with(mContext).load(info.pic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_headportrait).into(holder.civPic);
        else
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        if (!StringUtils.isEmpty(info.goodAt))
            holder.rtbRank.setText(info.goodAt);
        else holder.rtbRank.setText("");
       // The wait row is shown only when timeRemind has text and is hidden otherwise, so reused
       // rows do not keep it.
       if(!StringUtils.isEmpty(info.timeRemind)){
            holder.layoutWait.setVisibility(View.VISIBLE);
            Date date=new Date();
            SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
           //按照等待技师的时间*60乘以毫秒
           String subWait=info.timeRemind.replace("等待","").replace("分钟","");
           Log.d("tmtmtmtmmtmtmt",subWait);
            // Stripping the wait and minutes words leaves the number, so 等待15分钟 gives 15, and
            // 15*60*1000 = 900000 ms. If the leftover text is not a whole number, Long.parseLong
            // throws NumberFormatException. The row itself shows timeRemind unchanged.
            long time=Long.parseLong(subWait)*60*1000;
            Date future=new Date(date.getTime()+time);
            holder.tvWaitTime.setText(info.timeRemind);
        }else{
            holder.layoutWait.setVisibility(View.GONE);
        }
        // isSelect picks between two styles: white 已选择 text on the corner background when
        // selected, and 选择 in #a40035 on the yuanbian background when not.
        if (info.isSelect) {
            setIsSelected(holder.btnSelect, "已选择", "#ffffff", R.drawable.corner);
        } else {
            setIsSelected(holder.btnSelect, "选择", "#a40035", R.drawable.yuanbian);
        }
        // A new listener is set on every call so the captured position matches the item now in
        // this row; if no listener has been set, a tap does nothing.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Applies the label, text color and background in one step. The color string must be in a form
     * Color.parseColor accepts, such as #rrggbb, or it throws IllegalArgumentException.
     */
    private void setIsSelected(TextView textView, String isSelected, String s, int yuanbian) {
        textView.setText(isSelected);
        textView.setTextColor(Color.parseColor(s));
        textView.setBackgroundResource(yuanbian);
    }



    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives select-button taps as row positions; it stays null until setClickListener is
     * called.
     */
    private OnClickListener clickListener;


    /**
     * Holds the row's views so lookups happen once per inflated row rather than on every getView
     * call; the generated ViewBinder fills these fields.
     */
    static class ViewHolder {
        @Bind(R.id.civ_pic)
        CircleImageView civPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.rtb_rank)
        TextView rtbRank;
        @Bind(R.id.btn_select)
        TextView btnSelect;
        @Bind(R.id.layout_wait)
        LinearLayout layoutWait;
        @Bind(R.id.tv_waitTime)
        TextView tvWaitTime;
        @Bind(R.id.grade)
        TextView grade;

        /**
         * ButterKnife.bind runs the generated binder, which fails if any bound id is missing from
         * the view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener
    {
        void onClick(int position);
    }

    /**
     * Callback for select-button taps, given the tapped row's position.
     */
    public interface OnClickListener {
        void onClick(int positon);
    }

}
