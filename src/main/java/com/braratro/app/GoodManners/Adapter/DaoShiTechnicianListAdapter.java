/*
 * Renders each TechModel in the inherited list as a technician row with portrait, name, price,
 * rating text, an optional wait notice and a select button. getView reuses rows through a
 * ViewHolder whose fields ButterKnife fills, then copies the item's values onto those views. The
 * button's look follows item.isSelect, and a tap is passed by row position to the listener given
 * to setClickListener. The adapter never changes isSelect itself, so the owner updates the model
 * and refreshes the list.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TechModel;
import com.braratro.app.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DaoShiTechnicianListAdapter extends BaseListAdapter<TechModel> {
    public DaoShiTechnicianListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle; the holder is kept in the view's
        // tag so later binds skip the lookups.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_technicianlist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TechModel item = mList.get(position);
        holder.tvName.setText(item.name);
        holder.tvPrice.setText(item.price);
        // An empty pic shows the default portrait directly, and a URL that fails to load falls
        // back to the same drawable through error(), so the row ends up with a picture either way.
        if (!StringUtils.isEmpty(item.pic)) {
            Glide.with(mContext).load(item.pic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_headportrait).into(holder.civPic);
        } else {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }
        holder.rtbRank.setText(item.starNums);

        // timeRemind is expected as 等待<minutes>分钟. Stripping both words leaves the number:
        // "等待15分钟" gives "15", and 15*60*1000 = 900000 ms. Any other text makes Long.parseLong
        // throw NumberFormatException, which is caught and leaves the wait at zero.
        if (!StringUtils.isEmpty(item.timeRemind)) {
            holder.layoutWait.setVisibility(View.VISIBLE);
            Date d = new Date();
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
            String str = item.timeRemind;
            String removeStr = "等待";
            String time = str.replace(removeStr, "").replace("分钟", "");
            Log.d("tmtmtmtmmtmtmt",time);
            long waitTime = 0;
            try {
                waitTime = (Long.parseLong(time)) * 60 * 1000;
            } catch (NumberFormatException e) {
                Log.d("tmtmtmtmmtmtmt", "unparsed wait time: " + time);
            }
            Date d2 = new Date(d.getTime() + waitTime);
            // The label shows the raw timeRemind text; the parsed minutes do not change what is
            // displayed.
            holder.tvWaitTime.setText(item.timeRemind);
        } else {
            holder.layoutWait.setVisibility(View.GONE);
        }

        // Selected rows get white 已选择 text on corner_bg, and others get #a40035 选择 text on
        // yuanbiankuang2. Both branches set all three properties, so a recycled button never mixes
        // states.
        if (item.isSelect) {
            setIsSelected(holder.btnSelect, "已选择", "#ffffff", R.drawable.corner_bg);
        } else {
            setIsSelected(holder.btnSelect, "选择", "#a40035", R.drawable.yuanbiankuang2);
        }
        // A new listener is attached on every bind so it holds this call's position rather than
        // the recycled row's earlier one. With no listener set, taps do nothing.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * color must be a string Color.parseColor accepts, such as #a40035, or it throws
     * IllegalArgumentException.
     */
    private void setIsSelected(TextView btnSelect, String text, String color, int resid) {
        btnSelect.setText(text);
        btnSelect.setTextColor(Color.parseColor(color));
        btnSelect.setBackgroundResource(resid);
    }

    static class ViewHolder {
        @Bind(R.id.civ_pic)
        CircleImageView civPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.rtb_rank)
        TextView rtbRank;
        @Bind(R.id.tv_waitTime)
        TextView tvWaitTime;
        @Bind(R.id.layout_wait)
        LinearLayout layoutWait;
        @Bind(R.id.btn_select)
        TextView btnSelect;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        public void onClick(int pos);
    }
    public interface OnItemClickListener {
        public void onClick(int pos);
    }
}
