package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.vo.model.AdvertisingmapModel_item;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 推荐活动：每张活动图一格，宽度由页面给出，下面是活动名。
 */
public class PremoteRecyclerAdapter extends RecyclerView.Adapter<PremoteRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<AdvertisingmapModel_item> mData;
    private int width;
    private OnItemClickLitener mOnItemClickLitener;

    public PremoteRecyclerAdapter(Context context, ArrayList<AdvertisingmapModel_item> listdata, int width) {
        this.mContext = context;
        this.mData = listdata;
        this.width = width;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycle_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.frag.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(mContext).load(mData.get(position).picAddress).dontAnimate().into(holder.imageItem);
        holder.tvName.setText(mData.get(position).picName);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frag;
        private RoundedImageView imageItem;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            frag = (FrameLayout) itemView.findViewById(R.id.frag);
            imageItem = (RoundedImageView) itemView.findViewById(R.id.image_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
