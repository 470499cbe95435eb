/*
 * Shows TuiDan orders as rows with a radio button that toggles whether the row's orderNoUid is
 * checked. Checked uids stay in submitShootList across rebinding, so a recycled row is restored
 * from it. getCheck reports whether any row is checked and getuidJson serializes the checked uids.
 * Row taps outside the radio go to the optional listener set by setOnItemClickLitener.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.vo.model.TuiDan;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of TuiDan with a radio toggle. It collects the orderNoUid of each checked row for
 * getuidJson.
 */
public class TuiDanMessageRecyclerAdapter extends RecyclerView.Adapter<TuiDanMessageRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<TuiDan> mDatas;
    private View view;
    /**
     * Overwritten on every bind, so it holds the uid of the most recently bound row; listeners use
     * their own copy.
     */
    private String orderNoUid;
    /**
     * The uids of the checked rows: a tap that checks a row adds its uid, one that unchecks it
     * removes it.
     */
    private List<String> submitShootList = null;

    public TuiDanMessageRecyclerAdapter(Context mContext, ArrayList<TuiDan> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }


    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    ;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * False before any bind and also once every checked row has been unchecked.
     */
    public boolean getCheck() {
        return submitShootList != null && !submitShootList.isEmpty();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private RadioButton btnChioce;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvAddress;
        private TextView tvProject;
        private TextView tvTime;
        private TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            btnChioce = view.findViewById(R.id.btn_chioce);
            image = view.findViewById(R.id.image);
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
            tvAddress = view.findViewById(R.id.tv_address);
            tvProject = view.findViewById(R.id.tv_project);
            tvTime = view.findViewById(R.id.tv_time);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }


    @Override
    public TuiDanMessageRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the inflater does not apply layout_ params set on the item
        // root.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuidan, null, false);
        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A new GlobalValue per bind gives each listener its own toggle state. It starts from
        // whether the row's uid is among the checked ones each time the row is bound.
        final GlobalValue globalValue = new GlobalValue();
        // Cleared first so a recycled button does not show the previous row's state before it is
        // restored below.
        holder.btnChioce.setChecked(false);
        if (submitShootList == null) {
            submitShootList = new ArrayList<>();
        }
        orderNoUid = mDatas.get(position).orderNoUid;
        final String rowUid = orderNoUid;
        // Rows that share a uid each add an entry when checked and each remove one when unchecked,
        // so the list can hold the same uid more than once.
        globalValue.setCheck(submitShootList.contains(rowUid));
        holder.btnChioce.setChecked(globalValue.isCheck());

        holder.btnChioce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle follows the stored state, not the button's own: an unchecked row
                // tapped once adds its uid, and a second tap removes it.
                boolean isCheck = globalValue.isCheck();
                if (isCheck) {// 已经选中
                    // A RadioButton does not uncheck itself on click, so the state is set
                    // explicitly on both branches to match the stored flag.
                    if (v == holder.btnChioce) {
                        holder.btnChioce.setChecked(false);
                    }
                    submitShootList.remove(rowUid);
                } else {
                    if (v == holder.btnChioce) {
                        holder.btnChioce.setChecked(true);
                    }
                    // 选中
                    submitShootList.add(rowUid);
                }
                globalValue.setCheck(!isCheck);
            }
        });
        // Loads the tech picture at 50 by 50 without the fade, so a recycled image is replaced at
        // once.
        Glide.with(mContext).load(mDatas.get(position).techPic).override(50, 50).dontAnimate().into(holder.image);
        holder.tvName.setText(mDatas.get(position).techName);
        holder.tvPrice.setText(mDatas.get(position).serviceMinutes + "分钟");
        holder.tvAddress.setText(mDatas.get(position).deptName);
        holder.tvProject.setText(mDatas.get(position).serviceName);
        holder.tvTime.setText(mDatas.get(position).serviceTime);
        holder.tvStatus.setText(mDatas.get(position).serviceStatus);
        // The listener is read at bind time, so one set later reaches only rows bound after it.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }
    }

    /**
     * A mutable box, because the anonymous listener can only capture final locals and still has to
     * flip the state it was bound with.
     */
    public class GlobalValue {
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * Returns a JSON array of the checked uids in the order they were checked, e.g.
     * ["u1","u2"]. With nothing checked it returns a single space, not an empty string.
     */
    public String getuidJson() {
        String json;
        if (submitShootList != null) {
            int size = submitShootList.size();
            if (size > 0) {
                // Copies the uids into an array so that Gson writes a plain JSON array of strings.
                String d[] = new String[size];
                for (int i = 0; i < size; i++) {
                    d[i] = submitShootList.get(i);
                }
                Gson gson = new Gson();
                json = gson.toJson(d);
                return json;
            }
        }
        return " ";
    }

    @Override
    public int getItemCount() {
        // mDatas is the list given to the constructor and must be non-null.
        return mDatas.size();
    }
}
