/*
 * Confirms a course-of-treatment order, working on shared state held statically on
 * BraratroApplication: OrderNo, the per-technician entries in orderSubmitInfoModelList,
 * Technicianlist, countDownTimer and hint. The user can remove a technician through the adapter
 * callback (cancelTech), submit payment (showExecutePayDialog then Submit), or cancel the whole
 * order from either back control (cancleOrderTipDialog). Each path sends an asynchronous
 * RequestClient call and acts only when the response arrives. Countdown ticks arrive as EventBus
 * events and reach mTvCountTime through mHandler. The end-of-countdown event shows a dialog that
 * leads back to MainActivity.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.CallBack.RunCountDownTimerEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.MainMenu.HomeActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.ChoiceServiceAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.ACache;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.widget.NestedListView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 疗程订单确认界面
 */
public class CourseOfTreatmentOrderConfirmActivity extends CommonTitleActivity implements View.OnClickListener {

    @Bind(R.id.list_book_stores)
    NestedListView mListBookStores;
    @Bind(R.id.btn_confirm_pay)
    LinearLayout btn_confirm_pay;

    private ChoiceServiceAdapter adapter;    // 服务项目列表适配器

    private static final int UPDATE_COUNTDOWNTIME = 0x0002; // 更新倒计时
    /**
     * Held statically and assigned in onCreate; handleMessage skips the update while it is still
     * null.
     */
    public static TextView mTvCountTime = null;  //倒计时视图
    private Bundle bundle;
    private String medicalOrder;    //疗程订单号

    /**
     * Created during construction on the main thread, so it handles messages there.
     * UPDATE_COUNTDOWNTIME messages carry the formatted countdown text in msg.obj, and any other
     * what code is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_COUNTDOWNTIME:
                    if (mTvCountTime != null) {
                        mTvCountTime.setText(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_courseoftreatmentorderconfirm);
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Binding has to follow setContentView so that the layout's ids can be found; the
        // ViewBinder fills mListBookStores and btn_confirm_pay here.
        ButterKnife.bind(this);

        setHeaderTitle("疗程订单确认");

        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);

        // The launching intent must carry extras with a medicalOrder string, which Submit later
        // sends to the server.
        bundle = this.getIntent().getExtras();
        medicalOrder = bundle.getString("medicalOrder");

        // 点击左侧返回按钮
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button goes through the same confirmation path as the
                // hardware back key in onKeyDown.
                cancleOrderTipDialog();
            }
        });

        BraratroApplication applicationContext = (BraratroApplication) getApplicationContext();
        adapter = new ChoiceServiceAdapter(this);
        // Each row's delete action reports the technician, price and order uid; cancelTech sends
        // the technician and uid to the server.
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete(String technicianId, String totalPrice, String orderUid) {
                cancelTech(technicianId, totalPrice, orderUid);
            }
        });

        btn_confirm_pay.setOnClickListener(this);

        // The adapter is attached only when the shared list has entries, so an empty list leaves
        // the view without an adapter.
        if(BraratroApplication.orderSubmitInfoModelList.size()!=0){
            adapter.setList(BraratroApplication.orderSubmitInfoModelList);
            mListBookStores.setAdapter(adapter);
        }
    }

    /**
     * 显示确认支付对话框
     */
    private void showExecutePayDialog() {
        // The confirmation dialog appears only while at least one technician entry remains;
        // otherwise a message says the order cannot be placed.
        if (BraratroApplication.orderSubmitInfoModelList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("你确定预约该订单吗？");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Submit only starts the asynchronous request, so the cache_json entry is
                    // overwritten with an empty string and the dialog dismissed before the server
                    // answers.
                    Submit();
                    ACache.get(me).put("cache_json", "");
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } else {
            showMessage("无可操作的调理师不能下单！");
        }
    }

    /**
     * Opens the order detail screen for the given order number; it is called only after Submit
     * gets a success code.
     */
    private void Toorderinfo(String orderNo) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("laiyuan", "1");// 订单来源
        startActivity(intent);
    }

    // 下单
    private void Submit() {
        // The payment request pairs the application-wide OrderNo with this screen's medicalOrder.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderNo", BraratroApplication.OrderNo);
        param.put("medicalOrder", medicalOrder);

        RequestClient<BaseModel> req = new RequestClient<BaseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                // Code "1" means success and opens the order detail, any other code shows the
                // server's msg, and a null response does nothing.
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        Toorderinfo(BraratroApplication.OrderNo);
                    } else {
                        showMessage(baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "http://api.example/app/app_verify/medicalOrderPayment", BaseModel.class, param);
    }

    /**
     * Builds a non-cancelable dialog from the message_dialog layout showing msg; tapping its ok
     * view dismisses it and, when show is true, starts MainActivity.
     */
    public LinearLayout ShowDialog(String msg, final boolean show) {
        Dialog dialog = null;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            // The click listener needs a final copy because the local dialog variable is assigned
            // more than once.
            final Dialog finalDialog = dialog;
            linearLayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    if (show) {
                        startActivity(MainActivity.class);
                    }
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
        return null;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_pay:  //确认支付
                showExecutePayDialog();
                break;
        }
    }

    // 点击返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here, returning true; other keys get the default handling.
        boolean processed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancleOrderTipDialog();
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    /**
     * 取消订单时的提示弹框
     */
    private void cancleOrderTipDialog() {
                // With no entries left there is no order to cancel on the server, so it goes to
                // MainActivity and closes the booking-flow activities tracked by ActivityManager,
                // including this one.
                if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
            finish();
            startActivity(MainActivity.class);
            ActivityManager.getInstance().finishActivity(CourseOfTreatmentOrderConfirmActivity.class);
            ActivityManager.getInstance().finishActivity(NewTechnicianListActivity.class);
            ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
            ActivityManager.getInstance().finishActivity(HomeActivity.class);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("你确定取消支付该订单吗？");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // On confirm, MainActivity starts and the shared countdown stops at once; the
                    // cancel request then runs, and only a success code finishes this screen and
                    // empties both shared lists.
                    startActivity(MainActivity.class);
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(CourseOfTreatmentOrderConfirmActivity.this);
                    cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                        @Override
                        public void onLoadFinish(CancleOder cancleOder) {
                            // A failure code shows the server's msg, and a null response shows a
                            // generic failure text; in both cases the shared lists are kept.
                            if (cancleOder != null) {
                                if (cancleOder.code.equals("1")) {
                                    finish();
                                    dialog.dismiss();
                                    BraratroApplication.orderSubmitInfoModelList.clear();
                                    BraratroApplication.Technicianlist.clear();
                                } else {
                                    showMessage(cancleOder.msg);
                                }
                            } else {
                                showMessage("取消订单失败...");
                            }
                        }
                    });
                    cancleoderReq.execute("正在取消订单...", "http://api.example/app/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further onEvent calls, and pending countdown messages are removed
        // before the handler reference is dropped.
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(UPDATE_COUNTDOWNTIME);
        mHandler = null;
    }

    /**
     * Asks the server to remove one technician, sent as employeeNum, from the order identified by
     * orderUid; only after a success code is the local list changed.
     */
    private void cancelTech(final String TechCode, final String totalPrice, final String orderUid) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderUid", orderUid);
        param.put("employeeNum", TechCode);

        RequestClient<BaseModel> req = new RequestClient<BaseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // Removes local entries whose techCode equals the technician just
                        // cancelled on the server.
                        for (int i = 0; i < BraratroApplication.orderSubmitInfoModelList.size(); i++) {
                            if (BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(TechCode)) {
                                BraratroApplication.orderSubmitInfoModelList.remove(i);
                            }
                        }
                        // If the last technician is gone, a non-cancelable dialog with only a
                        // confirm button stops the countdown, clears the cache_json entry and
                        // returns to MainActivity. Otherwise the list is just redrawn.
                        if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CourseOfTreatmentOrderConfirmActivity.this);
                            builder.setMessage("确定取消该订单?");
                            builder.setTitle("温馨提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (BraratroApplication.countDownTimer != null) {
                                        BraratroApplication.countDownTimer.cancel();
                                    }

                                    ACache.get(me).put("cache_json", "");
                                    startActivity(MainActivity.class);
                                    finish();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        showMessage(baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "http://api.example/app/app_verify/cancelOrderByOrderUid", BaseModel.class, param);
    }

    // 更新倒计时显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunCountDownTimerEvent messageEvent) {
        // Routes the countdown text through mHandler instead of setting it directly: the event's
        // message becomes msg.obj, and handleMessage writes it to mTvCountTime.
        Message message = new Message();
        message.what = UPDATE_COUNTDOWNTIME;
        message.obj = messageEvent.getMessage();
        mHandler.sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent) {
        // When the countdown ends, the configured hint.overTime text is shown, or a built-in
        // timeout message when it is null; passing true makes the dialog's ok button open
        // MainActivity.
        ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime, true);
    }

}
