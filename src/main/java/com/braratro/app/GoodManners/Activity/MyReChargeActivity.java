/*
 * Shows a recharge screen where the user picks an amount and pays with WeChat or Alipay. On create
 * it checks for a stored token, and getData then asks the server for recharge tiers. Code 200
 * builds one selectable row per tier; other codes show three fixed tiers and getReminder fills in
 * their gift text. Tapping a tier stores its amount in price, and the charge button sends price
 * with the user id to a payment endpoint whose reply starts the chosen SDK. An Alipay result comes
 * back through mHandler and a MessageEvent through EventBus, and both open the success dialog that
 * finishes the activity.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.MessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Adapter.ChongZhiRecyclerAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.ChongModel;
import com.braratro.app.http.config.Entity.ReCharge;
import com.braratro.app.pay.ThirdPaymentOrderObject;
import com.braratro.app.pay.WechatPay;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.pay.WechatPayHelper;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ChargeAlipayResult;
import com.braratro.app.vo.model.ChongZhiModel;
import com.braratro.app.vo.model.ChongZhiShowModel;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.ReChargeModel;
import com.braratro.app.widget.radioGroup.MyRadioGroup;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the fixed tier buttons; the charge button and the server-built
 * rows use their own anonymous listeners instead.
 */
public class MyReChargeActivity extends CommonTitleActivity implements View.OnClickListener {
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


    private boolean show = true;
    /**
     * Amount of the selected tier as text. It stays unset until a tier is tapped, and both charge
     * listeners refuse to pay while StringUtils.isEmpty reports it empty.
     */
    private String price;
    @Bind(R.id.btn_charge)
    TextView mBtnCharge;
    @Bind(R.id.Reminder)
    TextView Reminder;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.chongzhi)
    LinearLayout chongzhilin;
    @Bind(R.id.price0)
    TextView price0;
    @Bind(R.id.price1)
    TextView price1;
    @Bind(R.id.price2)
    TextView price2;
    @Bind(R.id.price3)
    TextView price3;
    @Bind(R.id.one)
    RelativeLayout one;
    @Bind(R.id.two)
    RelativeLayout two;
    @Bind(R.id.three)
    RelativeLayout three;
    @Bind(R.id.five)
    RelativeLayout five;
    private ChongZhiRecyclerAdapter chongZhiRecyclerAdapter;

    private static final int SDK_PAY_FLAG = 1;
    private String userId;
    /**
     * Amounts sent as price for the fixed tiers: onClick stores PAY1 for chongzhi1, PAY2 for
     * chongzhi2 and PAY3 for chongzhi3.
     */
    private static final String PAY1 = "1000";
    private static final String PAY2 = "2000";
    private static final String PAY3 = "3000";
    /**
     * App id passed to WXAPIFactory when checking for the WeChat app before a WeChat payment.
     */
    private String mAppId = "YOUR_WECHAT_APP_ID";
    /**
     * Every tier received in getItemList, appended in arrival order.
     */
    private ArrayList<ReCharge> list = new ArrayList<>();
    /**
     * One entry per server-built row, holding that row's views and selected flag, so a tap on any
     * row can reset all the others to the unselected look.
     */
    private ArrayList<ChongZhiShowModel> greetingList = new ArrayList<>();
    /**
     * Set to 1 when getData's reply has code 200; init reads it to choose between successlistener
     * and initdefaultlistener for the charge button.
     */
    int idd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_re_chargemy);
        ActivityManager.getInstance().addActivity(this);
        ActivityManager.getInstance().addActivity(this);
        // Registered here and unregistered in onDestroy, so onEvent receives MessageEvent only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // init below already uses the bound fields.
        ButterKnife.bind(this);
        setHeaderTitle("充值");
        init();
        // WeChat is preselected, so a user who only picks an amount and taps charge pays through
        // WeChat.
        mRbtnWechat.setChecked(true);
    }


    /**
     * Without a stored token this only shows the login prompt: no tier data is requested and the
     * charge button gets no listener.
     */
    private void init() {
        // chongzhi0 gets no listener here, so only the three fixed tiers that map to PAY1 to PAY3
        // react through onClick.
        chongzhi1.setOnClickListener(this);
        chongzhi2.setOnClickListener(this);
        chongzhi3.setOnClickListener(this);
        String sessionId = PreferenceUtil.getSharedPreference("token");
        if (StringUtils.isEmpty(sessionId)) {
            showLoginTipDialog();
        } else {
            userId = PreferenceUtil.getSharedPreference("userId");
            getData();
            if (idd == 1) {
                successlistener();
            } else {
                initdefaultlistener();
            }
        }
    }

    /**
     * Charge button handler. It needs a chosen amount and a checked payment radio button, and it
     * then starts the matching payment flow. Otherwise it asks the user to choose a payment
     * method, or a recharge amount when price is empty.
     */
    private void initdefaultlistener() {
        mBtnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(price)) {
                    if (!mRbtnAlipay.isChecked() && !mRbtnWechat.isChecked()) {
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

    /**
     * Same as initdefaultlistener, but it also requires at least one server row in
     * BraratroApplication.chongzhilist.
     */
    private void successlistener() {
        mBtnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(price) && BraratroApplication.chongzhilist != null && BraratroApplication.chongzhilist.size() > 0) {
                    if (!mRbtnAlipay.isChecked() && !mRbtnWechat.isChecked()) {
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

    /**
     * Turns each tier of a code 200 reply into an inflated item_chongzhi row appended to
     * chongzhilin and fills in the recharge and gift amounts. It also wires a tap handler that
     * makes that row the only selected one and copies its shown total into price. A null or empty
     * list adds nothing.
     */
    public void getItemList(ChongModel model) {
        if (model.data.list != null && model.data.list.size() > 0) {
            list.addAll(model.data.list);
            for (int i = 0; i < model.data.list.size(); i++) {
                // The shared application list receives the same rows; successlistener requires it
                // to be non-empty and onDestroy clears it.
                BraratroApplication.chongzhilist.add(list.get(i));
                View view = LayoutInflater.from(this).inflate(R.layout.item_chongzhi, null);
                final TextView total = (TextView) view.findViewById(R.id.total);
                TextView send = (TextView) view.findViewById(R.id.send);
                TextView song = (TextView) view.findViewById(R.id.song);
                TextView yuan = (TextView) view.findViewById(R.id.yuan);
                final TextView chongzhi = (TextView) view.findViewById(R.id.chongzhi);
                // The entity keeps references to this row's views so that later taps on other rows
                // can restyle it through greetingList.
                final ChongZhiShowModel entity = new ChongZhiShowModel();
                entity.total = total;
                entity.send = send;
                entity.chongzhi = chongzhi;

                // A row whose amount is empty keeps the text its layout gives it, and tapping that
                // row then sends that text as price.
                if (!StringUtils.isEmpty(model.data.list.get(i).rechargeAmout)) {
                    total.setText(model.data.list.get(i).rechargeAmout);
                }
                if (!StringUtils.isEmpty(model.data.list.get(i).giftAmout)) {
                    send.setText(model.data.list.get(i).giftAmout);
                    // The gift amount is parsed as a decimal, so text such as "10.5" is accepted.
                    // "0" hides the gift labels and "50" shows them.
                    if (Double.parseDouble(model.data.list.get(i).giftAmout) < 1) {
                        song.setVisibility(View.GONE);
                        send.setVisibility(View.GONE);
                        yuan.setVisibility(View.GONE);
                    } else {
                        song.setVisibility(View.VISIBLE);
                        send.setVisibility(View.VISIBLE);
                        yuan.setVisibility(View.VISIBLE);
                    }
                }

                // Rows are appended to the container in the order the server listed them.
                chongzhilin.addView(view);
                chongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Single selection: every row in greetingList, including this one, goes
                        // back to the unselected label, colour and frame before this row is
                        // marked.
                        if (greetingList.size() > 0) {
                            int len = greetingList.size();
                            for (int i = 0; i < len; i++) {
                                TextView tv_chongzhi = greetingList.get(i).chongzhi;
                                greetingList.get(i).isSelect = false;
                                tv_chongzhi.setText("选择");
                                tv_chongzhi.setTextColor(Color.parseColor("#a40035"));
                                tv_chongzhi.setBackground(getResources().getDrawable(R.drawable.kuang));
                            }
                        }
                        show = true;
                        entity.isSelect = true;
                        // The price comes from the displayed text rather than from the model, so a
                        // row showing 500 sends price 500.
                        MyReChargeActivity.this.price = total.getText().toString();
                        chongzhi.setText("已选择");
                        chongzhi.setTextColor(Color.parseColor("#ffffff"));
                        chongzhi.setBackground(getResources().getDrawable(R.drawable.shenghong));
                    }
                });
                // The entity is added after its listener is set. The listener reads greetingList
                // only when tapped, and by then every row of this reply is in the list.
                greetingList.add(entity);
            }
        }
    }

    /**
     * Loads tier rows for the stored user id with no progress dialog and branches on the reply
     * code. Code 200 builds the rows and shows the server prompt in Reminder. Code 300 sends the
     * user to login with this activity named in the bundle. Any other code shows the fixed tiers
     * and loads their gift text.
     */
    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));

        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder().context(this)
                .hashMap(hashMap).callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object resultStr) {
                        ChongModel model = (ChongModel) resultStr;
                        if (model.code.equals("200")) {
                            idd = 1;
                            getItemList(model);
                            if (!StringUtils.isEmpty(model.data.prompt)) {
                                Reminder.setText(model.data.prompt);
                            }
                        } else if (model.code.equals("300")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "MyReChargeActivity");
                            ToLogin(bundle, model.msg); //跳转到登录
                        } else {
                            // Fallback layout: the RelativeLayouts one, two and three become
                            // visible, while five is left as the layout set it.
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.VISIBLE);
                            three.setVisibility(View.VISIBLE);
                            getReminder();
                        }
                    }
                }).DialgShow(false).mClass(ChongModel.class)
                .url("https://micros.memberapi.example/api/marketing-my/MembersInterests/searchRechargeList")
                .build());
    }

    /**
     * Requests the user's recharge amount with a loading message; its completion callback is
     * empty, so the reply changes nothing on screen.
     */
    private void getChongZhi() {
        RequestClient<ChongZhiModel> req = new RequestClient<>(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ChongZhiModel>() {
            @Override
            public void onLoadFinish(ChongZhiModel model) {

            }
        });
        req.execute("正在加载...", "https://ios.memberapi.example/mobile-app/app/searchUserRechargeAmount", ChongZhiModel.class,
                hashMap);
    }

    /**
     * Fetches the gift amounts for the three fixed tiers and a service notice. Only reply code 1
     * updates the screen, and a null reply is ignored.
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
                            // Appends to the current label, so a price1 reading 1000 with a gift
                            // of 100 becomes 1000元送100元, meaning 'recharge 1000 yuan, get 100
                            // yuan'. Each call appends to the label again.
                            price1.setText(price1.getText().toString() + "元送" + model.getGiftMoneySendOne() + "元");
                        }
                        if (!StringUtils.isEmpty(String.valueOf(model.getGiftMoneySendTwo()))) {
                            price2.setText(price2.getText().toString() + "元送" + model.getGiftMoneySendTwo() + "元");
                        }
                        if (!StringUtils.isEmpty(String.valueOf(model.getGiftMoneySendThree()))) {
                            price3.setText(price3.getText().toString() + "元送" + model.getGiftMoneySendThree() + "元");
                        }
                        if (!StringUtils.isEmpty(model.getServiceComment())) {
                            Reminder.setText(model.getServiceComment());
                        }
                    }
                }
            }
        });
        req.execute("正在加载...", "https://ios.memberapi.example/mobile-app/app/searchRechargeSendGift", ReChargeModel.class,
                hashMap);
    }

    /**
     * Posts the order with payType 1. On code 1 it packs the returned tranData, merSignMsg and
     * merCert into a ThirdPayReq and hands it to the paysdk AliPayAPI. Other codes toast the
     * server message, and a null reply toasts a payment failure.
     */
    private void Alipay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("price", price);
        params.put("coordinate", BraratroApplication.coordinate);
        params.put("payType", "1");
        params.put("ChongzhiLaiyuan", "101");
        RequestClient<NewWxModel> req = new RequestClient<NewWxModel>(
                this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {

            @Override
            public void onLoadFinish(NewWxModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        ThirdPayReq alireq = new ThirdPayReq();
                        alireq.setInterfaceName("ICBC_WAPB_THIRD"); // 接口名称
                        alireq.setInterfaceVersion("1.0.0.0"); // 接口版本号
                        alireq.setTranData(result.tranData); // 交易信息数据域
                        alireq.setMerSignMsg(result.merSignMsg); // 商户签名数据域
                        alireq.setMerCert(result.merCert); // 商户证书公钥
                        alireq.setClientType("24");
                        AliPayAPI.getInstance().doAliPay(MyReChargeActivity.this, alireq);
                    } else {
                        ToastUtil.showShortMessage(MyReChargeActivity.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(MyReChargeActivity.this, "支付失败...");
                }
            }
        });
        req.execute("支付请求中...", "https://icbc.payapi.example/Recharge/rechargePay",
                NewWxModel.class, params);
    }

    //跳转到支付宝支付
    private void executeAlipay() {
        // Asks the server for a signed Alipay order string for price. On code 1 it runs PayTask
        // with that string and forwards the result to mHandler as SDK_PAY_FLAG; other codes show
        // the server message.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("price", price);
        params.put("coordinate", BraratroApplication.coordinate);
        params.put("chongzhiLaiyuan", "2");
        RequestClient<ChargeAlipayResult> req = new RequestClient<ChargeAlipayResult>(
                me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ChargeAlipayResult>() {

            @Override
            public void onLoadFinish(ChargeAlipayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        final String signParam = result.param;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MyReChargeActivity.this);
                                String result = alipay.pay(signParam, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // mHandler is set to null in onDestroy, so a payment that ends
                                // after the screen is gone drops its result instead of posting it.
                                Handler handler = mHandler;
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }
                        };
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own
                        // thread, and the result returns to the main thread through mHandler.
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
        req.execute("正在充值...", "https://ios.memberapi.example/mobile-app/app/aliPayRecharge",
                ChargeAlipayResult.class, params);
    }

    // 在主线程处理支付宝返回的支付结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Parses the result string with PayResult and acts on resultStatus. 9000 opens the
            // success dialog, 8000 says the result is still being confirmed, and any other status
            // reports that the payment failed.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMeg();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showMessage("支付结果确认中");
                        } else {
                            showMessage("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Checks that WeChat is installed and supports the API, and toasts the reason if not. It then
     * asks the server for an order for price with type Android and, on code 1, starts payment
     * through WechatPayHelper.
     */
    private void executeWechatPay() {

        IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortMessage(this, "不能使用微信支付：您没有安装微信");
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtil.showShortMessage(this, "不能使用微信支付：您的微信版本过低");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            params.put("price", price);
            params.put("type", "Android");
            params.put("coordinate", BraratroApplication.coordinate);
            params.put("chongzhiLaiyuan", "2");

            RequestClient<WechatPay> req = new RequestClient<WechatPay>(
                    me);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {

                @Override
                public void onLoadFinish(WechatPay result) {
                    if (result != null) {
                        if (result.code.equals("1")) {
                            // Records in the shared paytype that the pending WeChat payment is a
                            // recharge, before the order goes to WechatPayHelper.
                            BraratroApplication.paytype = WechatPayActivity.TYPE_FROM_CHARGE_MONEY;
                            ThirdPaymentOrderObject param = result.param;
                            WechatPayHelper.requestPay(MyReChargeActivity.this, param);

                        } else {
                            showMessage(result.msg);
                        }
                    } else {
                        showMessage("充值失败...");
                    }
                }
            });
            req.execute("正在充值...", "https://ios.memberapi.example/mobile-app/app/wxPayRecharge",
                    WechatPay.class, params);

        }

    }


    /**
     * Handles the fixed tiers. setdefault first returns all three buttons to the unselected look,
     * then the tapped one is highlighted and its constant stored in price; for example, tapping
     * chongzhi2 sets price to 2000. Any other id only clears the highlight and leaves price as it
     * was.
     */
    @Override
    public void onClick(View v) {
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
            default:
                break;
        }
    }

    private void setdefault() {
        setBackground(chongzhi1);
        setBackground(chongzhi2);
        setBackground(chongzhi3);
    }

    /**
     * Selected look: filled background, white text and the label 已选择 ('selected').
     */
    private void setSelect(TextView tv) {
        tv.setBackgroundResource(R.drawable.shenghong);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setText("已选择");
    }

    /**
     * Unselected look: framed background, red_text colour and the label 选择 ('select').
     */
    private void setBackground(TextView tv) {
        tv.setBackgroundResource(R.drawable.kuang);
        tv.setText("选择");
        tv.setTextColor(getResources().getColor(R.color.red_text));
    }

    /**
     * Runs on the main thread for every MessageEvent posted while this screen is registered and
     * shows the success dialog, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        showMeg();
    }

    /**
     * Shows a dialog reading 充值成功 ('recharge succeeded'). Its OK area dismisses the dialog and
     * finishes the activity, so the user leaves the recharge screen.
     */
    private void showMeg() {
        Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText("充值成功");
        LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
        final Dialog finalDialog = dialog;
        linearLayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending Alipay results are removed and the handler set to null, so the pay thread's null
        // check skips posting to a destroyed screen.
        mHandler.removeMessages(SDK_PAY_FLAG);
        mHandler = null;
        EventBus.getDefault().unregister(this);
        // Empties the application-wide tier list so the rows this screen added do not stay there
        // after it closes.
        BraratroApplication.chongzhilist.clear();
    }
}
