/*
 * Builds the rows of a technician choice list from the NewTechListInfoModel items held by
 * BaseListAdapter. For each position, getView inflates a fresh row and binds its views through
 * ViewHolder. It then fills texts and Glide images from the item and styles the row as selected or
 * not according to item.isSelect. Taps go out through two hooks set from outside: the choice area
 * reports the position to an OnClickListener, and the details area passes the item and position to
 * a ChoiceTechCallback.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braratro.app.CallBack.ChoiceTechCallback;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.widget.CircleImageView;

public class NewTechnicianListAdapter extends BaseListAdapter<NewTechListInfoModel> {
    
    /**
     * Receives taps on a row's details area. It is invoked without a null check, so it must be set
     * before any details area can be tapped.
     */
    private ChoiceTechCallback choiceTechCallback;
    /**
     * Receives taps on a row's choice area. It may stay null, in which case those taps do nothing.
     */
    private OnClickListener clickListener;

    public void setChoiceTechCallback(ChoiceTechCallback choiceTechCallback) {
        this.choiceTechCallback = choiceTechCallback;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public NewTechnicianListAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        // Every call inflates a new row and overwrites the passed-in view, so each row starts from
        // the layout defaults. That is why the name, grade, price and intro texts below need no
        // else branch to clear them.
        contentView = inflater.inflate(R.layout.item_technicianlist, null);
        ViewHolder holder = new ViewHolder(contentView);
        contentView.setTag(holder);
        final NewTechListInfoModel item = mList.get(position);
        if(!StringUtils.isEmpty(item.technicianName)){
            holder.tvName.setText(item.technicianName);
        }
        if(!StringUtils.isEmpty(item.grade)){
            holder.grade.setText(item.grade);
        }
        if(!StringUtils.isEmpty(item.price)){
            holder.tvPrice.setText(item.price);
        }
        // The badge loads at its original pixel size rather than being fitted to the view. The
        // view is shown only when a URL is present and hidden otherwise.
        if(!StringUtils.isEmpty(item.explainImg)){
            Glide.with(mContext).load(item.explainImg).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL).into(holder.explainImg);
            holder.explainImg.setVisibility(View.VISIBLE);
        }else {
            holder.explainImg.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(item.isMainStoreImg)){
            Glide.with(mContext).load(item.isMainStoreImg).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL).into(holder.MainStoreImg);
            holder.MainStoreImg.setVisibility(View.VISIBLE);
        }else {
            holder.MainStoreImg.setVisibility(View.GONE);
        }
        // The avatar falls back to the default head portrait both when the URL is empty and,
        // through error(), when Glide fails to load it.
        if(!StringUtils.isEmpty(item.technicianPic)) {
            Glide.with(mContext).load(item.technicianPic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_headportrait).into(holder.civPic);
        }else {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }
        if(!StringUtils.isEmpty(item.selfIntro)){
            holder.rtbRank.setText(item.selfIntro);
        }
        // Unlike the texts above, waitTime is cleared explicitly when expectStartTime is empty.
        if(!StringUtils.isEmpty(item.expectStartTime)){
            holder.waitTime.setText(item.expectStartTime);
        }else {
            holder.waitTime.setText("");
        }
        // The whole wait block is hidden when there is no waiting text, so tvWaitTime is filled
        // only when it will be visible.
        if(!StringUtils.isEmpty(item.waitingContent)){
            holder.layoutWait.setVisibility(View.VISIBLE);
            holder.tvWaitTime.setText(item.waitingContent);
        }else {
            holder.layoutWait.setVisibility(View.GONE);
        }
        // A selected row switches all seven text views to one highlight color, shows the image
        // marker and swaps the border and wait-time icon to their red drawables. An unselected row
        // restores two default colors, using the second one for rtbRank and tvxq, hides the marker
        // and uses the white border and black wait icon.
        if(item.isSelect) {
            holder.tvName.setTextColor(Color.parseColor("#ffa40035"));
            holder.grade.setTextColor(Color.parseColor("#ffa40035"));
            holder.tvPrice.setTextColor(Color.parseColor("#ffa40035"));
            holder.rtbRank.setTextColor(Color.parseColor("#ffa40035"));
            holder.tvxq.setTextColor(Color.parseColor("#ffa40035"));
            holder.tvWaitTime.setTextColor(Color.parseColor("#ffa40035"));
            holder.waitTime.setTextColor(Color.parseColor("#ffa40035"));
            holder.image.setVisibility(View.VISIBLE);
            holder.model.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_red));
            holder.waitTimeImg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.red_wait_time));
        }else {
            holder.tvName.setTextColor(Color.parseColor("#ff333333"));
            holder.grade.setTextColor(Color.parseColor("#ff333333"));
            holder.tvPrice.setTextColor(Color.parseColor("#ff333333"));
            holder.rtbRank.setTextColor(Color.parseColor("#ff999999"));
            holder.tvxq.setTextColor(Color.parseColor("#ff999999"));
            holder.tvWaitTime.setTextColor(Color.parseColor("#ff333333"));
            holder.waitTime.setTextColor(Color.parseColor("#ff333333"));
            holder.image.setVisibility(View.GONE);
            holder.model.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_white));
            holder.waitTimeImg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.black_wait_time));
        }
        // position and item are final and captured per row, so each listener reports the row it
        // was built for.
        holder.choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onClick(position);
                }
            }
        });
        holder.xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the row's model object itself together with its position.
                choiceTechCallback.call(item,position);
            }
        });

        return contentView;
    }

    static class ViewHolder {
        @BindView(R.id.waitTimeImg)
        ImageView waitTimeImg;
        @BindView(R.id.model)
        RelativeLayout model;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.civ_pic)
        CircleImageView civPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tvxq)
        TextView tvxq;
        @BindView(R.id.rtb_rank)
        TextView rtbRank;
        @BindView(R.id.tv_waitTime)
        TextView tvWaitTime;
        @BindView(R.id.layout_wait)
        LinearLayout layoutWait;
        @BindView(R.id.grade)
        TextView grade;
        @BindView(R.id.waitTime)
        TextView waitTime;
        @BindView(R.id.xiangqing)
        LinearLayout xiangqing;
        @BindView(R.id.choice)
        LinearLayout choice;
        @BindView(R.id.explainImg)
        ImageView explainImg;
        @BindView(R.id.MainStoreImg)
        ImageView MainStoreImg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets text, text color and background on one TextView in a single call. color must be a
     * string Color.parseColor accepts, or that call throws IllegalArgumentException.
     */
    private void setIsSelected(TextView tv,String text,String color,int resid){
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setBackgroundResource(resid);
    }
    
    /**
     * Has the same shape as OnClickListener, but setClickListener accepts only OnClickListener.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }

    /**
     * Receives the adapter position of the row whose choice area was tapped.
     */
    public interface OnClickListener{
        void onClick(int position);
    }
}
