/*
 * Shows QuestModel.QuestList entries as toggleable items in a RecyclerView, each labelled with its
 * xuqiuMing. Each entry's isselect flag holds its selection state. A click on the inner layout
 * flips the flag and restyles the item at once, and onBindViewHolder restyles from the flag so
 * that recycled holders show the right state. An optional OnItemClickLitener, if it is set before
 * binding, also receives clicks on the whole row.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.R;
import com.braratro.app.vo.model.QuestModel;

import java.util.List;

public class ConfirmtvRecyclerAdapter extends RecyclerView.Adapter<ConfirmtvRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<QuestModel.QuestList> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    private View view;
    /**
     * Stored only for callers through getthisPosition and setThisPosition; nothing in this adapter
     * changes it.
     */
    private int thisPosition;
    private int width;
    //构造方法
    public ConfirmtvRecyclerAdapter(Context mContext, List<QuestModel.QuestList> mDatas, int testWidth) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.width=testWidth;
    }


    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }


    //自定义的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        private LinearLayout lin;
        private RelativeLayout re;

        public ViewHolder(View itemView) {
            super(itemView);//item根目录
            lin=itemView.findViewById(R.id.lin);

            tvName=itemView.findViewById(R.id.tv_name);

            re=itemView.findViewById(R.id.re);
        }
    }

    //创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflating with a null parent means the item root's layout attributes are not resolved
         // against the RecyclerView.
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //数据的绑定
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The toggle uses the position captured at bind time, so the list must be rebound after
        // entries are inserted or removed.
        holder.re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDatas.get(position).isselect==false){
                    holder.re.setBackgroundResource(R.drawable.check);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                    mDatas.get(position).isselect=true;

                }else {
                    holder.re.setBackgroundResource(R.drawable.image_backv);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.texthint));
                    mDatas.get(position).isselect=false;

                }

            }
        });

        holder.tvName.setText(mDatas.get(position).xuqiuMing);
        // Both branches set the background and the text color, because a recycled holder may still
        // show another entry's state.
        if (mDatas.get(position).isselect){
            holder.re.setBackgroundResource(R.drawable.check);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.re.setBackgroundResource(R.drawable.image_backv);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.texthint));
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //自定义的Item 点击事件接口
    public interface OnItemClickLitener {
        //点击事件按下
        void onItemClick(View view, int position);
        //长按事件按下
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
