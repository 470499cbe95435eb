/*
 * Builds the rows of an order summary list from the OrderSubmitInfoModel items held by
 * BaseListAdapter. getView inflates a fresh row for each position and binds it through ViewHolder.
 * It loads the picture with Glide, or the default avatar, and fills the service, technician and
 * time texts. The close icon hands the row's model to BuildOrderCallBack.Close with null as the
 * first argument.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.BuildOrderCallBack;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.widget.CircleImageView;

public class NormalOrderBluidListAdapter extends BaseListAdapter<OrderSubmitInfoModel> {
    
    /**
     * Invoked without a null check when a close icon is tapped, so it must be set before rows can
     * be closed.
     */
    private BuildOrderCallBack buildOrderCallBack;
    private OnClickListener clickListener;

    public void setBuildOrderCallBack(BuildOrderCallBack buildOrderCallBack) {
        this.buildOrderCallBack = buildOrderCallBack;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public NormalOrderBluidListAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        // A new row is inflated on every call, so nothing from an earlier item carries over into
        // this one.
        contentView = inflater.inflate(R.layout.bluid_technician_list, null);
        ViewHolder holder = new ViewHolder(contentView);
        contentView.setTag(holder);
        final OrderSubmitInfoModel item = mList.get(position);
        if(!StringUtils.isEmpty(item.pic)){
            // Falls back to the default portrait both when pic is empty and when loading fails.
            Glide.with(mContext).load(item.pic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_headportrait).into(holder.civPic);
        }else {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }
        // These three texts are set unconditionally, and TextView shows a null value as empty
        // text.
        holder.fuwuxiangmu.setText(item.serviceName);
        holder.fuwujishi.setText(item.techName);
        holder.kaishishijian.setText(item.serviceTime);

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the model captured for this row, which tells the callback which entry's
                // close icon was tapped.
                buildOrderCallBack.Close(null,item);
            }
        });

        return contentView;
    }

    /**
     * ButterKnife fills these fields through the matching ViewBinding class, so every id must
     * exist in bluid_technician_list.
     */
    static class ViewHolder {
        @BindView(R.id.civ_pic)
        CircleImageView civPic;
        @BindView(R.id.fuwuxiangmu)
        TextView fuwuxiangmu;
        @BindView(R.id.fuwujishi)
        TextView fuwujishi;
        @BindView(R.id.kaishishijian)
        TextView kaishishijian;
        @BindView(R.id.close)
        ImageView close;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    /**
     * Receives a row position. getView here never calls it, so it fires only if other code does.
     */
    public interface OnClickListener{
        void onClick(int position);
    }
}
