/*
 * Shows TuiDanDetials rows in a RecyclerView, each a service order or a goods line chosen by
 * dingdan_type, with a selection icon on every row. The list comes from notifyAdapter. Goods rows
 * keep a chosen quantity per wuzi_bianma in goodsParmList; the plus and minus buttons change it
 * and getGoodsParmList hands it to the caller. Taps on the selection icon go to the listener from
 * setOnItemClickListener, which must be set before such a tap.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TuiDanDetials;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiAdapter extends RecyclerView.Adapter<TuiAdapter.ViewHolder> {
    /**
     * Set only by notifyAdapter; getItemCount and onBindViewHolder read it without a null check,
     * so notifyAdapter must be called before the RecyclerView asks for items.
     */
    private List<TuiDanDetials> mMyLiveList;
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * Map from goods code to selected quantity; it is created on the first bound goods row and
     * stays null if no "02" row has been bound.
     */
    private Map<String, Integer> goodsParmList = null;

    public TuiAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Only swaps the list reference; the caller still has to call a notify method for the
     * RecyclerView to redraw.
     */
    public void notifyAdapter(List<TuiDanDetials> mMyLiveList) {
        this.mMyLiveList = mMyLiveList;
    }

    /**
     * Returns the live map, so later button taps change what the caller holds; it is null until a
     * goods row is bound.
     */
    public Map<String, Integer> getGoodsParmList() {
        return goodsParmList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xintuidan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the item by adapter position, while the position argument is kept as captured for
        // the selection listener below.
        final TuiDanDetials myLive = mMyLiveList.get(holder.getAdapterPosition());
        // dingdan_type is compared with equals, so it must be non-null.
        if (myLive.dingdan_type.equals("01")) {
            // Service order rows hide the goods section, which a recycled holder may have shown.
            holder.dingdanView.setVisibility(View.VISIBLE);
            holder.goodsView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(myLive.jishiPicture)) {
                Glide.with(context).load(myLive.jishiPicture).into(holder.image);
            }
            holder.tvName.setText(myLive.jishiName);
            holder.tvPrice.setText("");
            holder.tvAddress.setText(myLive.mendianName);
            // e.g. fuwuXiangmuMingcheng "A", fuwuShichang "60" and dingdan_jine "98" give
            // "A/60分钟/¥98".
            holder.tvProject.setText(myLive.fuwuXiangmuMingcheng + "/" + myLive.fuwuShichang + "分钟/¥" + myLive.dingdan_jine);
            holder.tvData.setText(myLive.daodian_time);
            // Status text is only set for "0". Any other status, or none, clears the text.
            if ("0".equals(myLive.dingdanStatus)) {
                holder.tvStatus.setText("待服务");
            } else {
                holder.tvStatus.setText("");
            }
        }
        // A separate if rather than else, so a type other than "01" or "02" leaves both sections
        // as the recycled holder left them.
        if (myLive.dingdan_type.equals("02")) {
            if (goodsParmList == null) {
                goodsParmList = new HashMap<>();
            }
            // Seeds the entry with the full wuzi_shuliang when the holder shows no count or "0",
            // or when the code has no entry yet.
            // Integer.parseInt throws if wuzi_shuliang is not numeric.
            if (holder.commodity_num == null || holder.commodity_num.getText().equals("0")
                    || !goodsParmList.containsKey(myLive.wuzi_bianma)) {
                goodsParmList.put(myLive.wuzi_bianma,Integer.parseInt(myLive.wuzi_shuliang));
            }
            holder.dingdanView.setVisibility(View.GONE);
            holder.goodsView.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(myLive.jishiPicture)) {
                Glide.with(context).load(myLive.jishiPicture).into(holder.goodsImage);
            }
            // Shows the stored quantity rather than wuzi_shuliang, so a count changed by the
            // buttons survives rebinding, while number below always shows the full quantity.
            holder.commodity_num.setText(goodsParmList.get(myLive.wuzi_bianma).toString());
            holder.name.setText(myLive.wuzi_name);
            holder.price.setText(myLive.dingdan_jine);
            holder.originalPrice.setText(myLive.wuzi_danjia);
            // Strikes through the unit price; setFlags replaces all paint flags with these two.
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.number.setText("数量 * " + myLive.wuzi_shuliang);

            holder.add_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raises the count by one, up to the full quantity. With wuzi_shuliang "3" the
                    // entry starts at 3, so plus does nothing until minus has lowered it.
                    if (goodsParmList.get(myLive.wuzi_bianma) < Integer.parseInt(myLive.wuzi_shuliang)) {
                        goodsParmList.put(myLive.wuzi_bianma, goodsParmList.get(myLive.wuzi_bianma) + 1);
                    } else {
                        return;
                    }
                    holder.commodity_num.setText(String.valueOf(goodsParmList.get(myLive.wuzi_bianma)));
                }
            });
            holder.subtract_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowers the count by one but never below 1: from 3, two taps give 1, and
                    // later taps return early without touching the view.
                    if (goodsParmList.get(myLive.wuzi_bianma) > 1) {
                        goodsParmList.put(myLive.wuzi_bianma, goodsParmList.get(myLive.wuzi_bianma) - 1);
                    } else {
                        return;
                    }
                    holder.commodity_num.setText(String.valueOf(goodsParmList.get(myLive.wuzi_bianma)));
                }
            });
        }

        // The icon is made visible on every bind and its image follows isSelect. The listener only
        // reports the tap, so the caller must change the selection and refresh for the icon to
        // switch.
        holder.btnChioce.setVisibility(View.VISIBLE);
        if (myLive.isSelect()) {
            holder.btnChioce.setImageResource(R.drawable.gouxuan);
        } else {
            holder.btnChioce.setImageResource(R.drawable.chec);
        }
        holder.btnChioce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, which can differ from the holder's
                // current position if items moved without a rebind.
                mOnItemClickListener.onItemClickListener(position);
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView btnChioce;
        private ImageView image;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvAddress;
        private TextView tvProject;
        private TextView tvStatus;
        private TextView tvData;
        private LinearLayout dingdanView;
        private LinearLayout goodsView;
        private ImageView goodsImage;
        private TextView name;
        private TextView price;
        private TextView originalPrice;
        private TextView number;
        private TextView commodity_num;
        private ImageView subtract_num;
        private ImageView add_num;

        public ViewHolder(View view) {
            super(view);
            // Gives every row full width and content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            btnChioce = view.findViewById(R.id.btn_chioce);
            image = view.findViewById(R.id.image);
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
            tvAddress = view.findViewById(R.id.tv_address);
            tvProject = view.findViewById(R.id.tv_project);
            tvStatus = view.findViewById(R.id.tv_status);
            tvData = view.findViewById(R.id.tv_data);
            dingdanView = view.findViewById(R.id.dingdanView);
            goodsView = view.findViewById(R.id.goodsView);
            goodsImage = view.findViewById(R.id.goodsImage);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            originalPrice = view.findViewById(R.id.originalPrice);
            number = view.findViewById(R.id.number);
            commodity_num = view.findViewById(R.id.commodity_num);
            subtract_num = view.findViewById(R.id.subtract_num);
            add_num = view.findViewById(R.id.add_num);
        }
    }

    /**
     * Receives the bound position of a tapped selection icon.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
