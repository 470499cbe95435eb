/*
 * Shows gift-card images in a RecyclerView, one fixed-width tile per Card, and marks one selected
 * tile. The owner sets the selected index in thisPosition. onBindViewHolder highlights the tile at
 * that index and records its sign in cardCode, which getCardCode returns. Taps and long taps go to
 * the OnItemClickLitener with the holder's current position, but only rows bound after that
 * listener is set get click handlers.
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
import com.braratro.app.http.config.Entity.GiftCardDetialModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class DetialsRecyclerAdapter extends RecyclerView.Adapter<DetialsRecyclerAdapter.ViewHolder> {
    private ArrayList<GiftCardDetialModel.GiftCardDetial.Card> mData;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private String cardCode;
    private int width;
    /**
     * Defaults to 0, so the first card counts as selected until setThisPosition is called.
     */
    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index. Rows already on screen keep their old highlight until they are bound
     * again.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public DetialsRecyclerAdapter(Context context, ArrayList<GiftCardDetialModel.GiftCardDetial.Card> listdata, int width) {
        mContext = context;
        mData = listdata;
        this.width = width;

    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.carddetials_recycle_item, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds the sign of the card at thisPosition as of that row's last bind. It is null before
     * that row is first bound.
     */
    public String getCardCode() {
        return cardCode;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Width in pixels comes from the constructor and height wraps the content. These params
        // assume frag sits inside a LinearLayout.
        final LinearLayout.LayoutParams RelativeParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.frag.setLayoutParams(RelativeParams);
        Glide.with(mContext)
                .load(mData.get(position).img)
                .override(120,60)
                .dontAnimate()
                .into(holder.imageItem);

        // Both branches reset visibility and background, so a recycled holder never keeps another
        // row's highlight. cardCode holds the sign of the selected item.
        if (position == getthisPosition()) {
            cardCode = mData.get(position).sign;
            holder.backup.setVisibility(View.VISIBLE);
            holder.reTv.setBackgroundResource(R.drawable.check_background);
        } else {
            holder.backup.setVisibility(View.INVISIBLE);
            holder.reTv.setBackgroundResource(0);
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reads the position at click time, so inserts or moves
                    // after binding do not report a stale index.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the framework also
                    // delivers a normal click when the finger lifts.
                    return false;
                }
            });
        }
        }
        @Override
        public int getItemCount () {
            // mData must not be null; its size is read from the caller's list on every call.
            return mData.size();
        }

        public interface OnItemClickLitener {
            void onItemClick (View view, int position);

            void onItemLongClick (View view, int position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private FrameLayout frag;
            private RoundedImageView imageItem;
            private RelativeLayout reTv;
            private ImageView backup;
            public ViewHolder (View itemView){
                super(itemView);
                frag = (FrameLayout) itemView.findViewById(R.id.frag);
                reTv = (RelativeLayout) itemView.findViewById(R.id.re_tv);
                imageItem = (RoundedImageView) itemView.findViewById(R.id.image_item);
                backup = (ImageView) itemView.findViewById(R.id.backup);

            }
        }

}
