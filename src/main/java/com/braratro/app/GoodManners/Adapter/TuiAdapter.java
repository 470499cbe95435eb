/*
 * Shows order detail rows in a RecyclerView. Each row has an avatar, a name, a per-minute price, a
 * store, a service summary, a visit time, a status label and a selection icon. The list is
 * supplied through notifyAdapter, and row clicks are passed by position to the listener set with
 * setOnItemClickListener. The selection icon only mirrors each item's isSelect flag; this adapter
 * reads that flag but never sets it.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TuiDanDetials;

import java.util.List;

public class TuiAdapter extends RecyclerView.Adapter<TuiAdapter.ViewHolder> {
    private Context context;
    public TuiAdapter(Context context){
        this.context = context;
    }
    private List<TuiDanDetials> mMyLiveList;

    /**
     * Only replaces the list reference. The caller must still notify the RecyclerView before it
     * redraws.
     */
    public void notifyAdapter(List<TuiDanDetials> myLiveList) {
        mMyLiveList = myLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xintuidan, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the item at the holder's current adapter position, not the position argument.
        TuiDanDetials myLive = mMyLiveList.get(holder.getAdapterPosition());
        // With no picture, this method leaves the image view unchanged, so a recycled row can keep
        // the avatar it showed before.
        if (!StringUtils.isEmpty(myLive.jishiPicture)) {  //圆形头像
            Glide.with(context).load(myLive.jishiPicture).override(50, 50).dontAnimate().into(holder.image);
        }
        holder.tvName.setText(myLive.jishiName);
        holder.tvPrice.setText(myLive.jishiJiage+"元/分钟");
        holder.tvAddress.setText(myLive.mendianName);
        // Joins name, minutes and amount. For example, name A, length 60 and amount 120 give
        // A/60分钟/¥120.
        holder.tvProject.setText(myLive.fuwuXiangmuMingcheng+"/"+myLive.fuwuShichang+"分钟/¥"+myLive.dingdan_jine);
        holder.tvData.setText(myLive.daodian_time);
        // Only status "0" gets a label; any other status, or none, clears it.
        if ("0".equals(myLive.dingdanStatus)){
            holder.tvStatus.setText("待服务");
        } else {
            holder.tvStatus.setText("");
        }
                holder.btnChioce.setVisibility(View.VISIBLE);
        // The checked or unchecked icon follows the item's isSelect flag on every bind.
        if (myLive.isSelect()) {
            holder.btnChioce.setImageResource(R.drawable.gouxuan);
        } else {
            holder.btnChioce.setImageResource(R.drawable.chec);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, not the row's position at
                // click time.
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }



    private OnItemClickListener mOnItemClickListener;

    /**
     * Row holder that looks up its views once. It gives the row full-width, wrap-content layout
     * params.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;   //头像
        private TextView tvName;   //姓名
        private TextView tvPrice;  //分钟
        private TextView tvAddress;   //门店
        private TextView tvProject;  //项目
        private TextView tvStatus;   //订单状态
        private TextView tvData;   //时间
        private ImageView btnChioce;


        public ViewHolder(View view) {
            super(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            btnChioce = (ImageView) view.findViewById(R.id.btn_chioce);
            image = (ImageView) view.findViewById(R.id.image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvAddress= (TextView) view.findViewById(R.id.tv_address);
            tvProject = (TextView) view.findViewById(R.id.tv_project);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvData = (TextView) view.findViewById(R.id.tv_data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

}
