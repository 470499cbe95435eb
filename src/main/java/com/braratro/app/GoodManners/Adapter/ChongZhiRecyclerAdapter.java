/*
 * Lists recharge options; each shows a recharge amount, a bonus amount and a select button whose
 * look follows the item's isSelect flag. The adapter only draws that flag. A tap on the button
 * reports the bound position to the OnClickListener set through setClickListener, and the caller
 * has to change isSelect and refresh the list before the button changes. Taps on the rest of the
 * row go to OnItemClickLitener, if one was set before binding.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.chongzhi;

import java.util.List;

public class ChongZhiRecyclerAdapter extends RecyclerView.Adapter<ChongZhiRecyclerAdapter.ViewHolder> {
    private List<chongzhi> mDatas;
    private View view;

    private Context mContext;
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ChongZhiRecyclerAdapter(Context context, List<chongzhi> listdata) {
        this.mContext = context;
        this.mDatas = listdata;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            total = (TextView) itemView.findViewById(R.id.total);
            send = (TextView) itemView.findViewById(R.id.send);
            chongzhi = (TextView) itemView.findViewById(R.id.chongzhi);
        }

        private TextView total;
        private TextView send;
        private TextView chongzhi;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    private OnItemClickLitener mOnItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chongzhi, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.total.setText(mDatas.get(position).rechargeAmount);
        holder.send.setText(mDatas.get(position).givenAmount);
        // This listener is attached only when one was set before this row was bound; setting it
        // later affects only rows bound afterwards.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        // Selected items get the label "已选择" in white on corner_bg, and other items get "选择" in
        // #a40035 on yuanbiankuang2. Both cases are set every time because holders are reused.
        if (mDatas.get(position).isSelect) {
            setIsSelected(holder.chongzhi, "已选择", "#ffffff", R.drawable.corner_bg);
        } else {
            setIsSelected(holder.chongzhi, "选择", "#a40035", R.drawable.yuanbiankuang2);
        }
        holder.chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // position is the value captured when the row was bound, while the row click
                    // asks the holder for its position at click time.
                    clickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Sets label, text colour and background together so a reused button never mixes the two
     * states; color must be a string that Color.parseColor accepts, such as "#ffffff", or the call
     * throws.
     */
    private void setIsSelected(TextView btnSelect, String text, String color, int resid) {
        // 设置显示文体
        btnSelect.setText(text);
        // 设置文字颜色
        btnSelect.setTextColor(Color.parseColor(color));
        // 设置按钮背景
        btnSelect.setBackgroundResource(resid);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
