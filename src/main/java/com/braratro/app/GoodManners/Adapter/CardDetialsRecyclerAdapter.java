/*
 * A RecyclerView adapter that shows one card image per item from a shared list, giving each item
 * the width passed to the constructor. The item whose index equals thisPosition gets a check
 * background and a visible marker, and while it is bound its card and gift codes are copied into
 * fields that callers read through getCardCode and getGiftCode. Changing the selection through
 * setThisPosition does not redraw anything, so the caller must notify the adapter for the
 * highlight and codes to follow. Clicks and long clicks go to an optional listener with the item's
 * current layout position.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.vo.model.CardDetails;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class CardDetialsRecyclerAdapter extends RecyclerView.Adapter<CardDetialsRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<CardDetails> mData;
    private int width;
    /**
     * Defaults to 0, so the first item counts as selected until a caller sets another index.
     */
    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public CardDetialsRecyclerAdapter(Context context, ArrayList<CardDetails> listdata, int width) {
        this.mContext = context;
        this.mData = listdata;
        this.width = width;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            frag = (FrameLayout) itemView.findViewById(R.id.frag);
            reTv = (RelativeLayout) itemView.findViewById(R.id.re_tv);
            imageItem = (RoundedImageView) itemView.findViewById(R.id.image_item);
            backup = (ImageView) itemView.findViewById(R.id.backup);
        }

        private FrameLayout frag;
        private RelativeLayout reTv;
        private RoundedImageView imageItem;
        private ImageView backup;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so layout params from the item layout's root are
        // not applied, and onBindViewHolder sets them itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.carddetials_recycle_item, null, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Stay null until the selected row is first bound, and keep old values if the selection moves
     * to a row not yet rebound.
     */
    private String cardCode;
    private String giftCode;

    public String getCardCode() {
        return cardCode;
    }

    public String getGiftCode() {
        return giftCode;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Height follows the content.
        holder.frag.setLayoutParams(new LinearLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The image is decoded at 120 by 60 pixels rather than at the view's size.
        Glide.with(mContext).load(mData.get(position).cardImg).override(120, 60).dontAnimate().into(holder.imageItem);

        if (position == getthisPosition()) {
            cardCode = mData.get(position).cardCode;
            giftCode = mData.get(position).giftCode;
            holder.backup.setVisibility(View.VISIBLE);
            holder.reTv.setBackgroundResource(R.drawable.check_background);
        } else {
            // Holders are recycled, so a row that is not selected must clear any highlight left
            // from an earlier binding.
            holder.backup.setVisibility(View.INVISIBLE);
            holder.reTv.setBackgroundResource(0);
        }
        // Listeners are attached only if one was set before this row was bound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects items moved after
                    // binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver a normal click when released.
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }
}
