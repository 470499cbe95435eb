/*
 * Lets a signed-in user top up a balance with one of three fixed amounts through Alipay or WeChat
 * Pay. Tapping an amount button restyles all three and stores that amount in price; the charge
 * button then checks that an amount and a method are chosen and starts the matching payment. For
 * Alipay it asks the server for a signed order string, runs the SDK payment on a worker thread and
 * hands the outcome to mHandler on the main thread. For WeChat it asks the server for order
 * parameters and passes them to the WeChat helper, and success arrives later as an EventBus event.
 * Both paths end in the same success dialog, which closes the screen.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.MessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.pay.ThirdPaymentOrderObject;
import com.braratro.app.pay.WechatPay;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.pay.WechatPayHelper;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ChargeAlipayResult;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.ReChargeModel;
import com.braratro.app.widget.radioGroup.MyRadioGroup;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReChargeActivity extends CommonTitleActivity implements View.OnClickListener {
    @Bind(R.id.chongzhi0)
    TextView chongzhi0;
    @Bind(R.id.chongzhi1)
    TextView chongzhi1;
    @Bind(R.id.chongzhi2)
    TextView chongzhi2;
    @Bind(R.id.chongzhi3)
    TextView chongzhi3;
    @Bind(R.id.rbtn_wechat)
    RadioButton mRbtnWechat;
    @Bind(R.id.rbtn_alipay)
    RadioButton mRbtnAlipay;
    @Bind(R.id.rg_pay_method)
    MyRadioGroup mRgPayMethod;
    @Bind(R.id.btn_charge)
    TextView mBtnCharge;
    @Bind(R.id.Reminder)
    TextView Reminder;
    @Bind(R.id.price0)
    TextView price0;
    @Bind(R.id.price1)
    TextView price1;
    @Bind(R.id.price2)
    TextView price2;
    @Bind(R.id.price3)
    TextView price3;
    /**
     * Tags Alipay result messages; onDestroy removes pending messages by the same value, 1.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The selected amount; it stays null until an amount button is tapped, and the charge button
     * refuses to pay while it is empty.
     */
    private String price;
    private String userId;
    /**
     * Sent as the price parameter and matched to chongzhi1, chongzhi2 and chongzhi3 in onClick;
     * init registers no click listener on chongzhi0.
     */
    private static final String PAY1 = "1000";
    private static final String PAY2 = "2000";
    private static final String PAY3 = "3000";
    private String mAppId = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_re_charge);
        ActivityManager.getInstance().addActivity(this);
        ActivityManager.getInstance().addActivity(this);
        // onDestroy undoes this registration; onEvent receives MessageEvent posts only while
        // registered.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setHeaderTitle("充值");
        init();
        // WeChat Pay is preselected, so the "choose a payment method" message shows only if both
        // buttons end up unchecked.
        mRbtnWechat.setChecked(true);

    }

    private void init() {
        chongzhi1.setOnClickListener(this);
        chongzhi2.setOnClickListener(this);
        chongzhi3.setOnClickListener(this);

        String sessionId = PreferenceUtil.getSharedPreference("token");
        // Without a stored token a login prompt appears and the charge button gets no listener, so
        // tapping it does nothing.
        if (StringUtils.isEmpty(sessionId)) {
            showLoginTipDialog();
        } else {
            userId = PreferenceUtil.getSharedPreference("userId");
            getReminder();
            mBtnCharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(price)) {
                        // The two method checks below are separate ifs, so each checked method
                        // starts its own payment request.
                        if ((!mRbtnAlipay.isChecked()) && (!mRbtnWechat.isChecked())) {
                            showMessage("请选择支付方式!");
                        } else {
                            if (mRbtnAlipay.isChecked()) {
                                executeAlipay();
                            }
                            if (mRbtnWechat.isChecked()) {
                                executeWechatPay();
                            }
                        }
                    } else {

                        showMessage("请选择充值金额!");
                    }
                }
            });
        }

    }


    /**
     * Adds the gift offered for each amount to the amount labels and shows the server's service
     * comment in the reminder label.
     */
    private void getReminder() {

        RequestClient<ReChargeModel> req = new RequestClient<>(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ReChargeModel>() {
            @Override
            public void onLoadFinish(ReChargeModel model) {
                if (model != null) {
                    if (model.code.equals("1")) {
                        if (!StringUtils.isEmpty(String.valueOf(model.getGiftMoneySendOne()))) {
                            // Appends to the label's current text; for example, if price1 reads
                            // 1000 and the gift is 100, it becomes 1000元送100元, and a repeated
                            // request would append again.
                            price1.setText(price1.getText().toString() + "元送" + model.getGiftMoneySendOne() + "元");
                        }
                        if (!StringUtils.isEmpty(String.valueOf(model.getGiftMoneySendTwo()))) {
                            price2.setText(price2.getText().toString() + "元送" + model.getGiftMoneySendTwo() + "元");
                        }
                        if (!StringUtils.isEmpty(String.valueOf(model.getGiftMoneySendThree()))) {
                            price3.setText(price3.getText().toString() + "元送" + model.getGiftMoneySendThree() + "元");
                        }
                        if (!StringUtils.isEmpty((model.getServiceComment()))) {
                            Reminder.setText(model.getServiceComment());
                        }
                    }
                }
            }
        });
        req.execute("正在加载...", "http://app.service.example/app-server/app/searchRechargeSendGift", ReChargeModel.class, hashMap);
    }

    private void executeAlipay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("price", price);
        // The coordinate is read from the application-wide field at the moment the request is
        // built.
        params.put("coordinate", BraratroApplication.coordinate);
        params.put("chongzhiLaiyuan", "2");
        RequestClient<ChargeAlipayResult> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ChargeAlipayResult>() {
            @Override
            public void onLoadFinish(ChargeAlipayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // The server-signed string is passed to the SDK unchanged.
                        final String signParam = result.param;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                //构造PayTask 对象
                                PayTask alipay = new PayTask(ReChargeActivity.this);
                                //调用支付接口，获取支付结果
                                String result = alipay.pay(signParam, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The field is read once into a local, so after onDestroy has
                                // nulled mHandler the result is dropped instead of posted.
                                Handler handler = mHandler;
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }
                        };
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own
                        // thread and only the handler touches the UI.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("充值失败...");
                }
            }
        });
        req.execute("正在充值...", "http://app.service.example/app-server/app/submitAlipayChongzhiCoordinateParam", ChargeAlipayResult.class, params);

    }

    private void executeWechatPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortMessage(this, "不能使用微信支付：您没有安装微信");
        } else if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showShortMessage(this, "不能使用微信支付：您的微信版本过低");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("price", price);
            params.put("type", "Android");
            params.put("coordinate", BraratroApplication.coordinate);
            params.put("chongzhiLaiyuan", "2");
            RequestClient<WechatPay> req = new RequestClient<>(me);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
                @Override
                public void onLoadFinish(WechatPay result) {
                    if (result != null) {
                        if (result.code.equals("1")) {
                            // Sets the application-wide paytype to the recharge type before
                            // starting payment, so it is already in place when the WeChat result
                            // returns.
                            BraratroApplication.paytype = WechatPayActivity.TYPE_FROM_CHARGE_MONEY;
                            ThirdPaymentOrderObject param = result.param;
                            WechatPayHelper.requestPay(ReChargeActivity.this, param);

                        } else {
                            showMessage(result.msg);
                        }
                    } else {
                        showMessage("充值失败...");
                    }
                }
            });
            req.execute("正在充值...", "http://app.service.example/app-server/app/tencentAppPayChongzhiCoordinateParam", WechatPay.class, params);

        }
    }


    /**
     * Created without an explicit Looper while the activity is constructed on the main thread, so
     * handleMessage runs on the main thread and may show dialogs and messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw SDK string is parsed into a PayResult and only its status decides
                    // the branch; 8000 shows a still-confirming notice rather than failure, and
                    // every other non-success status counts as failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMeg();

                    } else if(TextUtils.equals(resultStatus, "8000")){
                        showMessage("支付结果确认中");
                    } else {
                        showMessage("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        // All three buttons are reset before one is highlighted, so at most one amount ever looks
        // selected.
        setdefault();
        switch (v.getId()) {
            case R.id.chongzhi1:
                setSelect(chongzhi1);
                price = PAY1;
                break;
            case R.id.chongzhi2:
                setSelect(chongzhi2);
                price = PAY2;
                break;
            case R.id.chongzhi3:
                setSelect(chongzhi3);
                price = PAY3;
                break;
        }
    }

    private void setdefault() {
        setBackground(chongzhi1);
        setBackground(chongzhi2);
        setBackground(chongzhi3);
    }

    /**
     * Selected look: filled border, white text and the "已选择" label.
     */
    private void setSelect(TextView tv) {
        tv.setBackgroundResource(R.drawable.yuanbiankuang);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setText("已选择");
    }

    /**
     * Default look: outline border, the "选择" label and red text.
     */
    private void setBackground(TextView tv) {
        tv.setBackgroundResource(R.drawable.yuanbiankuang2);
        tv.setText("选择");
        tv.setTextColor(getResources().getColor(R.color.red_text));
    }

    /**
     * Any MessageEvent on the default bus is treated as a successful recharge, without its
     * contents being read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        showMeg();

    }

    /**
     * Success dialog; its OK row dismisses the dialog and finishes the activity, so the user
     * leaves the screen after any confirmed payment.
     */
    private void showMeg() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView cancel_order_bt = (TextView) view.findViewById(R.id.message);
        cancel_order_bt.setText("充值成功");
        LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
        linearLayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued Alipay result and nulls the handler, which the payment thread checks
        // before posting, so a later result is discarded.
        mHandler.removeMessages(1);
        mHandler = null;
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
