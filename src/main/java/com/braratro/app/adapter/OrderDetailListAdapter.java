/*
 * Renders one row of an order list for the order kind fixed by the type code given at
 * construction. getView inflates a new row on every call, binds it through ViewHolder, and passes
 * the OrderData at that position to goods, order or recharge. Each of these shows only its own
 * section of the shared row layout and fills it from the data. Goods rows also get click handlers
 * that open the mall pay-detail screen or the WeChat entry screen, keyed by the order number.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.MyOrderDataModel;
import com.braratro.app.ui.activity.user.order.ShoppingMallPayDetailActivity;
import com.braratro.app.wxapi.WXEntryActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderDetailListAdapter extends BaseListAdapter<MyOrderDataModel.OrderData> {
    private Bundle bundle=new Bundle();
    private ArrayList<MyOrderDataModel.OrderData> info;
    private LayoutInflater inflater;
    private String type;//类型  10 服务 20 商品 30充值 40 退款

    /**
     * Created on first use by TimeCompare and reused afterwards; no other method touches it.
     */
    private SimpleDateFormat CurrentTime;

    /**
     * type is compared as a string in getView, so a null type makes that switch throw
     * NullPointerException, and an unknown code leaves every section as the layout defines it.
     */
    public OrderDetailListAdapter(Activity context, ArrayList<MyOrderDataModel.OrderData> info, String type) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.info = info;
        this.type=type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The convertView argument is ignored and a new row is inflated each time, so no text,
        // visibility or listener carries over from another order.
        convertView = inflater.inflate(R.layout.item_oreder_data_list_info, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        convertView.setFocusable(false);
        // Rows are read from the inherited mList, not from the info list passed to the
        // constructor.
        MyOrderDataModel.OrderData data = mList.get(position);
        // There is no default branch; any other code returns the row with no section shown or
        // filled.
        switch (type) {
            case "20"://商城订单
                goods(viewHolder, data);
                break;
            case "10"://养生美疗订单
            case "40"://退款订单
                order(viewHolder, data );
                break;
            case "30"://充值记录
                recharge(viewHolder, data);
        }
        return convertView;
    }

    /**
     * Used for both service ("10") and refund ("40") orders; the refund-method line is visible
     * only for "40".
     */
    public void order(final ViewHolder viewHolder, final MyOrderDataModel.OrderData order ) {
        if ("40".equals(type)) {
            viewHolder.tuikuanfangshiV.setVisibility(View.VISIBLE);
            viewHolder.tuikuanfangshi.setText(order.zhifuFangshi);
        } else {
            viewHolder.tuikuanfangshiV.setVisibility(View.GONE);
        }
        viewHolder.serviceItem.setVisibility(View.VISIBLE);
        // An empty arrival time leaves the layout's default text, which is safe because the row
        // was just inflated.
        if(!StringUtils.isEmpty(order.daodianTime)){
            viewHolder.serviceTime.setText(order.daodianTime);
        }
        viewHolder.serviceStore.setText(order.mendianName);

        // A non-blank icon URL is loaded by Glide with center cropping and falls back to the
        // portrait drawable on error; otherwise that drawable is set directly.
        if (!StringUtils.isBlank(order.techIcon)) {
            Glide.with(mContext).load(order.techIcon).centerCrop().error(R.drawable.list_headportrait).into(viewHolder.serviceImg);
        }else{
            viewHolder.serviceImg.setImageResource(R.drawable.list_headportrait);
        }
        viewHolder.serviceName.setText(order.jishiName);

        viewHolder.zhuangtai.setText(order.dingdanStatus);
        viewHolder.serviceProject.setText(order.fuwuXiangmuMingcheng);
        // As with the arrival time, an empty per-minute price leaves the layout's default text in
        // place.
        if(!StringUtils.isEmpty(order.minutePrice)){
            viewHolder.servicePrice.setText(order.minutePrice);
        }
    }

    /**
     * Shows the goods section and wires its clicks; a blank image URL skips loading, so the
     * layout's own image stays.
     */
    public void goods(final ViewHolder viewHolder, final MyOrderDataModel.OrderData item) {
        viewHolder.goodsItem.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(item.goodsImg)) {
            // Glide decodes at 226 by 150 pixels and skips its fade animation.
            Glide.with(mContext).load(item.goodsImg).override(226,150).dontAnimate().into(viewHolder.goodsImg);
        }
        viewHolder.goodsName.setText(item.goodsName);
        viewHolder.goodsGuige.setText(item.goodsSpecifications);
        viewHolder.goodsOrderNo.setText("数量："+item.goodsNumber);
        // When whetherShare is true, the share button replaces the status text; otherwise
        // orderStatusStr is shown and the share button is hidden.
        if (item.whetherShare) {
            viewHolder.tv_fenxiang_state.setText("");
            viewHolder.fenxiang.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_fenxiang_state.setText(item.orderStatusStr);
            viewHolder.fenxiang.setVisibility(View.GONE);
        }
        // The listener captures this row's item, so a click always opens the order shown in the
        // row.
        viewHolder.goodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShoppingMallPayDetailActivity.class);
                intent.putExtra("orderNo", item.orderNo);
                intent.putExtra("laiyuan", "as");
                mContext.startActivity(intent);
            }
        });
        // The order number goes in under the "giftOrder" key in a bundle, while the detail screen
        // above receives "orderNo" as a plain extra.
        viewHolder.fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WXEntryActivity.class);
                Bundle bun = new Bundle();
                bun.putString("giftOrder", item.orderNo);
                intent.putExtras(bun);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Recharge rows copy the amount, payment method and pay time strings straight into the views,
     * without formatting.
     */
    public void recharge(final ViewHolder holder, final MyOrderDataModel.OrderData order ) {
        holder.rechargeItem.setVisibility(View.VISIBLE);
        holder.rechargeAmount.setText(order.payAmount);
        holder.paymentModel.setText(order.zhifuFangshi);
        holder.rechargeTime.setText(order.payTime);
    }



    /**
     * Fields are filled by ButterKnife.bind in the constructor, so every bound id must exist in
     * item_oreder_data_list_info.
     */
    static class ViewHolder {
        @BindView(R.id.serviceItem)
        LinearLayout serviceItem;
        @BindView(R.id.tuikuanfangshiV)
        LinearLayout tuikuanfangshiV;
        @BindView(R.id.serviceImg)
        CircleImageView serviceImg;
        @BindView(R.id.serviceName)
        TextView serviceName;
        @BindView(R.id.servicePrice)
        TextView servicePrice;
        @BindView(R.id.tuikuanfangshi)
        TextView tuikuanfangshi;
        @BindView(R.id.serviceStore)
        TextView serviceStore;
        @BindView(R.id.serviceProject)
        TextView serviceProject;
        @BindView(R.id.servicePirce)
        TextView servicePirce;
        @BindView(R.id.serviceTime)
        TextView serviceTime;
        @BindView(R.id.zhuangtai)
        TextView zhuangtai;
        @BindView(R.id.goodsItem)
        LinearLayout goodsItem;
        @BindView(R.id.goodsImg)
        RoundedImageView goodsImg;
        @BindView(R.id.goodsName)
        TextView goodsName;
        @BindView(R.id.goodsOrderNo)
        TextView goodsOrderNo;
        @BindView(R.id.goodsGuige)
        TextView goodsGuige;
        @BindView(R.id.fenxiang)
        TextView fenxiang;
        @BindView(R.id.rechargeItem)
        LinearLayout rechargeItem;
        @BindView(R.id.rechargeAmount)
        TextView rechargeAmount;
        @BindView(R.id.paymentModel)
        TextView paymentModel;
        @BindView(R.id.rechargeTime)
        TextView rechargeTime;
        @BindView(R.id.tv_fenxiang_state)
        TextView tv_fenxiang_state;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 当前日期和指定日期比较  返回 两者相差结果
     * time 比较时间点
     */
    private String TimeCompare(String time) {
        // SimpleDateFormat uses the default locale and time zone, and time must match "yyyy-MM-dd
        // HH:mm".
        if (CurrentTime == null) {
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        // Unparseable text makes parse throw ParseException; this is caught below and the method
        // returns null.
        Date a_date = null;
        try {
            a_date = CurrentTime.parse(time);
            Date b_date = new Date(System.currentTimeMillis());
            // A time equal to now or already past gives null rather than a zero or negative
            // duration.
            if (b_date.getTime() >= a_date.getTime()) {
                return null;
            }
            long diff = a_date.getTime() - b_date.getTime();
            // Whole days first; for example, a diff of 93,900,000 ms gives day = 1, hour =
            // 7,500,000 / 3,600,000 = 2 and min = 300,000 / 60,000 = 5, which yields "1天2小时5分".
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);//以天数为单位取余
            long min = (diff - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);//以小时为单位取余
            StringBuilder value = new StringBuilder();
            // Zero days or zero hours are left out, but minutes are always appended, so a diff
            // under one minute gives "0分".
            if (day > 0) {
                value.append(day);
                value.append("天");
            }
            if (hour > 0) {
                value.append(hour);
                value.append("小时");
            }
            value.append(min);
            value.append("分");
            return value.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
