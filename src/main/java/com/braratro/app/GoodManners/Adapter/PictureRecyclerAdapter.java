/*
 * Drives a RecyclerView of image-and-caption cells for any item type. Subclasses say where the
 * picture and the name come from, and this class handles sizing, loading and click reporting.
 * Clicks and long clicks go to the listener given to setOnItemClickLitener.
 */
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 图片格子列表（recycle_item）：每项一张图，下面是名称；格宽由页面给出，MATCH_PARENT 时占满一行。
 * 子类给出每项的图片地址和名称。
 */
public abstract class PictureRecyclerAdapter<T> extends RecyclerView.Adapter<PictureRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<T> mData;
    /**
     * Either a pixel width or ViewGroup.LayoutParams.MATCH_PARENT; it is applied to the image
     * frame on every bind.
     */
    private int width;
    private OnItemClickLitener mOnItemClickLitener;

    public PictureRecyclerAdapter(Context context, ArrayList<T> listdata, int width) {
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

    /** 该项的图片地址 */
    protected abstract String picture(T item);

    /** 该项的名称 */
    protected abstract String name(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycle_item, parent, false);
        // Only in the MATCH_PARENT case are the root's params replaced, so the cell itself fills
        // the row; otherwise the root keeps the layout's own params.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.frag.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(mContext).load(picture(mData.get(position))).dontAnimate().into(holder.imageItem);
        holder.tvName.setText(name(mData.get(position)));
        // The listener is read at bind time, so it must be set before the list binds; cells bound
        // earlier get no click handling until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, so the position stays
                    // right after items move without a rebind.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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
