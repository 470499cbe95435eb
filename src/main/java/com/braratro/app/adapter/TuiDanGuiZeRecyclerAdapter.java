/*
 * Shows a list of TuidanRule entries as single lines of chargebackRule text and reports row taps
 * to an optional listener. The list passed to the constructor is read directly on each bind and
 * count.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.R;
import com.braratro.app.vo.model.TuidanRule;

import java.util.ArrayList;

public class TuiDanGuiZeRecyclerAdapter extends RecyclerView.Adapter<TuiDanGuiZeRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<TuidanRule> mDatas;
    /**
     * Holds the last inflated row; each onCreateViewHolder overwrites it.
     */
    private View view;

    public TuiDanGuiZeRecyclerAdapter(Context mContext, ArrayList<TuidanRule> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }


    private OnItemClickLitener mOnItemClickLitener;

    /**
     * This adapter only ever calls onItemClick.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    ;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGuize;

        public ViewHolder(View view) {
            super(view);
            tvGuize = (TextView) view.findViewById(R.id.tv_guize);
        }
    }


    @Override
    public TuiDanGuiZeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the inflater does not apply layout_ params set on the item
        // root.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guize, null, false);
        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvGuize.setText(mDatas.get(position).chargebackRule);
        // The listener is read when a row is bound, so a listener set later reaches only rows
        // bound after it.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at tap time, not the position it was bound with.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, layoutPosition);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
