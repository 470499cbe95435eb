package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.braratro.app.R;

/**
 * Refund reasons with one radio each; one reason at a time can be chosen. Tapping the chosen
 * reason again clears the choice. getCheck tells whether a reason is chosen, and
 * getCheckedPosition which.
 */
public class TuiDanReasonRecyclerAdapter extends RecyclerView.Adapter<TuiDanReasonRecyclerAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<?> mDatas;
    private int checkedPosition = RecyclerView.NO_POSITION;

    public TuiDanReasonRecyclerAdapter(Context context, ArrayList<?> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public boolean getCheck() {
        return checkedPosition != RecyclerView.NO_POSITION && checkedPosition < getItemCount();
    }

    /** The position of the chosen reason, NO_POSITION while none is chosen. */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton btnChioce;
        private final TextView tvReason;

        public ViewHolder(View view) {
            super(view);
            btnChioce = (RadioButton) view.findViewById(R.id.btn_chioce);
            tvReason = (TextView) view.findViewById(R.id.tv_reason);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tuidan_reason, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvReason.setText(String.valueOf(mDatas.get(position)));
        holder.btnChioce.setChecked(position == checkedPosition);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                checkedPosition = clicked == checkedPosition ? RecyclerView.NO_POSITION : clicked;
                notifyDataSetChanged();
            }
        };
        holder.itemView.setOnClickListener(toggle);
        holder.btnChioce.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
