/*
 * Fills each list row with one technician of an order. The photo, name, service and price come
 * from the row's OrderTechnicianInfo, while the shop name, time, total price and refund/service
 * status come from the single OrderInfo shared by all rows. getView reuses recycled row views
 * through ViewHolder, then sets labels, visibility and click listeners that start other
 * activities. The favourite button calls CollectMethod, which sends the change and, on success,
 * writes the new collection flag into mList and refreshes that row through updataView with the
 * ListView captured in getView. TimeCompare turns the technician's arrival time into a countdown
 * string.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.ui.activity.user.order.ShenQingTuiKuanActivity;
import com.braratro.app.ui.activity.user.order.ShowTuiDanActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.user.order.AppraiseActivity;
import com.braratro.app.activity.ProcessOrderConfirmationActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.OrderInfo;
import com.braratro.app.vo.model.OrderTechnicianInfo;
import com.braratro.app.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Every row shares the order-level data passed to the constructor. Only the technician fields
 * differ per position.
 */
public class MyOrderTechnicianAdapter extends BaseListAdapter<OrderTechnicianInfo>{

    private LayoutInflater inflater;
    /**
     * Reassigned at the start of every getView call, so after each call it refers to the holder of
     * the most recently built row.
     */
    private ViewHolder holder;

    /**
     * Taken from the first getView parent and later handed to updataView after a successful
     * favourite request. It stays null until getView has run at least once.
     */
    private ListView listView;
    /**
     * Reused for every row and passed as extras to both refund-related activities. Its only entry
     * is the order number under "orderNo".
     */
    private Bundle bundle = new Bundle();
    private String morderNo;
    private OrderInfo info;

    /**
     * Created on first use inside TimeCompare and then kept, so later rows reuse the same
     * formatter.
     */
    private SimpleDateFormat CurrentTime;

    /**
     * orderNo goes into the shared bundle for the refund screens. info supplies all order-wide
     * fields shown on each row.
     */
    public MyOrderTechnicianAdapter(Activity context, OrderInfo info, String orderNo) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.info = info;
        morderNo=orderNo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cleared so the holder is always taken from either a newly inflated view or the recycled
        // view's tag, never from a previous row.
        holder=null;

        if(listView == null){
            // The parent is cast to ListView, so this adapter only works when attached to a
            // ListView.
            listView = (ListView) parent;
        }

        // A null convertView means no row is available for recycling. A fresh layout is inflated
        // and its holder is stored as the tag so later calls can skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_oreder_list_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            convertView.setFocusable(false);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Writes the same value each time; the entry is overwritten rather than added twice.
        bundle.putString("orderNo",morderNo);

       final OrderTechnicianInfo item = mList.get(position);

        String time = null;
        // Drops the last three characters of the order time, so "10:30:00" becomes "10:30". Values
        // of three characters or fewer are shown whole, and an empty time leaves time as null.
        if(!StringUtils.isEmpty(info.time)) {
            if (info.time.length() > 3) {
                time = info.time.substring(0, info.time.length() - 3);
            } else {
                time = info.time;
            }
        }
        holder.tvWorkingYears.setText(info.shopName + "  " + time);
        // Blank picture URLs use the default head image directly. Glide also falls back to that
        // image when loading fails.
        if(!StringUtils.isBlank(item.pic)){
            Glide.with(mContext).load(item.pic)
                    .centerCrop()
                    .error( R.drawable.list_headportrait )
                    .into(holder.civPic);
        } else {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        }
        holder.tvName.setText(item.name);
        holder.tvServicesProject.setText(item.serviceItem + "/");
        holder.tvPrice.setText(item.price);

        // A collection value of 0 means not yet a favourite. Any other value shows the favourited
        // label.
        if (item.collection==0){
            holder.shouchang.setText("收藏");
        }else {
            holder.shouchang.setText("已收藏");
        }
        // The click sends the opposite of the current state: favour 1 when collection is 0,
        // otherwise 0. item.collection itself changes only after the server answers with code "1".
        holder.shouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.collection==0){
                    CollectMethod(1,item.gonghao,position);
                }else {
                    CollectMethod(0,item.gonghao,position);
                }
            }
        });
        holder.tuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The destination depends on the button's current text. Labels other than the two
                // checked here, such as the one set for state 6, start nothing.
                if (holder.tuidan.getText().toString().equals("退单")) {
                    Intent intent = new Intent(mContext, ShowTuiDanActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else if (holder.tuidan.getText().toString().equals("申请退款")){
                    Intent intents = new Intent(mContext, ShenQingTuiKuanActivity.class);
                    intents.putExtras(bundle);
                    mContext.startActivity(intents);
                }
            }
        });

        // A null result (no arrival time, unparseable time, or a time not in the future) leaves
        // daojishi with whatever text it already had.
        String success = TimeCompare(item.arriveTime);
        if(!StringUtils.isEmpty(success)){
            holder.daojishi.setText("距您到店时间还剩: " + success);
        }

        // The status block runs only when both refundType and showTuidan are non-empty. refundType
        // "1" takes precedence over orderState.
        if (!StringUtils.isEmpty(info.refundType) && !StringUtils.isEmpty(info.showTuidan)) {
            if (info.refundType.equals("1")) {
                holder.tuidan.setVisibility(View.GONE);
                holder.daojishi.setText("服务状态:已退单");
            } else {
                // When showTuidan is "1", orderState picks the button label and status text. For
                // example, "2" and "0" both show the refund button and the waiting status, while
                // "1" sets the label but hides the button. States not listed here leave both views
                // unchanged.
                if (info.showTuidan.equals("1")) {
                    holder.tuidan.setVisibility(View.VISIBLE);
                    //退单
                    if (!StringUtils.isEmpty(info.orderState)) {
                        if (info.orderState.equals("2")) {
                            holder.tuidan.setText("退单");
                            holder.daojishi.setText("服务状态:待服务");
                        } else if (info.orderState.equals("1")) {
                            holder.tuidan.setText("退单");
                            holder.tuidan.setVisibility(View.GONE);
                            holder.daojishi.setText("服务状态:服务中");
                        } else if (info.orderState.equals("0")) {
                            holder.tuidan.setText("退单");
                            holder.daojishi.setText("服务状态:待服务");
                        } else if (info.orderState.equals("6")) {
                            holder.daojishi.setText("服务状态:已退单");
                            holder.tuidan.setText("已退单");
                            holder.tuidan.setEnabled(false);
                            holder.tuidan.setBackgroundResource(R.drawable.huise_time_btn);
                            holder.tuidan.setTextColor(Color.parseColor("#ffffff"));
                        } else if (info.orderState.equals("7")) {
                            holder.daojishi.setText("服务状态:退款中");
                            holder.tuidan.setEnabled(false);
                            holder.tuidan.setBackgroundResource(R.drawable.huise_time_btn);
                            holder.tuidan.setTextColor(Color.parseColor("#ffffff"));
                        } else if (info.orderState.equals("8")) {
                            holder.tuidan.setText("已退单");
                            holder.tuidan.setVisibility(View.GONE);
                            holder.daojishi.setText("服务状态:退款成功");
                            holder.tuidan.setEnabled(false);
                            holder.tuidan.setBackgroundResource(R.drawable.huise_time_btn);
                            holder.tuidan.setTextColor(Color.parseColor("#ffffff"));
                        } else if (info.orderState.equals("9")) {
                            holder.daojishi.setText("服务状态:已完成");
                            holder.tuidan.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any showTuidan other than "1" hides both the refund button and the purchase
                    // button for this row.
                    holder.tuidan.setVisibility(View.GONE);
                    holder.purchase.setVisibility(View.GONE);

                }
            }
        }


        // The total comes from the order, so every technician row shows the same amount.
        holder.tv_pirce.setText("￥"+info.totalPrice);


        // Only "0" and "1" change the appraisal label; any other value keeps the previous text.
        if (!StringUtils.isEmpty(item.isComment)) {
            if(item.isComment.equals("0")){
               holder.tv_Appraise.setText("去评价");
            }
            if(item.isComment.equals("1")){
                holder.tv_Appraise.setText("已评价");
            }
        }

        //判断该技师是否评论
            if (StringUtils.isEmpty(item.evaluate)) {
                holder.tv_Appraise.setBackgroundResource(R.drawable.huise_time_btn);
                holder.tv_Appraise.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_Appraise.setVisibility(View.GONE);
            } else {
                switch (item.evaluate) {
                    case "1":
                        holder.tv_Appraise.setBackgroundResource(R.drawable.huise_time_btn);
                        holder.tv_Appraise.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_Appraise.setVisibility(View.GONE);
                        break;
                    case "0":
                        holder.tv_Appraise.setBackgroundResource(R.drawable.yuanbiankuang2);
                        holder.tv_Appraise.setTextColor(mContext.getResources().getColor(R.color.red_text));
                        holder.daojishi.setText("服务状态:已完成");
                        holder.tv_Appraise.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Nothing starts without an orderUid. The extra "type" = "1" is
                                // added only when the technician has already been commented on.
                                if (!StringUtils.isEmpty(item.orderUid)) {
                                    Intent intent = new Intent(mContext, AppraiseActivity.class);
                                    intent.putExtra("orderUid", item.orderUid);
                                    intent.putExtra("orderNo",info.orderNo);
                                    intent.putExtra("technicianId",item.gonghao);
                                    if ("1".equals(item.isComment)){
                                        intent.putExtra("type","1");
                                    }
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        break;
                }
            }

        // isMedical "1" or "2" hides the purchase button. "0" styles it and attaches a listener.
        // An empty value takes the else branch, which does the same without rechecking isMedical
        // at click time.
        if (!StringUtils.isEmpty(item.isMedical)) {
            if (item.isMedical.equals("1")){
                holder.purchase.setVisibility(View.GONE);
                holder.purchase.setBackgroundResource(R.drawable.huise_time_btn);
                holder.purchase.setTextColor(Color.parseColor("#ffffff"));
            }
            if (item.isMedical.equals("2")){
                holder.purchase.setVisibility(View.GONE);
            }
            if (item.isMedical.equals("0")) {
                holder.purchase.setBackgroundResource(R.drawable.yuanbiankuang2);
                holder.purchase.setTextColor(mContext.getResources().getColor(R.color.red_text));
                holder.purchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The activity starts only when the technician id and service code are
                        // both present; otherwise the click does nothing.
                        if ((StringUtils.isEmpty(item.isMedical)|| item.isMedical.equals("0")) && !StringUtils.isEmpty(item.gonghao) &&
                                !StringUtils.isEmpty(item.serviceCode)) {
                            Bundle bd = new Bundle();
                            bd.putString("technicianId", item.gonghao);
                            bd.putString("ServiceItemsCode", item.serviceCode);

                            Intent intent = new Intent(mContext, ProcessOrderConfirmationActivity.class);
                            intent.putExtras(bd);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

        }else {
            holder.purchase.setBackgroundResource(R.drawable.yuanbiankuang2);
            holder.purchase.setTextColor(mContext.getResources().getColor(R.color.red_text));
            holder.purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isEmpty(item.gonghao) &&
                            !StringUtils.isEmpty(item.serviceCode)) {
                        Bundle bd = new Bundle();
                        bd.putString("technicianId", item.gonghao);
                        bd.putString("ServiceItemsCode", item.serviceCode);

                        Intent intent = new Intent(mContext, ProcessOrderConfirmationActivity.class);
                        intent.putExtras(bd);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds one row's views so a recycled row needs no new lookups. The generated binder fills
     * these fields when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        //倒计时
        @Bind(R.id.daojishi)
        TextView daojishi;
        //购买
        @Bind(R.id.purchase)
        TextView purchase;
        @Bind(R.id.tv_Appraise)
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
        TextView tv_pirce;

        @Bind(R.id.tvPrice)
        TextView tvPrice;
        //收藏
        @Bind(R.id.shouchang)
        TextView shouchang;
        //退单
        @Bind(R.id.tuidan)
        TextView tuidan;

        @Bind(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /* 时间戳的比较 */
    private String TimeCompare(String begintime)
    {
        if(CurrentTime == null){
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        long day=0;
        long hour=0;
        long min=0;
        try {
            if (begintime == null) {
                return null;
            }
            Date serviceBeginTime = CurrentTime.parse(begintime);

            long dt = System.currentTimeMillis();
            long st = serviceBeginTime.getTime();

            // Example: a difference of 93,900,000 ms gives day 1, hour 7,500,000/3,600,000 = 2 and
            // min 300,000/60,000 = 5, so the result is "1天2小时5分". Zero days or hours are omitted,
            // but minutes are always appended, so 30 seconds gives "0分".
            if (dt < st) {
                long diff = st - dt;
                day = diff / (24 * 60 * 60 * 1000);
                hour = (diff - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                min = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
                StringBuilder stringBuilder = new StringBuilder();
                if(day>0){
                    stringBuilder.append(day);
                    stringBuilder.append("天");
                }
                if(hour>0){
                    stringBuilder.append(hour);
                    stringBuilder.append("小时");
                }
                stringBuilder.append(min);
                stringBuilder.append("分");

                return stringBuilder.toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }


    //收藏
    private void CollectMethod(final int type,String techCode, final int position){
        // Sends the favourite change for one technician, with the user id read from preferences
        // and favor set to type (1 to add, 0 to remove).
        HashMap<String,String> param = new HashMap<String,String>();
        param.put("userId",PreferenceUtil.getSharedPreference("userId"));
        param.put("technicianId",techCode);
        param.put("favor",String.valueOf(type));
        RequestClient<BaseModel> req = new RequestClient<BaseModel>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                // Only a non-null reply with code "1" updates the model and redraws the row. Any
                // other reply leaves collection and the label unchanged.
                if(baseModel != null && baseModel.code.equals("1")){
                   // position is the one captured when the row was bound, so the update goes to
                   // whatever item is at that index when the reply arrives.
                   mList.get(position).collection = type;
                    updataView(position, listView);
                }
            }
        });
        // The progress display is turned off for this request.
        req.setUseProgress(false);
        req.execute("提交中...", "https://ios.shop.example/service-app/app_verify/collectionTechnician", BaseModel.class, param);
    }



}
