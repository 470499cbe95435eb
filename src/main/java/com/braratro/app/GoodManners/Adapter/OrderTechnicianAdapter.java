/*
 * Fills each row of a list of booked technician orders and wires the row's buttons either to other
 * screens or to a server call. getView reuses a recycled row through its ViewHolder and reads the
 * order at that position from the list given to the constructor. It then sets text, images and
 * button states from the order's string flags. TimeCompare turns the arrival time into a countdown
 * for the status line. CollectMethod sends a favourite or unfavourite request, and its success
 * updates the item's collection value and refreshes the list; the shared holder field, reassigned
 * on every getView call, is read again when that response arrives.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.ShenQingTuiKuanActivity;
import com.braratro.app.ui.activity.user.order.ShowTuiDanActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.user.order.AppraiseActivity;
import com.braratro.app.activity.ProcessOrderConfirmationActivity;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.OrderResultModel;
import com.braratro.app.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OrderTechnicianAdapter extends BaseListAdapter<OrderResultModel.ResultDetailsModel> {
    /**
     * Parser for arrival times, created on the first TimeCompare call and then reused for every
     * later row.
     */
    private SimpleDateFormat CurrentTime;
    private LayoutInflater inflater;
    /**
     * Holder of the row most recently bound by getView. CollectMethod's callback restyles this
     * holder, whichever row it belongs to when the response comes back, and then asks for a full
     * refresh.
     */
    private ViewHolder holder;
    /**
     * Orders that getView reads by position: the list passed to the constructor, kept by
     * reference.
     */
    private ArrayList<OrderResultModel.ResultDetailsModel> info;
    /**
     * One bundle shared by every row's refund listener; the 退单 branch writes the clicked order's
     * number into it before starting the next screen.
     */
    private Bundle bundle = new Bundle();
    public OrderTechnicianAdapter(Activity context, ArrayList<OrderResultModel.ResultDetailsModel> info) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.info = info;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored as the tag; later calls on that view can then skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_oreder_list_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setFocusable(false);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the click listeners created below act on this position's order.
        final OrderResultModel.ResultDetailsModel item = info.get(position);
        /*
        * 跳转详情
        * */
        holder.linitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,NewOrderDetailActivity.class);
                intent.putExtra("orderNo",item.orderNo);
                mContext.startActivity(intent);
            }
        });
        String time = null;
        // The last three characters are cut, so a time such as 12:05:30 shows as 12:05. A string
        // of three characters or fewer is shown unchanged.
        if (!StringUtils.isEmpty(item.arriveTime)) {
            if (item.arriveTime.length() > 3) {
                time = item.arriveTime.substring(0, item.arriveTime.length() - 3);
            } else {
                time = item.arriveTime;
            }
        }
        holder.tvWorkingYears.setText(item.shopName +
                "  " +
                time);

        // 展示图片
        if (!StringUtils.isBlank(item.pic)) {
            // Glide loads the picture cropped to fill the circle and falls back to the default
            // head portrait if loading fails; a blank address skips loading and shows that
            // drawable directly.
            Glide.with(mContext)
                    .load(item.pic)
                    .centerCrop()
                    .error(R.drawable.list_headportrait)
                    .into(holder.civPic);
        } else {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }
        holder.tvName.setText(item.name);
        // 预约服务
        holder.tvServicesProject.setText(item.serviceItem + "/");
        holder.tvPrice.setText(item.price);
        // A collection value of 0 means not favourited and shows the outlined red 收藏 style; any
        // other value shows the filled 已收藏 style.
        if (item.collection == 0) {
            // 收藏
            holder.shouchang.setText("收藏");
            holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.red_text));
            holder.shouchang.setBackgroundResource(R.drawable.kuang);
        } else {
            // 已收藏
            holder.shouchang.setText("已收藏");
            holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.shouchang.setBackgroundResource(R.drawable.shenghong);
        }
        holder.shouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request asks for the opposite state: favourite (1) when collection is 0,
                // otherwise unfavourite (0). The item and the label change only after the server
                // accepts the request.
                if (item.collection == 0) {
                    // 收藏
                    CollectMethod(1, item.gonghao, position);
                } else {
                    // 取消收藏
                    CollectMethod(0, item.gonghao, position);
                }

            }
        });
        /*
        * 退单
        * */
        holder.tuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen to open is chosen by the button's current label, not by the order's
                // fields. 退单 puts the order number into the shared bundle, and 申请退款 passes that
                // bundle as it stands.
                if(((TextView) v).getText().toString().equals("退单")){
                    bundle.putString("orderNo", item.orderNo);
                    Intent intent =new Intent(mContext,ShowTuiDanActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else if(((TextView) v).getText().toString().equals("申请退款")) {
                    Intent intent = new Intent(mContext, ShenQingTuiKuanActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        /*
        * 退单
        * */
        String daojishi = null;
        // Only a showTuidan of 1 shows the 退单 button. In that case a future arrival time replaces
        // the status line with a countdown, unless orderStateint is 6 or no countdown could be
        // made, and then orderState is shown. If orderState is empty, the status line is not set
        // here. Any other or empty showTuidan hides the button and shows orderState.
        if(!StringUtils.isEmpty(item.showTuidan)){
            if(item.showTuidan.equals("1")){
                if (!StringUtils.isEmpty(item.arriveTime)) {
                    daojishi = TimeCompare(item.arriveTime);
                }
                holder.tuidan.setVisibility(View.VISIBLE);
                holder.tuidan.setText("退单");
               if(!StringUtils.isEmpty(item.orderState)){
                   if(!StringUtils.isEmpty(daojishi)&&!item.orderStateint.equals("6")){
                       holder.daojishi.setText("距您到店时间还剩: " + daojishi);
                   }else{
                       holder.daojishi.setText(item.orderState);
                   }
               }
            }else{
                holder.tuidan.setVisibility(View.GONE);
                holder.daojishi.setText(item.orderState);
            }
        }else{
            holder.tuidan.setVisibility(View.GONE);
            holder.daojishi.setText(item.orderState);
        }
        // Total paid, prefixed with the yuan sign; item.price goes to the separate price view
        // above.
        holder.tv_pirce.setText("￥" + item.totalPrice);
        // An empty evaluate or a value of 1 hides the review button. A value of 0 shows it, and
        // isComment 0 gives the red 去评价 style while 1 gives the filled 已评价 style.
        if (StringUtils.isEmpty(item.evaluate)) {
            holder.tv_Appraise.setBackgroundResource(R.drawable.huise);
            holder.tv_Appraise.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_Appraise.setVisibility(View.GONE);
        } else {
            switch (item.evaluate) {
                case "1":
                    holder.tv_Appraise.setBackgroundResource(R.drawable.huise);
                    holder.tv_Appraise.setTextColor(Color.parseColor("#ffffff"));
                    holder.tv_Appraise.setVisibility(View.GONE);
                    break;
                case "0":
                    holder.tv_Appraise.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.isComment)) {
                        if (item.isComment.equals("0")) {
                            holder.tv_Appraise.setText("去评价");
                            holder.tv_Appraise.setTextColor(mContext.getResources().getColor(R.color.red_text));
                            holder.tv_Appraise.setBackgroundResource(R.drawable.kuang);
                        }
                        if (item.isComment.equals("1")) {
                            holder.tv_Appraise.setText("已评价");
                            holder.tv_Appraise.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.tv_Appraise.setBackgroundResource(R.drawable.shenghong);
                        }
                    }
                    // This runs after the status block above, so for a finished order it overrides
                    // any countdown or orderState text.
                    holder.daojishi.setText("服务状态:已完成");
                    // The review screen opens only when orderUid is non-empty. It receives the
                    // order uid, the order number and the technician id.
                    holder.tv_Appraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //评价
                            if (!StringUtils.isEmpty(item.orderUid)) {
                                Intent intent = new Intent(mContext, AppraiseActivity.class);
                                intent.putExtra("orderUid", item.orderUid);
                                intent.putExtra("orderNo", item.orderNo);
                                intent.putExtra("technicianId", item.gonghao);
                                // type 1 is sent only for an order already reviewed; otherwise no
                                // type extra is sent.
                                if ("1".equals(item.isComment)) {
                                    intent.putExtra("type", "1");
                                }
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    break;

            }
        }
        /**
         * 再次购买
         * isMedical 为空或为0时显示，为1或2时隐藏
         */
        if (!StringUtils.isEmpty(item.isMedical)) {
            if (item.isMedical.equals("1")) {
                holder.purchase.setVisibility(View.GONE);
                holder.purchase.setBackgroundResource(R.drawable.huise);
                holder.purchase.setTextColor(Color.parseColor("#ffffff"));
            }
            if (item.isMedical.equals("2")) {
                holder.purchase.setVisibility(View.GONE);
            }
            if (item.isMedical.equals("0")) {
                holder.purchase.setVisibility(View.VISIBLE);
                holder.purchase.setBackgroundResource(R.drawable.kuang);
                holder.purchase.setTextColor(mContext.getResources().getColor(R.color.red_text));

                // Both branches open the same order confirmation screen with the technician id and
                // service code. A click does nothing if either value is empty.
                holder.purchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isEmpty(item.isMedical)) {
                            if (!StringUtils.isEmpty(item.gonghao) && !StringUtils.isEmpty(item.serviceCode)) {
                                Bundle b = new Bundle();
                                b.putString("technicianId", item.gonghao);// 技师id
                                b.putString("ServiceItemsCode", item.serviceCode);// 服务CODE
                                Intent intent = new Intent(mContext, ProcessOrderConfirmationActivity.class);
                                intent.putExtras(b);
                                mContext.startActivity(intent);
                            }
                        }else if(item.isMedical.equals("0")){
                            if (!StringUtils.isEmpty(item.gonghao) && !StringUtils.isEmpty(item.serviceCode)) {
                                Bundle b = new Bundle();
                                b.putString("technicianId", item.gonghao);// 技师id
                                b.putString("ServiceItemsCode", item.serviceCode);// 服务CODE
                                Intent intent = new Intent(mContext, ProcessOrderConfirmationActivity.class);
                                intent.putExtras(b);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }
        } else {
            // An empty isMedical is treated like 0: the buy-again button shows in the red outline
            // style with the same confirmation action.
            holder.purchase.setVisibility(View.VISIBLE);
            holder.purchase.setBackgroundResource(R.drawable.kuang);
            holder.purchase.setTextColor(mContext.getResources().getColor(R.color.red_text));
            holder.purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!StringUtils.isEmpty(item.gonghao) && !StringUtils.isEmpty(item.serviceCode)) {
                        Bundle b = new Bundle();
                        b.putString("technicianId", item.gonghao);// 技师id
                        b.putString("ServiceItemsCode", item.serviceCode);// 服务CODE
                        Intent intent = new Intent(mContext, ProcessOrderConfirmationActivity.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.lin_item)
        LinearLayout linitem;
        @Bind(R.id.daojishi)
        TextView daojishi;        //倒计时
        @Bind(R.id.purchase)
        TextView purchase;         // 再次购买
        @Bind(R.id.tv_Appraise)
        TextView tv_Appraise;         // 评价
        @Bind(R.id.civ_pic)
        CircleImageView civPic;     //图片
        @Bind(R.id.tv_name)
        TextView tvName;            //技师姓名
        @Bind(R.id.tv_working_years)
        TextView tvWorkingYears;        //门店与到店时间
        @Bind(R.id.tv_services_project)
        TextView tvServicesProject;     //服务名字
        @Bind(R.id.tv_pirce)
        TextView tv_pirce;              //实付款
        @Bind(R.id.tvPrice)
        TextView tvPrice;               //价格
        @Bind(R.id.shouchang)
        TextView shouchang;             //收藏
        @Bind(R.id.tuidan)
        TextView tuidan;                //退单
        @Bind(R.id.tv_time)
        TextView tvTime;                //时间

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Returns the time left until begintime, parsed as yyyy-MM-dd HH:mm:ss, as days, hours and
     * minutes. It leaves out zero days and zero hours but always gives the minutes. It returns
     * null when the time is not in the future or cannot be parsed.
     */
    private String TimeCompare(String begintime) {
        if (CurrentTime == null) {
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            Date serviceBeginTime = CurrentTime.parse(begintime);

            long nowMillis = System.currentTimeMillis();
            long beginMillis = serviceBeginTime.getTime();
            //到店时间在当前时间之后
            if (nowMillis < beginMillis) {
                // Example: a gap of 93,900,000 ms gives day 1, hour 26 - 24 = 2 and minute 1565 -
                // 1440 - 120 = 5, so the result is 1天2小时5分. A gap under one minute gives 0分.
                long diff = beginMillis - nowMillis;
                long day = diff / (24 * 60 * 60 * 1000);
                long hour = (diff / (60 * 60 * 1000) - day * 24);
                long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                StringBuilder builder = new StringBuilder();
                if (day > 0) {
                    builder.append(day);
                    builder.append("天");
                }
                if (hour > 0) {
                    builder.append(hour);
                    builder.append("小时");
                }
                builder.append(min);
                builder.append("分");
                return builder.toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the stored user id, the technician id and etype as favor (1 to favourite, 0 to remove)
     * to the collection endpoint. position is the row index captured when the button was clicked.
     */
    private void CollectMethod(final int etype, String technicianId, final int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil
                .getSharedPreference("userId"));
        param.put("technicianId", technicianId);
        param.put("favor", String.valueOf(etype));
        RequestClient<BaseModel> req = new RequestClient<>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {

            @Override
            public void onLoadFinish(BaseModel result) {
                // Only a non-null response with code 1 changes anything. The item at position in
                // mList takes etype as its collection value, the holder field's button is
                // restyled, and notifyDataSetChanged asks the list to rebind its visible rows.
                if (result != null && result.code.equals("1")) {
                    mList.get(position).collection = etype;
                    if (etype == 1) {
                        holder.shouchang.setText("已收藏");
                        holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.shouchang.setBackgroundResource(R.drawable.shenghong);
                    } else {
                        holder.shouchang.setText("收藏");
                        holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.red_text));
                        holder.shouchang.setBackgroundResource(R.drawable.kuang);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        req.setUseProgress(false);
        req.execute("提交中...", "http://api.example/app/app_verify/collectionTechnician", BaseModel.class, param);
    }
}
