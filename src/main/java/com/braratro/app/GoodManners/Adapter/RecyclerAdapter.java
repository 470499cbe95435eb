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
import com.braratro.app.vo.model.HaoliBanner;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 好礼专区：每张主题图一格，宽度由页面给出，下面是主题名。
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<HaoliBanner> mData;
    private int width;
    private OnItemClickLitener mOnItemClickLitener;

    public RecyclerAdapter(Context context, ArrayList<HaoliBanner> listdata, int width) {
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
        Glide.with(mContext).load(mData.get(position).picLink).dontAnimate().into(holder.imageItem);
        holder.tvName.setText(mData.get(position).name);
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
