/*
 * Shows order rows, each with a radio button, and tracks the selected rows by their orderNoUid.
 * onBindViewHolder fills the texts and picture, restores the button from the shared
 * submitShootList and installs a toggle listener that adds or removes the row's uid. getCheck and
 * getuidJson read that list later. Row taps go to the OnItemClickLitener with the position at
 * click time. That tap listener is installed only if a listener was registered before the row was
 * bound.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.vo.model.TuiDan;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for order rows with a radio button. It collects the uids of checked rows, which
 * getuidJson returns as a JSON array.
 */
public class TuiDanMessageRecyclerAdapter
        extends
        RecyclerView.Adapter<TuiDanMessageRecyclerAdapter.ViewHolder> {
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder overwrites it.
     */
    private View view;
    private ArrayList<TuiDan> mDatas;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Selected uids in tap order. The list is created on the first bind, so it is null until some
     * row has been bound.
     */
    private List<String> submitShootList = null;
    /**
     * Overwritten by every bind, so it holds the uid of the row bound last. Each listener uses its
     * own copy instead.
     */
    private String orderNoUid;
    public void setOnItemClickLitener(
            OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * False before the first bind and whenever no row is selected.
     */
    public boolean getCheck() {
        return submitShootList != null && !submitShootList.isEmpty();
    }

    public TuiDanMessageRecyclerAdapter(Context context, ArrayList<TuiDan> listdata) {
        mContext = context;
        mDatas = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the row layout's root are not applied.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuidan, null, false);
        TuiDanMessageRecyclerAdapter.ViewHolder viewHolder = new TuiDanMessageRecyclerAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * 用来记住checkbox的勾选情况
     */
    public class GlobalValue {
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            this.isCheck = check;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A fresh GlobalValue is made per bind. Its toggle state starts from whether the row's
        // uid is in the selected list each time the row is bound.
        final GlobalValue globalValue = new GlobalValue();
        if (submitShootList == null) {
            submitShootList = new ArrayList<>();
        }
        orderNoUid = mDatas.get(position).orderNoUid;
        final String rowUid = orderNoUid;
        globalValue.setCheck(submitShootList.contains(rowUid));
        holder.btnChioce.setChecked(globalValue.isCheck());
        holder.btnChioce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // For example, the first tap on a row whose uid is absent checks the button and
                // adds the uid. A second tap unchecks the button and removes the uid.
                boolean isCheck = globalValue.isCheck();
                if (isCheck){
                    if (v == holder.btnChioce) {
                        holder.btnChioce.setChecked(false);
                    }
                    // List.remove with a String removes the first equal entry.
                    submitShootList.remove(rowUid);
                }else {
                    if (v == holder.btnChioce) {
                        holder.btnChioce.setChecked(true);
                    }
                    submitShootList.add(rowUid);
                }
                globalValue.setCheck(isCheck ? false :true);
            }
        });
        // techPic is loaded without an empty check; Glide is asked for a 50×50 image with no
        // animation.
        Glide.with(mContext).load(mDatas.get(position).techPic).override(50, 50).dontAnimate().into(holder.image);
        holder.tvName.setText(mDatas.get(position).techName);
        // Service length with a minutes suffix, e.g. 90 becomes 90分钟.
        holder.tvPrice.setText(mDatas.get(position).serviceMinutes + "分钟");
        holder.tvAddress.setText(mDatas.get(position).deptName);
        holder.tvProject.setText(mDatas.get(position).serviceName);
        holder.tvTime.setText(mDatas.get(position).serviceTime);
        holder.tvStatus.setText(mDatas.get(position).serviceStatus);
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Uses the layout position at click time, so the reported index follows rows
                    // that moved after binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        }
    }

    /**
     * Serializes the selected uids with Gson as a JSON string array, e.g. a and b give ["a","b"].
     * Before any bind, or with nothing selected, it returns a single space and not an empty array.
     */
    public String getuidJson() {
        String uidsJson = " ";
        if (submitShootList != null) {
            int size = submitShootList.size();
            if (size > 0) {
                String[] uids = new String[size];
                for (int i = 0; i < size; i++) {
                    uids[i] = submitShootList.get(i);
                }
                Gson gs = new Gson();
                uidsJson = gs.toJson(uids);
            }
        }
        return uidsJson;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Looks up the row's radio button, avatar and text views once for each created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private RadioButton btnChioce;
        private ImageView image;   //头像
        private TextView tvName;   //姓名
        private TextView tvPrice;  //分钟
        private TextView tvAddress;   //门店
        private TextView tvProject;  //项目
        private TextView tvStatus;   //订单状态
        private TextView tvTime;
        public ViewHolder(View view) {
            super(view);
            btnChioce = (RadioButton) view.findViewById(R.id.btn_chioce);
            image = (ImageView) view.findViewById(R.id.image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvAddress= (TextView) view.findViewById(R.id.tv_address);
            tvProject = (TextView) view.findViewById(R.id.tv_project);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

}
