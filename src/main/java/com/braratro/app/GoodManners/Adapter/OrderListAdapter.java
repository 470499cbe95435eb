/*
 * Shows order rows from the list passed in: technician photo and name, store, project, service
 * time, total price, a favourite toggle, a cancel button and an evaluation button, each of which
 * opens another activity or sends a request. getView reads items from info, while CollectMethod
 * writes the new favourite flag into mList, so both must hold the same items for a refresh to show
 * the change. The holder field is reassigned on each getView call. CollectMethod's callback
 * restyles that holder and then calls notifyDataSetChanged, so every row is redrawn from its item.
 * TimeCompare turns a service time into the countdown text shown for orders that can be cancelled.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.OrderDataModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OrderListAdapter extends BaseListAdapter<OrderDataModel.OrderData> {
    private LayoutInflater inflater;
    private ArrayList<OrderDataModel.OrderData> info;
    /**
     * Shared by all rows and clicks: a cancel click stores the clicked order number in it, and a
     * refund click passes it on as it stands.
     */
    private Bundle bundle = new Bundle();
    public OrderListAdapter(Activity context,ArrayList<OrderDataModel.OrderData> info) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.info = info;
    }
    /**
     * Date parser created by TimeCompare on first use and reused for every later call.
     */
    private SimpleDateFormat CurrentTime;
    /**
     * Points to the holder of the row bound most recently; the click listeners and CollectMethod's
     * callback read this field when they run, not the holder that was current when they were set
     * up.
     */
    private ViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // Inflates only when no view can be reused; the holder stored as the tag lets a reused
        // view skip the id lookups, and the row view itself is made non-focusable.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_oreder_list_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setFocusable(false);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items come from info rather than mList, so position must be a valid index in info.
        final OrderDataModel.OrderData item = info.get(position);
        // Listeners are replaced on every bind, so a reused row always acts on the item it now
        // shows; the row click opens the order detail with the order number.
        holder.linitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewOrderDetailActivity.class);
                    intent.putExtra("orderNo", item.orderNo);
                    mContext.startActivity(intent);
            }
        });
        // An empty service time clears the text, so a reused row does not show an old time.
        if (!StringUtils.isEmpty(item.serviceTime)) {    //判断服务时间是否为空
            String strMonthDay = item.serviceTime;
            holder.time.setText(item.serviceTime);
        } else {
            holder.time.setText("");
        }
        holder.tvWorkingYears.setText(item.storeName);  //店铺
        // Glide loads the technician photo with a centre crop and falls back to the default head
        // drawable on error; a blank URL sets that drawable directly.
        if(!StringUtils.isBlank(item.techPic)){  //判断是否有头像
            Glide.with(mContext).load(item.techPic).centerCrop().error(R.drawable.list_headportrait).into(holder.civPic);
        }else{
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }
        holder.tvName.setText(item.techName);   //技术名字
        holder.tvServicesProject.setText(item.projectName + "/");  //美容的项目
        if (!StringUtils.isEmpty(item.techPrice)) {
            holder.tvPrice.setText(item.techPrice + "元/分钟");  //钱
        }
        // The favourite label follows item.collect: white text on shenghong when collected,
        // red_text on kuang otherwise; CollectMethod applies the same two styles after a
        // successful request.
        if (item.collect) {
            holder.shouchang.setText("已收藏");
            holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.shouchang.setBackgroundResource(R.drawable.shenghong);
        } else {
            holder.shouchang.setText("收藏");
            holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.red_text));
            holder.shouchang.setBackgroundResource(R.drawable.kuang);
        }
        holder.shouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already collected technician sends favor 0 to remove the favourite; otherwise
                // 1 adds it.
                if (item.collect) { // 收藏
                    CollectMethod(0, item.techCode, position);
                } else {
                    CollectMethod(1, item.techCode, position);
                }
            }
        });
        holder.tuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the button's current label: the cancel label puts this
                // order's number in the shared bundle and opens ShowTuiDanActivity, and the refund
                // label opens ShenQingTuiKuanActivity with the bundle as it stands.
                if(holder.tuidan.getText().toString().equals("退单")){
                    bundle.putString("orderNo",item.orderNo);
                    Intent intent = new Intent(mContext, ShowTuiDanActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else if(holder.tuidan.getText().toString().equals("申请退款")){
                    Intent intents = new Intent(mContext, ShenQingTuiKuanActivity.class);
                    intents.putExtras(bundle);
                    mContext.startActivity(intents);
                }
            }
        });
        String success = null;
        // Only orders that can be cancelled show the button. The countdown line needs a future
        // service time, countDown set to true and orderStatus exactly "100"; otherwise the status
        // text appears. For example, a service time 90 minutes ahead shows "1小时30分".
        if (item.returnOrder) {   //判断是否可以退单
            if (!StringUtils.isEmpty(item.serviceTime)) {    //判断服务时间是否为空
                String strMonthDay = item.serviceTime;
                success = TimeCompare(strMonthDay);  //时间比较 如果等于null 就不显示
            }
            holder.tuidan.setVisibility(View.VISIBLE);
            holder.tuidan.setText("退单");
            if (!StringUtils.isEmpty(item.orderStatus)) {
                if (!StringUtils.isEmpty(success) &&item.countDown&&item.orderStatus.equals("100")) {
                    holder.daojishi.setText("距您到店时间还剩: " + success);
                } else {
                    holder.daojishi.setText("服务状态：" + item.orderStatusContent);   //服务状态
                }
            }
        } else {
            holder.tuidan.setVisibility(View.GONE);
            holder.daojishi.setText("服务状态：" + item.orderStatusContent);   //服务状态
        }
        holder.tv_pirce.setText("￥" + item.totalPrice);  //合计多少钱


        // "10" hides the evaluation button, "20" shows it in the filled style and "30" in the
        // outlined style; other non-empty values change nothing here, and an empty status hides
        // it.
        if (!StringUtils.isEmpty(item.evaluateStatus)) {
            switch (item.evaluateStatus){
                case "10":  //未动评价  隐藏
                    holder.tv_Appraise.setVisibility(View.GONE);
                    break;
                case "20":  //已评价
                    holder.tv_Appraise.setVisibility(View.VISIBLE);
                    holder.tv_Appraise.setText("已评价");  //评价
                    holder.tv_Appraise.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tv_Appraise.setBackgroundResource(R.drawable.shenghong);
                    break;
                case "30":  //未评价
                    holder.tv_Appraise.setVisibility(View.VISIBLE);
                    holder.tv_Appraise.setText("去评价");  //评价
                    holder.tv_Appraise.setTextColor(mContext.getResources().getColor(R.color.red_text));
                    holder.tv_Appraise.setBackgroundResource(R.drawable.kuang);
                    break;
            }
            holder.tv_Appraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click needs an order number; when the status is "20" it also passes type
                    // "1", which the comments mark as viewing an existing evaluation.
                    if(!StringUtils.isEmpty(item.orderNo)){   //判断订单号是否为空
                        Intent intent = new Intent(mContext,AppraiseActivity.class);
                        intent.putExtra("orderUid",item.orderUid);
                        intent.putExtra("orderNo",item.orderNo);
                        intent.putExtra("technicianId",item.techCode);
                        if(item.evaluateStatus.equals("20")){     //判断时候已评价过  判断是否是查看评价
                            intent.putExtra("type","1") ;     //查看评价
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            holder.tv_Appraise.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.lin_item)
        LinearLayout linitem;
        @Bind(R.id.daojishi)
        TextView daojishi;
        @Bind(R.id.purchase)   //实付款
        TextView purchase;
        @Bind(R.id.tv_Appraise)  //评价
        TextView tv_Appraise;
        @Bind(R.id.civ_pic)
        CircleImageView civPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_working_years)
        TextView tvWorkingYears;
        @Bind(R.id.tv_services_project)
        TextView tvServicesProject;
        @Bind(R.id.tv_pirce)
        TextView tv_pirce;  //合计
        @Bind(R.id.tvPrice)
        TextView tvPrice;   //价格
        @Bind(R.id.shouchang)    //收藏
        TextView shouchang;
        @Bind(R.id.tuidan)
        TextView tuidan;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.time) //时间
        TextView time;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 时间比较
     */
    private String TimeCompare(String begintime) {
        // The format is built once and reused; text not in yyyy-MM-dd HH:mm:ss form throws a
        // ParseException, which is caught and leads to the null return.
        if (CurrentTime == null) {
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            Date serviceBeginTime = CurrentTime.parse(begintime);
            long dt = System.currentTimeMillis();
            long st = serviceBeginTime.getTime();
            // Only a time in the future produces text; a time now or in the past falls through to
            // null, which getView treats as having no countdown.
            if (dt < st) {
                long diff = st - dt;
                // Splits the gap into whole days, hours and minutes and drops the seconds. A gap
                // of 93,784,000 ms (1 day, 2 h, 3 min, 4 s) gives "1天2小时3分". Days and hours are
                // left out when zero, but minutes always appear, so a gap under one minute gives
                // "0分".
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                StringBuilder stringBuilder = new StringBuilder();
                if (days > 0) {
                    stringBuilder.append(days + "天");
                }
                if (hours > 0) {
                    stringBuilder.append(hours + "小时");
                }
                stringBuilder.append(minutes + "分");
                return stringBuilder.toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 收藏那个技师
     */
    private void CollectMethod(final int type, String techCode, final int position) {
        // Request parameters: the stored userId, the technician code, and favor as "1" to add or
        // "0" to remove; the request runs without a progress dialog.
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("technicianId", techCode);
        param.put("favor", String.valueOf(type));
        RequestClient<BaseModel> req = new RequestClient<BaseModel>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                // A null response is ignored; code "1" means success, and any other code shows the
                // server's message in a toast.
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // Records the new state on the item at position in mList, restyles the
                        // current holder's label, then calls notifyDataSetChanged so the rows are
                        // redrawn from item.collect.
                        mList.get(position).collect = type == 1 ? true : false;
                        if (type == 1) {
                            holder.shouchang.setText("已收藏");
                            holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.shouchang.setBackgroundResource(R.drawable.shenghong);
                        } else {
                            holder.shouchang.setText("收藏");
                            holder.shouchang.setTextColor(mContext.getResources().getColor(R.color.red_text));
                            holder.shouchang.setBackgroundResource(R.drawable.kuang);
                        }
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortMessage(mContext, baseModel.msg);
                    }
                }
            }
        });
        req.setUseProgress(false);
        req.execute("提交中...", "http://app-server.example/service-app/app_verify/collectionTechnician", BaseModel.class, param);
    }
}
