/*
 * Pays for a submitted order by member balance, Alipay or WeChat while a countdown runs. onCreate
 * takes the chosen services and the OrderSubmitResult from the extras, fills the price fields and
 * list, and fetches the user's balance. onResume builds a new CountDownTimer from the remaining
 * time, and onPause cancels it and records when the pause began. Confirming checks that a method
 * is selected, asks again, clears the "cache_json" cache entry and dispatches in executePay; the
 * Alipay result comes back to the main thread through mHandler. The title or back key asks the
 * server to cancel the order, and the timeout returns the user to MainActivity.
 */
package com.braratro.app.NewActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.activity.AllStoresActivity;
import com.braratro.app.activity.ChoicedServiceActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrderConfirmActivity;
import com.braratro.app.activity.PaySuccessActivity;
import com.braratro.app.activity.ReChargeActivity;
import com.braratro.app.activity.ServicesContentActivity;
import com.braratro.app.activity.TechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.ChoiceServiceAdapters;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.OrderSubmitResult;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.widget.NestedListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单确认
 */
public class JiaTingGuanAiActivity extends Activity implements View.OnClickListener {
    /**
     * The what-code that links the Alipay worker thread's message to the matching branch in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the remaining time as "mm:ss"; onResume parses this text back to work out how much
     * time is left after a pause.
     */
    public static TextView mTvCountTime = null;
    /**
     * 标题栏中间布局
     */
    private RelativeLayout ly_title_bar_center;
    /**
     * Millisecond timestamps of the latest resume (aftertime) and pause (beforetime); beforetime
     * stays 0 until the first onPause, which onResume uses to detect the first start.
     */
    long aftertime;
    long beforetime;
    NestedListView mListBookStores;
    RadioButton mRbtnMemberBalance;
    RadioButton mRbtnAlipay , mRbtnWechat;
    TextView mTvBalance;
    Button mBtnToCharge;
    Button btn_confirm_pay;
    private IConfig config;
    /**
     * Balance from doBalanceAndScoreRequest, checked in executePay; it stays 0 until a non-empty
     * reply arrives, so until then every balance payment is refused.
     */
    private double dangqianyue;
    private String userId = "";
    /**
     * Order time limit in milliseconds, taken from the server's seconds; 0 when the order carries
     * no time.
     */
    private int countTime = 0;
    /**
     * Duration in milliseconds for the next CountDownTimer, set in onResume.
     */
    int time = 0;
    TextView tv_pay_result_price, tv_service_total_price,tv_coupon_dikou_price;
    private String price = "";
    private String orderNo = "";
    private String jine = "";
    private String fuwukaishishijian;
    /**
     * The order's actMoney, the amount actually charged; all three payment paths and the success
     * page use it.
     */
    private String shijizhifujine="";
    private ChoiceServiceAdapters mAdapter;
    private List<ChoiceService> mChoiceServiceList = new ArrayList<>();
    private OrderSubmitResult mOrderSubmitResult;
    public Context me;
    private CountDownTimer mTimer;
    /**
     * Created with the activity on the main thread, so the Alipay worker thread can post its
     * result here and the toasts and screen changes run on the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // The outcome depends only on resultStatus: "9000" success, "8000" pending,
                    // anything else failure.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(me, "支付成功", Toast.LENGTH_SHORT).show();
                        // The success page receives the order number, the charged amount and the
                        // method label; finish() means back does not return to this payment
                        // screen.
                        Bundle bd = new Bundle();
                        bd.putString("orderNo", orderNo);
                        bd.putString("price", shijizhifujine);
                        bd.putString("payMethod", "支付宝支付");
                        startActivity(PaySuccessActivity.class , bd);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(me, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(me, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only minutes and seconds are kept. Both the elapsed pause time and the displayed countdown
     * are converted with this same format, so the time zone offset cancels in onResume's
     * subtraction.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ting_guan_ai);
        me = this;
        mListBookStores = (NestedListView) findViewById(R.id.list_book_stores);
        mRbtnMemberBalance = (RadioButton) findViewById(R.id.rbtn_member_balance);
        mRbtnMemberBalance.setOnClickListener(this);
        btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay);
        btn_confirm_pay.setOnClickListener(this);
        mBtnToCharge = (Button) findViewById(R.id.btn_to_charge);
        mBtnToCharge.setOnClickListener(this);
        mRbtnWechat = (RadioButton) findViewById(R.id.rbtn_wechat);
        mRbtnWechat.setOnClickListener(this);
        mRbtnAlipay = (RadioButton) findViewById(R.id.rbtn_alipay);
        mRbtnAlipay.setOnClickListener(this);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvBalance.setOnClickListener(this);
        tv_pay_result_price = (TextView) findViewById(R.id.tv_pay_result_price);
        tv_service_total_price = (TextView) findViewById(R.id.tv_service_total_price);
        tv_coupon_dikou_price = (TextView) findViewById(R.id.tv_coupon_dikou_price);
            /*
          标题栏中间布局
         */
        ly_title_bar_center = (RelativeLayout) findViewById(R.id.ly_title_bar_center);
        ly_title_bar_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no services listed the screen just closes; otherwise the user must confirm
                // cancelling the order on the server.
                if (mChoiceServiceList.size() == 0) {
                    finish();
                } else {
                    cancleOrderTipDialog();
                }
            }
        });
        //赋值
        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        userId = config.getString("userId", "");
        // Must follow the userId lookup above, because the request sends userId.
        doBalanceAndScoreRequest();

        //定时
        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);
        // The service start time, handed to the list adapter.
        fuwukaishishijian = getIntent().getStringExtra("time");
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mChoiceServiceList = bd.getParcelableArrayList("cache_choiced_services");
            mOrderSubmitResult = bd.getParcelable("order_submit");
            jine = mOrderSubmitResult.price;
            // The coupon deduction is the total minus the payable amount. For example, price
            // "100.0" and actMoney "80.0" give 20.0, shown as "￥20.00" because "0" is appended to
            // "20.0".
            Double couponDiscount = Double.parseDouble(mOrderSubmitResult.price) - Double.parseDouble(mOrderSubmitResult.actMoney);
            tv_pay_result_price.setText("￥" + mOrderSubmitResult.actMoney);
            tv_service_total_price.setText("￥" + mOrderSubmitResult.price);
            shijizhifujine =mOrderSubmitResult.actMoney;
            tv_coupon_dikou_price.setText("￥" + couponDiscount + "" + "0");
            if (mOrderSubmitResult != null) {
                if (!StringUtils.isEmpty(mOrderSubmitResult.time)) {
                    // The server sends seconds; "600" becomes 600000 ms, which shows as 10:00.
                    countTime = Integer.parseInt(mOrderSubmitResult.time) * 1000;
                }
                price = mOrderSubmitResult.price;
                orderNo = mOrderSubmitResult.orderNo;
            }
            //预约门店
            mAdapter = new ChoiceServiceAdapters(JiaTingGuanAiActivity.this, fuwukaishishijian);
            mAdapter.setList(mChoiceServiceList);
            mListBookStores.setAdapter(mAdapter);
        }
    }

    /**
     * 检查付款方式
     *
     * @return
     */
    private boolean isSelectePayMethod() {
        // True if any of the three radio buttons is checked; it does not require exactly one.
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

    /*
    *取消订单
     */
    private void cancleOrderTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定取消支付该订单吗？");
        builder.setTitle("温馨提示");
        // On code "1" the service-choice screen is closed too and RESULT_OK goes back to the
        // caller. Otherwise the toast shows the server's msg, or a generic failure when there is
        // no reply.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", orderNo);
                RequestClient<CancleOder> cancleoderReq = new RequestClient<>(JiaTingGuanAiActivity.this);
                cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                    @Override
                    public void onLoadFinish(CancleOder cancleOder) {
                        if (cancleOder != null) {
                            if (cancleOder.code.equals("1")) {
                                ActivityManager.getInstance().finishActivity(ChoicedServiceActivity.class);
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(me, cancleOder.msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(me, "取消订单失败...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancleoderReq.execute("正在取消订单...", "http://api.example/app-server/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void onPause() {
        System.out.println(sdf.format(new Date()));
        // onResume subtracts this pause timestamp from its own to find how long the screen was
        // away.
        beforetime = System.currentTimeMillis();
        super.onPause();
        // The timer is stopped so no ticks or timeout fire while the screen is hidden; onResume
        // always runs first, so mTimer is set by now.
        mTimer.cancel();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        aftertime = System.currentTimeMillis();
        // On the first resume beforetime is 0, so the difference equals aftertime. The server
        // limit is used, or 180000 ms (3:00) when the order has none.
        if(beforetime==0 && aftertime-beforetime==aftertime ){
            if (countTime != 0) {
                time = countTime;
            } else {
                time = 180000;
            }
        }
        // On later resumes the time left is the displayed countdown minus the pause length.
        // Example: "05:00" shown and a 90 s pause formats to "01:30", so 300000 - 90000 = 210000
        // ms and the timer restarts at 03:30. On a parse error time keeps its previous value.
        if(aftertime-beforetime !=aftertime){
            try {
                Date dt = sdf.parse(sdf.format(aftertime-beforetime));
                Date dt1 = sdf.parse(mTvCountTime.getText().toString());
                System.out.println("dt1："+dt1+"dt:"+dt);
                time = (int) (dt1.getTime()-dt.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        super.onResume();

        //订单超时
        mTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long mss) {
                // Splits the remaining milliseconds into units, but only minute and second reach
                // the text, so 210000 shows as "03:30". An hour or more shows only the minutes
                // past the hour.
                long day = mss / (1000 * 60 * 60 * 24);
                long hour = (mss - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minute = (mss - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
                long second = (mss - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                long millisecond = mss - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60) - second * (1000);
                String mi;
                if (minute < 10) {
                    mi = "0" + minute;
                } else {
                    mi = "" + minute;
                }
                String s;
                if (second < 10) {
                    s = "0" + second;
                } else {
                    s = "" + second;
                }

                mTvCountTime.setText(mi + ":" + s);
            }

            @Override
            public void onFinish() {
                timeoutDialog();
            }
        };
        mTimer.start();
    }

    /**
     * 支付超时提示框
     */
    private void timeoutDialog() {
        // The dialog cannot be dismissed; its only button clears the cached "cache_json", closes
        // the purchase-flow screens and MainActivity, starts a fresh MainActivity and then
        // finishes all tracked activities.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("支付时间已过，订单将会自动取消");
        builder.setTitle("温馨提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                ACache.get(me).put("cache_json", "");
                ActivityManager.getInstance().finishActivity(OrderConfirmActivity.class);// 关闭订单确认界面
                ActivityManager.getInstance().finishActivity(ChoicedServiceActivity.class);
                ActivityManager.getInstance().finishActivity(ServicesContentActivity.class);
                ActivityManager.getInstance().finishActivity(TechnicianListActivity.class);
                ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                ActivityManager.getInstance().finishActivity(AllStoresActivity.class);
                ActivityManager.getInstance().finishActivity(MainActivity.class);
                Intent intent = new Intent(JiaTingGuanAiActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                ActivityManager.getInstance().finishAllActivity();
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 显示支付提示框
     */
    private void showExecutePayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定支付该订单吗？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The cache entry is cleared before any payment starts, whatever method is chosen.
                ACache.get(me).put("cache_json", "");
                executePay();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 付款
     */
    private void executePay() {
        // The three checks are independent. The balance path pays only when the charged amount is
        // no more than the fetched balance, e.g. 80.0 against 50.0 shows "当前余额不足".
        if (mRbtnMemberBalance.isChecked()) {
            if (Double.parseDouble(shijizhifujine)<=dangqianyue){
                zhanghuzhifu();
            }else {
                Toast.makeText(me, "当前余额不足", Toast.LENGTH_SHORT).show();
            }
        }
        if (mRbtnAlipay.isChecked()) {
            executeAlipayPay();
        }
        if (mRbtnWechat.isChecked()) {
            weixinzhifu();
        }
    }
    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back always asks before leaving, even with an
        // empty service list, unlike the title tap.
        cancleOrderTipDialog();
    }
    /**
     * 余额支付
     */
    public void zhanghuzhifu() {
        // Sends the user, the order, an empty coupon and type "3".
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderNo", orderNo);
        params.put("couponNo", "");
        params.put("type", "3");

        RequestClient<BalancePayResult> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
            @TargetApi(16)
            @Override
            public void onLoadFinish(BalancePayResult result) {
                if (result != null) {
                    // On code "1" the balance label shows the remaining money and the success page
                    // also gets the server's tip. Any other reply, or none, leaves the screen
                    // unchanged with no message.
                    if (result.code.equals("1")) {
                        mTvBalance.setText("¥" + result.money);
                        Bundle bd = new Bundle();
                        bd.putString("orderNo", orderNo);
                        bd.putString("price", shijizhifujine);
                        bd.putString("payMethod", "余额支付");
                        bd.putString("tip", result.tip);
                        startActivity(PaySuccessActivity.class, bd);
                        finish();
                    }
                }
            }
        });
        req.execute("余额支付中...", "http://api.example/app-server/app_verify/activityPaymentByBalance", BalancePayResult.class, params);

    }
    /**
     * 微信支付
     */
    public void weixinzhifu() {
        // Hands the payment to WechatPayActivity: price is left empty and the charged amount goes
        // in "resultprice". This screen stays open underneath.
        Bundle bd = new Bundle();
        bd.putString("outTradeNo", orderNo);
        bd.putString("couponNo", "");
        bd.putString("price", "");
        bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bd.putString("resultprice", shijizhifujine);
        bd.putInt("activityType",3);
        startActivity(WechatPayActivity.class, bd);
    }
    /**
     * 支付宝支付
     */
    private void executeAlipayPay() {
        // The server returns the signed order string in result.param; a null reply ends the
        // attempt silently.
        HashMap<String, String> params = new HashMap<>();
        params.put("outTradeNo", orderNo);
        params.put("couponNo", "");
        params.put("activityType", "3");
        params.put("price",shijizhifujine);
        RequestClient<AlipayPayResult> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    final String signParam = result.param;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                            // thread and passes its raw result string to mHandler under
                            // SDK_PAY_FLAG.
                            PayTask alipay = new PayTask(JiaTingGuanAiActivity.this);
                            String result = alipay.pay(signParam, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
        req.execute("支付宝支付中...", "http://api.example/app-server/app/submitAlipayParam", AlipayPayResult.class, params);

    }
    /**
     * Starts a screen with the given extras and the push-left transition; the success page and
     * WeChat payment open this way.
     */
    public void startActivity(Class<? extends Activity> activityClass, Bundle bd) {
        startActivity(getLocalIntent(activityClass, bd));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * A null bundle gives an intent with no extras.
     */
    public Intent getLocalIntent(Class<? extends Context> localIntent, Bundle bd) {
        Intent intent = new Intent(this, localIntent);
        if (bd != null) {
            intent.putExtras(bd);
        }
        return intent;
    }
    /**
     * 获取余额 积分
     */
    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RequestClient<BalanceAndScore> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {


                if (result != null) {
                    // An empty money field shows ¥0 and leaves dangqianyue unchanged.
                    if (!StringUtils.isEmpty(result.money)){
                        dangqianyue=Double.parseDouble(result.money);
                        mTvBalance.setText("¥" + result.money);
                    }else {
                        mTvBalance.setText("¥" + 0);
                    }

                }
            }
        });
        req.execute("正在获取数据...", "http://api.example/app-server/app_verify/searchBalanceAndScoreByUserId", BalanceAndScore.class, params);
    }
    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The radio buttons and the balance label also route clicks here, but only the recharge
        // and confirm buttons have cases; recharge opens without the custom transition.
        switch (v.getId()) {
            // 充值
            case R.id.btn_to_charge:
                Intent i = new Intent(this, ReChargeActivity.class);
                startActivity(i);
                break;
            // 去支付
            case R.id.btn_confirm_pay:
                if (isSelectePayMethod()) {
                    showExecutePayDialog();
                } else {
                    Toast.makeText(me, "你未选择支付方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
