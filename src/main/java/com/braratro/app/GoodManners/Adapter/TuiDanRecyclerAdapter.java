/*
 * Shows order detail rows, each with a checkbox, and tracks the selected rows by dingdanUid. Every
 * bind restores the checkbox from submitShootList and installs a listener that toggles the uid in
 * that list. The listener also updates the check flag and the single shared GlobalValue.
 * getuidJson turns the selection into a comma-separated string, and getCheck reports the result of
 * the latest tap. Row taps go to the OnItemClickLitener with the position at click time.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TuiDanDetials;

import java.util.ArrayList;
import java.util.List;

public class TuiDanRecyclerAdapter
        extends
        RecyclerView.Adapter<TuiDanRecyclerAdapter.ViewHolder> {
    private View view;
    private ArrayList<TuiDanDetials> mDatas;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Reflects only the latest checkbox tap. For example, after checking A, checking B and then
     * unchecking B, it is false although A is still selected.
     */
    private boolean check = false;
    private boolean allcheck = false;
    /**
     * Selected uids in tap order, created on the first bind. The checkboxes and getuidJson both
     * read this list.
     */
    private List<String> submitShootList = null;
    /**
     * Overwritten on each bind with that row's uid; each listener keeps its own final copy.
     */
    private String orderNoUid;
    /**
     * One GlobalValue is shared by every row, so a tap on any row flips the same state.
     */
    final GlobalValue globalValue = new GlobalValue();

    public void setOnItemClickLitener(
            OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public boolean getCheck() {
        return check;
    }

    public boolean getAllCheck() {
        return allcheck;
    }

    public TuiDanRecyclerAdapter(Context context, ArrayList<TuiDanDetials> listdata) {
        mContext = context;
        mDatas = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the holder sets the row's layout params itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuidannew, null, false);
        TuiDanRecyclerAdapter.ViewHolder viewHolder = new TuiDanRecyclerAdapter.ViewHolder(view);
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

        if (submitShootList == null) {
            submitShootList = new ArrayList<>();
        }
        orderNoUid = mDatas.get(position).dingdanUid;
        final String itemUid = orderNoUid;
        // The checkbox state comes from the list on every bind, so a recycled row shows its own
        // item's selection and not the previous one.
        holder.btnChioce.setChecked(submitShootList.contains(itemUid));
        holder.btnChioce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Checking adds the row's uid to submitShootList. Unchecking removes it from the
                // list.
                boolean isCheck = submitShootList.contains(itemUid);
                if (isCheck){
                    if (v == holder.btnChioce) {
                        holder.btnChioce.setChecked(false);
                    }
                    submitShootList.remove(itemUid);
                    // check follows the tap just made, not whether the list is now empty.
                    check = false;
                }else {
                    if (v == holder.btnChioce) {
                        holder.btnChioce.setChecked(true);
                    }
                    submitShootList.add(itemUid);
                    check = true;
                }
                // Records the tapped row's new state in the shared GlobalValue.
                globalValue.setCheck(isCheck ? false : true);
            }
        });

        // With no picture, the image view is not reset here, so a recycled row may keep an older
        // avatar.
        if (!StringUtils.isEmpty(mDatas.get(position).jishiPicture)){
            Glide.with(mContext).load(mDatas.get(position).jishiPicture).override(50, 50).dontAnimate().into(holder.image);
        }
        holder.tvName.setText(mDatas.get(position).jishiName);
        holder.tvPrice.setText(mDatas.get(position).jishiJiage+"元/分钟");
        holder.tvAddress.setText(mDatas.get(position).mendianName);
        // Joins name, minutes and amount. For example, name A, length 60 and amount 120 give
        // A/60分钟/¥120.
        holder.tvProject.setText(mDatas.get(position).fuwuXiangmuMingcheng+"/"+mDatas.get(position).fuwuShichang+"分钟/¥"+mDatas.get(position).dingdan_jine);
        holder.tvData.setText(mDatas.get(position).daodian_time);
        // Only status "0" gets a label; any other status, or none, clears it.
        if ("0".equals(mDatas.get(position).dingdanStatus)){
            holder.tvStatus.setText("待服务");
        } else {
            holder.tvStatus.setText("");
        }
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Uses the layout position at click time, so the index stays right after rows
                    // shift.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        }

    }

    /**
     * Builds a plain comma-separated uid list, not JSON. For example, a then b give a,b. Before
     * any bind, or with nothing selected, it returns an empty string.
     */
    public String getuidJson() {
        String uidsJson = "";
        String uidstr = "";
        if (submitShootList != null) {
            int size = submitShootList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    uidsJson += submitShootList.get(i) + ",";
                }
                // Drops the trailing comma that the loop leaves. size is above zero here, so the
                // string has at least one character.
                uidstr = uidsJson.substring(0, uidsJson.length() - 1);
            }
        }
        return uidstr;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private CheckBox btnChioce;
        private ImageView image;   //头像
        private TextView tvName;   //姓名
        private TextView tvPrice;  //分钟
        private TextView tvAddress;   //门店
        private TextView tvProject;  //项目
        private TextView tvStatus;   //订单状态
        private TextView tvData;   //时间

        public ViewHolder(View view) {
            super(view);
            // Gives each row full width and its content's height, since the row was inflated
            // without a parent.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            btnChioce = (CheckBox) view.findViewById(R.id.btn_chioce);
            image = (ImageView) view.findViewById(R.id.image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvAddress= (TextView) view.findViewById(R.id.tv_address);
            tvProject = (TextView) view.findViewById(R.id.tv_project);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvData = (TextView) view.findViewById(R.id.tv_data);
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

}
