/*
 * Shows a list of named options that the user can switch on and off. Each QuestList item carries
 * its own isselect flag. A tap on the row's re area flips the flag and repaints that row on the
 * spot. Binding paints every row from its flag, so a choice survives scrolling. The flags are
 * written into the list passed to the constructor, so whoever holds that list can see the choices.
 * A separate item callback reports the current position when a listener was set before binding.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.QuestModel;

import java.util.List;

public class ConfirmtvRecyclerAdapter extends RecyclerView.Adapter<ConfirmtvRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<QuestModel.QuestList> mDatas;
    private View view;
    private int width;
    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public ConfirmtvRecyclerAdapter(Context context, List<QuestModel.QuestList> listdata, int width) {
        this.mContext = context;
        this.mDatas = listdata;
        this.width = width;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            lin = (LinearLayout) itemView.findViewById(R.id.lin);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            re = (RelativeLayout) itemView.findViewById(R.id.re);
        }

        private LinearLayout lin;
        private TextView tvName;
        private RelativeLayout re;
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
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle writes to the item object itself, so a later rebind shows the same
                // choice. The click handler and the bind code below use the same drawable and
                // colour for each state, and they have to stay in step.
                if (mDatas.get(position).isselect != true) {

                    holder.re.setBackgroundResource(R.drawable.check);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                    mDatas.get(position).isselect = true;
                } else {

                    holder.re.setBackgroundResource(R.drawable.image_backv);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.texthint));
                    mDatas.get(position).isselect = false;
                }
            }
        });

        holder.tvName.setText(mDatas.get(position).xuqiuMing);
        // Painting from the flag on every bind matters because holders are recycled; without the
        // else branch, a reused row could keep the selected look of a different item.
        if (mDatas.get(position).isselect == true) {
            holder.re.setBackgroundResource(R.drawable.check);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.re.setBackgroundResource(R.drawable.image_backv);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.texthint));
        }

        if (mOnItemClickLitener != null) {
            // This listener sits on the whole item, while the toggle listens on re, so which one
            // gets a tap depends on where it lands in the layout.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
