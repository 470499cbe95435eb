/*
 * List adapter that turns each order-detail entry in mList into an item_order_detail row showing
 * shop name, service time, project and duration, technician name and photo, price, status text and
 * an optional free-gift row. getView inflates a row only when no recycled view is offered, and
 * keeps its ViewHolder in the view's tag so later calls skip the view lookups. Tapping the gift
 * row opens GoodsDetailAvtivity for a result with request code 22 when the entry has a goods code.
 * TimeDiff is a separate static helper that formats the gap between two timestamps.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.NavigationCallback;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.OrderDetialModel;
import com.braratro.app.ui.activity.purchase.orderComfirm.GoodsDetailAvtivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.CircleImageView;

import java.text.SimpleDateFormat;

public class NewOrderDetailAdapter extends BaseListAdapter<OrderDetialModel.OrderDetial.DetailVoData> {

    private String shopName;
    private Context context;
    private String orderState;

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setCallback(NavigationCallback callback) {
        this.callback = callback;
    }

    private NavigationCallback callback;

    private LayoutInflater inflater;

    /**
     * The shop name is fixed per adapter and shown on every row, because entries do not carry
     * their own shop name.
     */
    public NewOrderDetailAdapter(Activity context, String ShopName) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        shopName = ShopName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a row is inflated and bound
        // once; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OrderDetialModel.OrderDetial.DetailVoData item = mList.get(position);
        if (!StringUtils.isEmpty(shopName)) {
            viewHolder.storeName.setText(shopName);
        }
        if (!StringUtils.isEmpty(item.serviceTime)) {
            viewHolder.storeTime.setText(item.serviceTime);
        }
        String uidprice = null;
        if (!StringUtils.isEmpty(item.orderUidPirce)) {
            uidprice = item.orderUidPirce;
        }

        // Built from project name and duration, for example a project named Massage with duration
        // 60 shows Massage/60分钟.
        viewHolder.storeDur.setText(item.projectNam + "/" + item.duration + "分钟" );
        if (!StringUtils.isEmpty(item.techName)) {
            viewHolder.techName.setText(item.techName);
        }
        if (!StringUtils.isEmpty(item.techPrice)) {
            viewHolder.techPrice.setText("");
        }
        // With no goods name the whole gift row is hidden; the details arrow is shown only when a
        // goods code exists.
        if (TextUtils.isEmpty(item.goodsName)) {
            viewHolder.llFree.setVisibility(View.GONE);
        } else {
            viewHolder.tvFreeName.setText(item.goodsName);
            if (TextUtils.isEmpty(item.goodsCode)) {
                viewHolder.tvDetails.setVisibility(View.GONE);
            } else {
                viewHolder.tvDetails.setVisibility(View.VISIBLE);

            }
            viewHolder.llFree.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so it always captures this position's item
            // and position rather than a recycled row's earlier data.
            viewHolder.llFree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开赠品详情
                    if (!TextUtils.isEmpty(item.goodsCode)) {
                        Intent intent = new Intent(mContext, GoodsDetailAvtivity.class);
                        intent.putExtra("code", item.goodsCode);
                        intent.putExtra("title", item.goodsName);
                        // The extra keys, including the spelling postion, have to match what
                        // GoodsDetailAvtivity reads.
                        intent.putExtra("postion", position);
                        intent.putExtra("isShow", false);
                        intent.putExtra("style", false);
                        intent.putExtra("isFree", true);
                        // Request code 22 is what the hosting activity's onActivityResult receives
                        // back from the gift detail screen.
                        mContext.startActivityForResult(intent, 22);
                    }
                }
            });
        }
        viewHolder.tvPrice.setText("￥" + uidprice);

        if (!StringUtils.isEmpty(item.techPic)) {
            // The photo is center-cropped, cached on disk, and falls back to the allstores_shop
            // drawable if loading fails; no load starts when techPic is empty.
            Glide.with(mContext).load(item.techPic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.allstores_shop).into(viewHolder.techCivPic);
        }

        if (!StringUtils.isEmpty(item.orderStatus)) {
            viewHolder.daojishi.setText(item.orderStatusContent);
        }

        return convertView;
    }

    //计算两个时间之间相差的天、小时、分钟
    public static String TimeDiff(String start, String end) throws Exception {
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long startTime = sp.parse(start).getTime();
        Long endTime = sp.parse(end).getTime();
        Long age = (endTime - startTime) / (1000 * 60 * 60 * 24);
        Long day = (endTime - startTime) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        Long hour = (endTime - startTime) % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);
        return age + "天" + day + "小时" + hour + "分";
    }

    /**
     * Holds one row's views so getView does not look them up again on each bind; ButterKnife fills
     * the annotated fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.tech_civ_pic)
        CircleImageView techCivPic;
        @BindView(R.id.tech_name)
        TextView techName;
        @BindView(R.id.tech_price)
        TextView techPrice;
        @BindView(R.id.storeName)
        TextView storeName;
        @BindView(R.id.tv_left_1)
        TextView tvLeft1;
        @BindView(R.id.storeDur)
        TextView storeDur;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.storeTime)
        TextView storeTime;
        @BindView(R.id.tv_pdcc)
        TextView tvPdcc;
        @BindView(R.id.tv_free_name)
        TextView tvFreeName;
        @BindView(R.id.tv_details)
        ImageView tvDetails;
        @BindView(R.id.ll_free)
        LinearLayout llFree;
        @BindView(R.id.order_state_tv)
        TextView orderStateTv;
        @BindView(R.id.daojishi)
        TextView daojishi;
        @BindView(R.id.layout_root)
        LinearLayout layoutRoot;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
