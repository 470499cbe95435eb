/*
 * Binds each order to a row view: it fills the status, type, count and total text and the nested
 * sub-order list, and wires the row's action buttons. getView reuses the holder kept in the row's
 * tag and re-registers every click listener on each bind, so the listeners capture the current
 * item. The remind and confirm-receipt buttons post the order number and call notifyDataSetChanged
 * when the reply code is "1". The delete icon leads through a popup and a confirm dialog to
 * delOrder, which reports back through refreshListCallback. The logistics, refund and appraise
 * buttons start other screens with order data in extras.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.CallBack.RefreshListCallback;
import com.braratro.app.R;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.MyOrderDataModel;
import com.braratro.app.ui.activity.user.order.AppraiseActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.SearchScheduleActivity;
import com.braratro.app.ui.activity.user.order.ShenQingTuiKuanActivity;
import com.braratro.app.ui.activity.user.order.ShowTuiDanActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.widget.NestedListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are read from mList inherited from BaseListAdapter; the info list given to the constructor
 * is stored, but getView never reads it.
 */
public class NewOrderListAdapter extends BaseListAdapter<MyOrderDataModel.type> {

    /**
     * A single bundle is shared by every row and every click, so it keeps keys put by earlier
     * clicks. The refund screen gets whatever "order" was stored last.
     */
    private Bundle bundle = new Bundle();
    /**
     * Must be set before a delete succeeds, because delOrder's success handler calls RefreshList
     * on it directly and leaves reloading the list to the owner.
     */
    RefreshListCallback refreshListCallback;

    public void setRefreshListCallback(RefreshListCallback refreshListCallback) {
        this.refreshListCallback = refreshListCallback;
    }

    private Activity context;
    private LayoutInflater inflater;
    /**
     * Replaced on every getView call, so it holds only the adapter built for the last bound row,
     * while each row's NestedListView keeps its own adapter.
     */
    private OrderDetailListAdapter orderDetailListAdapter;
    private ArrayList<MyOrderDataModel.type> info;
    private SimpleDateFormat CurrentTime;

    /**
     * The Activity is kept for starting screens and building dialogs; the inflater is created once
     * here and reused for rows and for the delete popup.
     */
    public NewOrderListAdapter(Activity context, ArrayList<MyOrderDataModel.type> info) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.info = info;

    }


    /**
     * When the list hands back a recycled convertView, every text, visibility and listener set
     * below overrides what the previous order left on it. A value that is not set because its
     * field is null keeps the old row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderduo = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_oreder_list_info, null); //实例化XML文件
            holderduo = new ViewHolder(convertView); //绑定控件
            // The holder rides on the view's tag, so a recycled row skips the view lookups.
            convertView.setTag(holderduo);
            convertView.setFocusable(false);
        } else {
            holderduo = (ViewHolder) convertView.getTag();
        }

        final MyOrderDataModel.type item = mList.get(position);
        // A null entry skips all binding and reaches the else branch at the end.
        if (item != null) {
            holderduo.tv_status.setText(item.status);
            // A new sub-order adapter is built for every bind from item.data and orderType, and
            // setList hands it the same data again.
            orderDetailListAdapter = new OrderDetailListAdapter(context, item.data, item.orderType);
            orderDetailListAdapter.setList(item.data);
            holderduo.list.setAdapter(orderDetailListAdapter);
            holderduo.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only order types "10" and "40" open the detail screen; taps in any other
                    // type do nothing. The tapped sub-order's position is ignored, and the whole
                    // order is opened by orderNo.
                    if ("10".equals(item.orderType) || "40".equals(item.orderType)) {
                        Intent intent = new Intent(context, NewOrderDetailActivity.class);
                        intent.putExtra("orderNo", item.orderNo);
                        intent.putExtra("laiyuan", "as");
                        context.startActivity(intent);
                    }
                }
            });
            holderduo.type.setText(item.orderTypeName);
            // The delete icon is shown only when no sub-order has one of the listed statuses
            Boolean dialgshow = false;
            // Example: type "20" with sub-order statuses "300" and "400" hides the icon because of
            // "400", and type "10" with only "200" shows it. Any type other than "10" or "20"
            // shows it, as does an empty data list. For these two types, item.data must not be
            // null because it is iterated.
            if ("10".equals(item.orderType)) {
                dialgshow = true;
                for (MyOrderDataModel.OrderData orderData : item.data) {
                    if ("100".equals(orderData.orderStatus) || "201".equals(orderData.orderStatus)) {
                        dialgshow = false;
                        break;
                    }
                }
            } else if ("20".equals(item.orderType)) {
                dialgshow = true;
                for (MyOrderDataModel.OrderData orderData : item.data) {
                    if ("100".equals(orderData.orderStatus) || "200".equals(orderData.orderStatus) || "400".equals(orderData.orderStatus) || "701".equals(orderData.orderStatus)) {
                        dialgshow = false;
                        break;
                    }
                }
            }else {
                dialgshow = true;
            }
            if (dialgshow) {
                holderduo.img_del.setVisibility(View.VISIBLE);
            } else {
                holderduo.img_del.setVisibility(View.GONE);
            }
            // A final copy of the holder, so the anonymous listeners below can reach it.
            final ViewHolder holder = holderduo;
            holderduo.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new PopupWindow anchored just below the icon, and touches
                    // outside close it. Its delete entry closes the popup first and then asks for
                    // confirmation in MethodDialog.
                    RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.delete_popu, null);
                    final PopupWindow popupWindow = new PopupWindow();
                    popupWindow.setContentView(layout);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(holder.img_del);
                    View textView = layout.findViewById(R.id.img_dellet);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            MethodDialog(item);

                        }
                    });

                }
            });
            // Example: type "20" with 3 sub-orders gives "共 3 件商品 合计:    ", and type "10" gives "共
            // 3 项服务 合计:    ". Type "40" drops the count and shows " 退款成功: ", and any other type
            // gives "共 3 合计:    ". Type "30", or no sub-orders, hides the field.
            if (item.data != null && item.data.size() > 0 && !"30".equals(item.orderType)) {
                holderduo.num.setVisibility(View.VISIBLE);
                String str = "共 " + String.valueOf(item.data.size());
                String currStrHeji = " 合计:    ";
                String currStr = "";
                switch (item.orderType) {
                    case "10":
                        currStr = " 项服务";
                        break;
                    case "20":
                        currStr = " 件商品";
                        break;
                    case "40":
                        currStrHeji = " 退款成功: ";
                        str = "";
                        break;
                    default:
                        currStr = "";
                        break;
                }
                holderduo.num.setText(str + currStr + currStrHeji);
            } else {
                holderduo.num.setVisibility(View.GONE);
            }

            // With a null totalAmout, the total shown by a recycled row stays.
            if (item.totalAmout != null) {
                holderduo.heji.setText("¥" + item.totalAmout);
            }
            // This and the following Boolean flags follow one rule: true shows the button, false
            // hides it, and null leaves its current visibility.
            if (item.evaluate != null) {
                if (item.evaluate) {
                    holderduo.tv_Appraise.setVisibility(View.VISIBLE);
                } else {
                    holderduo.tv_Appraise.setVisibility(View.GONE);
                }
            }
            if (item.remindAddressee != null) {
                if (item.remindAddressee) {
                    holderduo.remind_Addressee.setVisibility(View.VISIBLE);
                } else {
                    holderduo.remind_Addressee.setVisibility(View.GONE);
                }
            }
            // The listener is attached even when the button is hidden, and a hidden view gets no
            // taps.
            holderduo.remind_Addressee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderRemind(item.orderNo);
                }
            });
            if (item.affirmAddressee != null) {
                if (item.affirmAddressee) {
                    holderduo.affirm_Addressee.setVisibility(View.VISIBLE);
                } else {
                    holderduo.affirm_Addressee.setVisibility(View.GONE);
                }
            }
            holderduo.affirm_Addressee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmAddressee(item.orderNo);
                }
            });
            if (item.lookLogistics != null) {
                if (item.lookLogistics) {
                    holderduo.look_Logistics.setVisibility(View.VISIBLE);
                } else {
                    holderduo.look_Logistics.setVisibility(View.GONE);
                }
            }
            holderduo.look_Logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole order is serialized to JSON under "order" for
                    // SearchScheduleActivity.
                    Gson gson = new Gson();
                    bundle.putString("order", gson.toJson(item));
                    Intent intent = new Intent(mContext, SearchScheduleActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            if (item.refund != null) {
                if (item.refund) {
                    holderduo.tuidan.setVisibility(View.VISIBLE);
                } else {
                    holderduo.tuidan.setVisibility(View.GONE);
                }
            }
            holderduo.tuidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target screen is chosen by the button's current text: "退单" opens
                    // ShowTuiDanActivity and "申请退款" opens ShenQingTuiKuanActivity. Any other text
                    // does nothing, and both branches pass orderNo through the shared bundle.
                    if (holder.tuidan.getText().toString().equals("退单")) {
                        bundle.putString("orderNo", item.orderNo);
                        Intent intent = new Intent(mContext, ShowTuiDanActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (holder.tuidan.getText().toString().equals("申请退款")) {
                        // This row's order number is stored in the shared bundle before opening
                        // the screen.
                        bundle.putString("orderNo", item.orderNo);
                        Intent intent = new Intent(mContext, ShenQingTuiKuanActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            holderduo.tv_Appraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same orderNo is sent under both "orderUid" and "orderNo". Nothing opens
                    // when StringUtils.isEmpty reports it empty.
                    if (!StringUtils.isEmpty(item.orderNo)) {
                        Intent intent = new Intent(mContext, AppraiseActivity.class);
                        intent.putExtra("orderUid", item.orderNo);
                        intent.putExtra("orderNo", item.orderNo);
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {
            // For a null entry, only the appraise button is hidden, and the other views keep what
            // the recycled row showed.
            holderduo.tv_Appraise.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Posts the order number to the remind endpoint. A reply with code "1" shows its message and
     * calls notifyDataSetChanged, which re-binds visible rows from the current mList without
     * fetching new data. Any other code only shows the message, and a null reply does nothing.
     */
    private void OrderRemind(String orderUid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderUid);
        RequestClient<BaseModel> requestClient = new RequestClient(mContext);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel chatInfo) {
                if (chatInfo != null) {
                    if (chatInfo.code.equals("1")) {
                        ToastUtil.showShortMessage(mContext, chatInfo.msg);
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortMessage(mContext, chatInfo.msg);
                    }
                }
            }
        });
        requestClient.setUseProgress(false);
        // Progress display is switched off before execute receives the message text, endpoint,
        // reply class and form map.
        requestClient.execute("提交中...",
                "https://api.shop.example/api/shop-marketing-shoppingmall/shoppingMallOrder/orderRemind",
                BaseModel.class, map);
    }

    /**
     * Same request and reply handling as OrderRemind, sent to the confirm-receipt endpoint
     * instead.
     */
    private void ConfirmAddressee(String orderUid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderUid);
        RequestClient<BaseModel> requestClient = new RequestClient(mContext);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel chatInfo) {
                if (chatInfo != null) {
                    if (chatInfo.code.equals("1")) {
                        ToastUtil.showShortMessage(mContext, chatInfo.msg);
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortMessage(mContext, chatInfo.msg);
                    }
                }
            }
        });
        requestClient.setUseProgress(false);
        requestClient.execute("提交中...",
                "https://api.shop.example/api/shop-marketing-shoppingmall/shoppingMallOrder/confirmAddressee",
                BaseModel.class, map);

    }

    //    添加删除弹框
    private void MethodDialog(final MyOrderDataModel.type item) {
        // Uses the app's Dialog style and the new_message_dialog layout. Only the ok area deletes,
        // and it dismisses the dialog right after starting delOrder, so the reply arrives after
        // the dialog is gone.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.new_message_dialog, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.message);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("温馨提示");
        tv_cancel.setText("您是否确定删除此订单？删除后不可恢复");
        LinearLayout tv_caozuo = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        tv_caozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delOrder(item);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Sends the stored userId and the order's zhifuhao through ExecuteNetworkRequest's get call
     * with no loading dialog. On success, it shows the reply message and calls
     * refreshListCallback.RefreshList. The row is not removed from mList here, so the refresh
     * callback is what updates the list.
     */
    public void delOrder(final MyOrderDataModel.type item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        map.put("zhifuhao", item.zhifuhao);
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(context)
                .hashMap(map)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object result) {
                        BaseModel chatInfo = (BaseModel) result;
                        ToastUtil.showShortMessage(mContext, chatInfo.msg);
                        refreshListCallback.RefreshList();
                    }
                })
                .DialgShow(false)
                .mClass(BaseModel.class)
                .url("https://api.shop.example/api/shop-marketing-my/userAllOrder/deleteUserOrder")
                .build());
    }


    static class ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.heji)
        TextView heji;
        @BindView(R.id.purchase)
        TextView purchase;
        @BindView(R.id.shouchang)
        TextView shouchang;
        @BindView(R.id.tuidan)
        TextView tuidan;
        @BindView(R.id.tv_Appraise)
        TextView tv_Appraise;
        @BindView(R.id.affirm_Addressee)
        TextView affirm_Addressee;
        @BindView(R.id.look_Logistics)
        TextView look_Logistics;
        @BindView(R.id.remind_Addressee)
        TextView remind_Addressee;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.img_del)
        ImageView img_del;
        @BindView(R.id.list)
        NestedListView list;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
