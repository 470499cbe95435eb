/*
 * Drives the payment step for a gift project order, using extras from the launching intent and
 * order state held statically in BraratroApplication. Creation binds the views, starts an
 * asynchronous balance lookup whose result preselects a payment method, and fills the list from
 * the shared booking list. The three payment radio buttons clear one another through listeners.
 * Confirm-pay submits orderNo and giftOrderNo and opens the order detail on success, while the
 * balance, Alipay and WeChat routines pay against BraratroApplication.OrderNo. EventBus countdown
 * events and Alipay results both reach the UI through TimeHandler, and leaving through back or the
 * title's left button cancels the order and clears the shared lists.
 */
package com.braratro.app.GoodManners.GiftProjectOrder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.CallBack.RunCountDownTimerEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.CreateOrder.ActivityOrder.ArriveStoreTimeActivity;
import com.braratro.app.CreateOrder.ActivityOrder.SelectProjectActivity;
import com.braratro.app.CreateOrder.ActivityOrder.SelectTechnicianActivity;
import com.braratro.app.CreateOrder.ActivityOrder.StoresActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.adapter.ChoiceServiceAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.bean.event.ChargeMoneyEvent;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.widget.NestedListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Payment screen for a gift project order. It reads the booked items from
 * BraratroApplication.orderSubmitInfoModelList and the current order from
 * BraratroApplication.OrderNo, and it lets the user pay with member balance, WeChat or Alipay. It
 * also relays the shared payment countdown to mTvCountTime.
 */
public class MyConfirmActivity extends CommonTitleActivity {

    @Bind(R.id.list_book_stores)
    NestedListView mListBookStores;
    @Bind(R.id.rbtn_member_balance)
    RadioButton mRbtnMemberBalance;
    @Bind(R.id.rbtn_wechat)
    RadioButton mRbtnWechat;
    @Bind(R.id.rbtn_alipay)
    RadioButton mRbtnAlipay;
    @Bind(R.id.tv_pay_result_price)
    TextView mTvPayResultPrice;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.btn_to_charge)
    TextView btn_to_charge;

    /**
     * Message code for an Alipay result; it must differ from UPDATE_COUNTDOWNTIME because
     * TimeHandler switches on it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Not bound by ButterKnife; onCreate looks it up by id, and TimeHandler checks it for null
     * before writing the countdown text.
     */
    public TextView mTvCountTime = null;
    private ChoiceServiceAdapter adapter;
    private Bundle bundle;
    double deductionMoney = 0;
    private String couponCode;
    private String prompt;
    private Bundle couponbd;
    private String orderNo;
    private String giftOrderNo;
    /**
     * Stays empty until onCreate reads the stored user id; the balance lookup and balance payment
     * both send it.
     */
    private String userId = "";
    private static final int UPDATE_COUNTDOWNTIME = 2;

    /**
     * Built during field setup on the main thread, so its messages are handled on that thread;
     * onDestroy sets it to null so late results are dropped.
     */
    private TimeHandler handler = new TimeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        setContentView(R.layout.activity_order_confirmnewmy);
        // Subscribes onEventChargeMoney and both onEvent methods; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Must run after setContentView and before any bound field is touched, such as
        // btn_to_charge just below.
        ButterKnife.bind(this);

        setHeaderTitle("订单支付");
        // The launching intent must carry extras; getExtras returns null otherwise and the
        // getString calls would throw.
        bundle = getIntent().getExtras();
        couponCode = bundle.getString("couponCode");
        prompt = bundle.getString("prompt");
        orderNo = bundle.getString("orderNo");
        giftOrderNo  = bundle.getString("giftOrderNo");
        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);

        // The title's back arrow leads to the same cancel-order dialog as the hardware back key.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrderTipDialog();

            }
        });


        BraratroApplication applicationContext = (BraratroApplication) MyConfirmActivity.this.getApplicationContext();
        userId = PreferenceUtil.getSharedPreference("userId");

        adapter = new ChoiceServiceAdapter(this);
        // The result arrives asynchronously; its callback writes mTvBalance and checks a default
        // payment button.
        doBalanceAndScoreRequest();

        // An empty level or level "0" hides the charge button; any other level leaves it visible.
        String level = PreferenceUtil.getSharedPreference("memberlevel"); // 获取用户等级
        if (StringUtils.isEmpty(level)||level.equals("0")){
            btn_to_charge.setVisibility(View.GONE);
        }
        // The adapter's per-row delete goes through cancelTech, which may cancel the whole order
        // when only one row remains.
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete(String technicianId,String totalPrice,String orderUid) {

                cancelTech(technicianId,totalPrice,orderUid);
            }
        });

        // With an empty shared list no adapter is set, so the list shows nothing.
        if (BraratroApplication.orderSubmitInfoModelList.size()!=0){
            adapter.setList(BraratroApplication.orderSubmitInfoModelList);
            mListBookStores.setAdapter(adapter);
        }


        // Tapping the balance text fetches the account balance again.
        mTvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBalanceAndScoreRequest();
            }
        });
        // Wires the radio listeners only after ButterKnife has bound the buttons.
        init();
    }


    private void init() {

        // The three listeners together act like a radio group: checking one button unchecks the
        // other two. The unchecks are posted, so they run on a later pass of the UI queue rather
        // than inside this callback.
        mRbtnWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    mRbtnMemberBalance.post(new Runnable() {

                        @Override
                        public void run() {
                            mRbtnMemberBalance.setChecked(false);
                        }
                    });
                    mRbtnAlipay.post(new Runnable() {

                        @Override
                        public void run() {
                            mRbtnAlipay.setChecked(false);
                        }
                    });
                }
            }
        });
        mRbtnAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    mRbtnMemberBalance.post(new Runnable() {

                        @Override
                        public void run() {
                            mRbtnMemberBalance.setChecked(false);
                        }
                    });
                    mRbtnWechat.post(new Runnable() {

                        @Override
                        public void run() {
                            mRbtnWechat.setChecked(false);
                        }
                    });
                }

            }
        });
        mRbtnMemberBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mRbtnWechat.post(new Runnable() {

                        @Override
                        public void run() {
                            mRbtnWechat.setChecked(false);
                        }
                    });
                    mRbtnAlipay.post(new Runnable() {

                        @Override
                        public void run() {
                            mRbtnAlipay.setChecked(false);
                        }
                    });
                    // Both texts are expected to start with one currency character that
                    // substring(1) drops, e.g. "¥120.00" gives 120.0; text that does not parse
                    // throws NumberFormatException.
                    double balance = Double.parseDouble(mTvBalance.getText().toString().substring(1));
                    // With a balance of 50 and a price of 80 the balance button is unchecked
                    // again, and no other method is checked in its place.
                    if (!(balance >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)))) {
                        // Uses the server-provided hint when there is one and the built-in text
                        // otherwise.
                        showMessage(BraratroApplication.hint.balance_over==null?"账户余额不足！":BraratroApplication.hint.balance_over);
                        mRbtnMemberBalance.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Adds the serviceAmount strings of every booked item, e.g. "98" and "120.5" give 218.5; an
     * empty list gives 0.
     */
    private double getSumPrice() {
        double sum = 0;
        int len = BraratroApplication.orderSubmitInfoModelList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                sum += Double.parseDouble(BraratroApplication.orderSubmitInfoModelList.get(i).serviceAmount);
            }
        }
        return sum;
    }

    @OnClick({R.id.btn_confirm_pay, R.id.btn_to_charge})
    public void onClick(View v) {
        // Both bound buttons share this handler, so it branches on the clicked view's id.
        switch (v.getId()) {
            case R.id.btn_confirm_pay:
                // Sends the order numbers from the intent extras, not BraratroApplication.OrderNo.
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo",orderNo);
                params.put("giftOrderNo",giftOrderNo);
                RequestClient<BaseModel> req = new RequestClient<>(me);
                req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel result) {
                        // A null result shows nothing; only code "1" moves on to the order detail,
                        // and any other code shows the server message.
                        if (result != null) {
                            if (result.code.equals("1")) {
                                Toorderinfo(orderNo);
                            }else {
                                showMessage(result.msg);
                            }
                        }
                    }
                });
                // Arguments are the loading text, the endpoint, the result class to parse into and
                // the form parameters.
                req.execute("提交中...", "https://app-host.example/mobile-app/app_verify/giftOrderPayment", BaseModel.class, params);

                break;
            case R.id.btn_to_charge:
                // A ChargeMoneyEvent delivered later makes onEventChargeMoney reload the balance.
                startActivity(MyReChargeActivity.class);
                break;
        }
    }

    /**
     * Asks for confirmation with the prompt text from the intent before paying; when nothing is
     * booked it shows a message instead.
     */
    private void showExecutePayDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size()>0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(prompt);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Empties the "cache_json" cache entry before the payment request starts.
                    ACache.get(me).put("cache_json", "");
                    executePay();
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
        }else {
            showMessage("无可操作的调理师不能下单！");
        }
    }

    /**
     * Picks a payment route from the checked button and the price text. With balance checked and
     * enough funds, balance payment runs. Separately, a price of zero runs balance payment when
     * balance is not checked; otherwise Alipay or WeChat runs if checked. E.g. price "¥58.00" with
     * Alipay checked calls executeAlipayPay; price "¥0.00" with WeChat checked calls
     * executeBalancePay and does not open WeChat.
     */
    private void executePay() {
        if (mRbtnMemberBalance.isChecked()) {
            double balance = Double.parseDouble(mTvBalance.getText().toString().substring(1));
            if (balance >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                executeBalancePay(); // 执行余额支付
            } else {
                showMessage(BraratroApplication.hint.balance_over==null?"账户余额不足！":BraratroApplication.hint.balance_over);
            }
        }
        // The 0.0001 threshold treats tiny leftovers from floating-point arithmetic as zero.
        if (Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)) <= 0.0001) {
            if (!mRbtnMemberBalance.isChecked()) {
                executeBalancePay(); // 执行余额支付
            }
        } else {
            if (mRbtnAlipay.isChecked()) {
                executeAlipayPay();
            }
            if (mRbtnWechat.isChecked()) {
                execuWechatPay();
            }
        }
    }

    /**
     * 执行微信支付
     */
    private void execuWechatPay() {
        // WechatPayActivity handles the payment itself; it gets the order number, a source marker
        // and the price without its currency character.
        Bundle bd = new Bundle();
        bd.putString("couponNo", "");
        bd.putString("outTradeNo", BraratroApplication.OrderNo);
        bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bd.putString("resultprice",mTvPayResultPrice.getText().toString().substring(1));
        startActivity(WechatPayActivity.class, bd);
    }

    /**
     * 执行支付宝支付
     */
    private void executeAlipayPay() {
        // First asks the server for the signed Alipay parameter for this order, then runs the
        // payment on a new thread, because PayTask.pay blocks until the payment UI returns.
        HashMap<String, String> params = new HashMap<>();
        params.put("outTradeNo", BraratroApplication.OrderNo);
        RequestClient<AlipayPayResult> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    final String signParam = result.param;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MyConfirmActivity.this);
                            String result = alipay.pay(signParam, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Reads handler into a local variable once, since onDestroy may set
                            // the field to null while this thread is running.
                            TimeHandler payHandler = handler;
                            if (payHandler != null) {
                                payHandler.sendMessage(msg);
                            }
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    showMessage("支付宝支付失败...");
                }
            }
        });
        req.execute("支付宝支付中...", "https://app-host.example/mobile-app/app/AlipayParam", AlipayPayResult.class, params);

    }


    /**
     * 执行余额支付
     */
    private void executeBalancePay() {
        // Pays from the member balance with type "0"; on code "1" it stops the shared countdown,
        // shows the remaining money and opens the order detail.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("type", "0");
        RequestClient<BalancePayResult> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
            @Override
            public void onLoadFinish(BalancePayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // Cancelling the shared countdown stops timeout events from arriving after
                        // a successful payment.
                        BraratroApplication.countDownTimer.cancel(); // 关闭订单支付倒计时
                        mTvBalance.setText("¥" + result.money);
                        Bundle bd = new Bundle();
                        bd.putString("orderNo", BraratroApplication.OrderNo);
                        bd.putString("payMethod", "余额支付");
                        bd.putString("tip",result.tip);
                        Toorderinfo(BraratroApplication.OrderNo);
                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("余额支付失败...");
                }
            }
        });
        req.execute("余额支付中...", "https://app-host.example/mobile-app/app_verify/orderByBalance", BalancePayResult.class, params);

    }

    /**
     * Opens the order detail with the order number and a "laiyuan" marker of "1", then finishes;
     * that triggers onDestroy, which closes the other booking screens.
     */
    private void Toorderinfo(String orderNo) {
        Intent intent=new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("laiyuan", "1");
        startActivity(intent);
        finish();
    }



    /**
     * 是否选择支付方式
     */
    private boolean isSelectePayMethod() {
        // True when at least one of the three payment buttons is checked.
        boolean isSelected = false;
        if (mRbtnMemberBalance.isChecked()) {
            isSelected = true;
        }
        if (mRbtnAlipay.isChecked()) {
            isSelected = true;
        }
        if (mRbtnWechat.isChecked()) {
            isSelected = true;
        }

        return isSelected;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /*查询账户余额*/
    private void doBalanceAndScoreRequest() {
        // Fetches the account, adds balance and giftBalance, and preselects member balance when
        // the sum covers the price, otherwise WeChat. E.g. balance "30", giftBalance "20" and a
        // price of ¥45 give a sum of 50, so the balance button is checked. An empty balance shows
        // "¥0.00", ignores giftBalance and checks nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RequestClient<BalanceAndScore> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    // Only b starts at 0.0; a is assigned only in the branch that uses it.
                    Double a , b = 0.0;
                    if (!StringUtils.isEmpty(result.balance)){
                        a = Double.parseDouble(result.balance);

                        if (!StringUtils.isEmpty(result.giftBalance)){
                            b = Double.parseDouble(result.giftBalance);
                        }
                        Double sum = a+b;
                        if (sum >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))){
                            // Posting defers the check until after mTvBalance has been set below,
                            // so the balance listener's own sufficiency check reads the new total
                            // and not the old text.
                            mRbtnMemberBalance.post(new Runnable() {

                                @Override
                                public void run() {
                                    mRbtnMemberBalance.setChecked(true);
                                }
                            });
                        }else {
                            mRbtnWechat.post(new Runnable() {

                                @Override
                                public void run() {
                                    mRbtnWechat.setChecked(true);
                                }
                            });
                        }
                        mTvBalance.setText("¥" + NumberFormat.format(sum));
                    }else {
                        mTvBalance.setText("¥0.00");
                    }

                } else {
                    showMessage("数据获取失败...");
                }
            }
        });
        req.execute("正在获取数据...", "https://app-host.example/mobile-app/app_verify/searchAccountInfoByUserId", BalanceAndScore.class, params);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not finish until the user
        // answers the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancleOrderTipDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * With nothing booked it goes straight to the main screen. Otherwise, on confirm, it opens the
     * main screen, finishes, stops the countdown and asks the server to cancel
     * BraratroApplication.OrderNo. The response is handled after finish() has been called.
     */
    private void cancleOrderTipDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size()==0){
            startActivity(MainActivity.class);
            finish();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyConfirmActivity.this);
            builder.setMessage(BraratroApplication.hint.cancelOrder==null?"你确定取消支付该订单吗？":BraratroApplication.hint.cancelOrder);
            builder.setTitle("温馨提示");
            builder.setPositiveButton(BraratroApplication.hint.option_cancel==null?"确认":BraratroApplication.hint.option_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    startActivity(MainActivity.class);
                    finish();
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel(); //关闭实时支付倒计时
                    }
                    HashMap<String,String> params = new HashMap<>();
                    params.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(MyConfirmActivity.this);
                    cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                        @Override
                        public void onLoadFinish(CancleOder cancleOder) {
                            if (cancleOder!=null){
                                if (cancleOder.code.equals("1")){
                                    dialog.dismiss();
                                    // The shared booking and technician lists are cleared only
                                    // when the server confirms the cancellation; on failure they
                                    // keep their contents.
                                    BraratroApplication.orderSubmitInfoModelList.clear();
                                    BraratroApplication.Technicianlist.clear();

                                }else {
                                    showMessage(cancleOder.msg);
                                }
                            }else {
                                showMessage("取消订单失败...");
                            }
                        }
                    });
                    cancleoderReq.execute("正在取消订单...", "https://app-host.example/mobile-app/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
                }
            });
            builder.setNegativeButton(BraratroApplication.hint.option_confirm==null?"取消":BraratroApplication.hint.option_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Finishes the booking-flow screens tracked by ActivityManager, stops event delivery, drops
     * queued handler messages and sets the handler to null so a still-running Alipay thread posts
     * nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().finishActivity(SelectProjectActivity.class);
        ActivityManager.getInstance().finishActivity(MyConfirmActivity.class);
        ActivityManager.getInstance().finishActivity(SelectTechnicianActivity.class);
        ActivityManager.getInstance().finishActivity(ArriveStoreTimeActivity.class);
        ActivityManager.getInstance().finishActivity(StoresActivity.class);
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(SDK_PAY_FLAG);
            handler.removeMessages(UPDATE_COUNTDOWNTIME);
            handler = null;
        }
    }

    /**
     * Uses EventBus's default mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void onEventChargeMoney(ChargeMoneyEvent event) {
        if (event != null) {
            doBalanceAndScoreRequest();
        }
    }

    /**
     * When one item is left, removing it means cancelling the whole order, so it confirms first
     * and then returns to the main screen; with more items it removes the row without asking. Its
     * arguments are passed on to clearOrder in a different order.
     */
    private void cancelTech(final String TechCode,String totalPrice,String orderUid) {
        if (BraratroApplication.orderSubmitInfoModelList.size()==1){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定取消该订单?");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(MainActivity.class);
                    finish();
                    clearOrder(orderUid,TechCode,totalPrice);
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel(); // 关闭实时支付倒计时
                    }
                    ACache.get(me).put("cache_json", "");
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
        }else {
            clearOrder(orderUid,TechCode,totalPrice);
        }

    }

    /**
     * Asks the server to cancel one technician's part by orderUid and employeeNum; on code "1" it
     * removes list entries whose techCode matches and refreshes the adapter.
     */
    private void clearOrder(String orderUid,final String TechCode, String totalPrice) {
        final HashMap<String, String > param = new HashMap<>();
        param.put("orderUid",orderUid);
        param.put("employeeNum",TechCode);
        RequestClient<BaseModel> req = new RequestClient<>(MyConfirmActivity.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        for (int i=0;i<BraratroApplication.orderSubmitInfoModelList.size();i++){
                            if (BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(TechCode)){
                                BraratroApplication.orderSubmitInfoModelList.remove(i);

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        showMessage(baseModel.msg);
                    }


                }
            }
        });
        req.execute("正在提交...", "https://app-host.example/mobile-app/app_verify/cancelOrderByOrderUid", BaseModel.class, param);
    }

    /*更新支付倒计时*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunCountDownTimerEvent messageEvent) {
        // Hands the countdown text to TimeHandler as an UPDATE_COUNTDOWNTIME message, which writes
        // it into mTvCountTime.
        Message message = new Message();
        message.what = UPDATE_COUNTDOWNTIME;
        message.obj = messageEvent.getMessage();
        handler.sendMessage(message);

    }

    /*订单超时*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent) {
        // Passing true makes the dialog's OK button open the main screen after dismissing.
        ShowDialog(BraratroApplication.hint.overTime==null?"当前订单已超时请重新下单!":BraratroApplication.hint.overTime, true);

    }


    /**
     * Shows a dialog that neither the back key nor an outside touch can dismiss; only its OK area
     * closes it, and it opens the main screen when show is true.
     */
    public  LinearLayout ShowDialog(String msg,final boolean show) {
        Dialog dialog = null;
        LinearLayout linearLayou = null;
        if (dialog == null) {
            dialog = new Dialog(this,
                    R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.message_dialog, null);
            TextView textView = (TextView) view
                    .findViewById(R.id.message);
            textView.setText(msg);

            linearLayou = (LinearLayout) view
                    .findViewById(R.id.ok);
            final Dialog finalDialog = dialog;
            linearLayou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    if (show){
                        startActivity(MainActivity.class);
                    }
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
        return null;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity reachable; messages arriving after the activity is collected are ignored.
     */
    public static class TimeHandler extends Handler {

        private final WeakReference<MyConfirmActivity> mActivity;

        public TimeHandler(MyConfirmActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyConfirmActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // The object is the raw result string returned by PayTask.pay.
                        activity.aliyunPayHandler((String) msg.obj);
                        break;
                    case UPDATE_COUNTDOWNTIME:
                        // Only the view lookup in onCreate sets mTvCountTime, so the null check
                        // covers messages handled before that.
                        if (activity.mTvCountTime != null) {
                            activity.mTvCountTime.setText(msg.obj.toString());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Parses the Alipay result string through PayResult. Status "9000" stops the countdown,
     * reports success and opens the order detail. Status "8000" only shows a pending message and
     * keeps the screen open, and any other status shows a failure message.
     */
    public void aliyunPayHandler(String resultStr) {
        PayResult payResult = new PayResult(resultStr);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            BraratroApplication.countDownTimer.cancel(); // 关闭订单支付倒计时
            showMessage("支付成功");
            Bundle bd = new Bundle();
            bd.putString("orderNo", BraratroApplication.OrderNo);
            bd.putString("payMethod", "支付宝支付");
            Toorderinfo(BraratroApplication.OrderNo);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showMessage("支付结果确认中");
        } else {
            showMessage("支付失败");
        }

    }



}
