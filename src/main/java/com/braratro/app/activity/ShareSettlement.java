/*
 * Confirms and pays for a gift order. It shows the card picture and price from the launching
 * intent, loads the user's account balance, and lets the user pick one of three payment routes
 * before a confirmation dialog. The Alipay route posts the gift and card codes to the server for a
 * signed parameter, runs PayTask on a worker thread and returns the result through mHandler to the
 * UI thread. The balance route charges the server directly, the WeChat route hands off to
 * WechatPayActivity, and a SharePayMessageEvent received over EventBus also counts as a completed
 * payment. Each success path reaches PaySuccess, which forwards the extras bundle with the order
 * number to WXEntryActivity and closes this screen.
 */
package com.braratro.app.activity;


import com.braratro.app.wxapi.WXEntryActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.SharePayMessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BaseModelPay;
import com.braratro.app.vo.model.PayResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareSettlement extends CommonTitleActivity {
    @Bind(R.id.rbtn_wechat)
    RadioButton rbtn_wechat;
    @Bind(R.id.rbtn_alipay)
    RadioButton rbtn_alipay;
    @Bind(R.id.rbtn_member_balance)
    RadioButton rbtn_member_balance;
    @Bind(R.id.topay)
    LinearLayout topay;
    @Bind(R.id.price)
    TextView tv_price;
    @Bind(R.id.iv_card)
    ImageView iv_card;
    @Bind(R.id.gift_holder)
    LinearLayout gift_holder;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.btn_to_charge)
    TextView btn_to_charge;

    /**
     * Extras the screen was started with, reused as the payload for WechatPayActivity and
     * WXEntryActivity and gathering cardCode, giftCode and orderNo as the flow proceeds; null when
     * the intent carried no extras.
     */
    private Bundle bundle;
    private String giftCode;
    private String cardCode;
    private String cardPic;
    private String cardPrice;
    /**
     * Set from the Alipay order response or from the balance response's tip, and read when the
     * Alipay result reaches the handler.
     */
    private String orderNo;// 礼品订单号
    /**
     * The only message what value mHandler acts on; messages with any other value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharesettlement_activity);
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("订单确认");
        init();
        // cardPrice is filled by init, so this must come after it; the balance listener later
        // parses this text as a bare number.
        tv_price.setText(cardPrice);
        // The recharge button is hidden when the stored memberlevel is empty or "0".
        String level = PreferenceUtil.getSharedPreference("memberlevel");
        if (StringUtils.isEmpty(level) || level.equals("0")) {
            btn_to_charge.setVisibility(View.GONE);
        }
        btn_to_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyReChargeActivity.class);
            }
        });
        // Posting defers the default choice until the queued runnable runs after onCreate returns;
        // the WeChat listener then unchecks the other two routes.
        rbtn_wechat.post(new Runnable() {
            @Override
            public void run() {
                rbtn_wechat.setChecked(true);
            }
        });
    }

    /**
     * Reads the picture, price and codes from the extras and loads the picture, falling back to a
     * drawable on error. It then attaches the listeners and starts the balance request. With no
     * extras the fields stay null, but the listeners and the request still run.
     */
    private void init() {
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            cardPic = bundle.getString("cardPic");// 名片地址
            cardPrice = bundle.getString("cardPrice");
            cardCode = bundle.getString("cardCode");// 名片code
            giftCode = bundle.getString("giftCode");// 礼品code

            if (!StringUtils.isEmpty(cardPic)) {
                Glide.with(this).load(cardPic).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_headportrait).into(iv_card);
            }
        }
        eventHandler();
        doBalanceAndScoreRequest();
    }


    /**
     * The three listeners keep at most one route checked: checking one unchecks the other two, and
     * those unchecks re-enter the other listeners with isChecked false, where the WeChat and
     * Alipay listeners do nothing.
     */
    private void eventHandler() {
        rbtn_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtn_alipay.setChecked(false);
                    rbtn_member_balance.setChecked(false);
                }
            }
        });
        rbtn_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtn_wechat.setChecked(false);
                    rbtn_member_balance.setChecked(false);
                }
            }
        });
        rbtn_member_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Parsing runs on every change, checked or not. It drops the first character of
                // the balance text, the "¥" written by doBalanceAndScoreRequest, so "¥12.50" gives
                // 12.5, and it expects the price text to be a bare number.
                double a = Double.parseDouble(mTvBalance.getText().toString().substring(1));
                double b = Double.parseDouble(tv_price.getText().toString());
                // 余额不足时取消选中
                if (isChecked && a < b) {
                    // For example, a balance of 10 against a price of 30 undoes the selection and
                    // shows the balance_over hint, or a default text when that hint is null.
                    rbtn_member_balance.setChecked(false);
                    showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                }

                if (isChecked) {
                    rbtn_alipay.setChecked(false);
                    rbtn_wechat.setChecked(false);
                }
            }
        });
        topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no route chosen the user is only prompted; otherwise a dialog that can't be
                // cancelled asks for confirmation before any request is made.
                if (!rbtn_wechat.isChecked() && !rbtn_alipay.isChecked() && !rbtn_member_balance.isChecked()) {
                    showMessage("请选择支付方式!");
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShareSettlement.this);
                    builder.setMessage(BraratroApplication.hint.gift_buy == null ? "你确定支付该订单吗？" : BraratroApplication.hint.gift_buy);
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The route is read again when the user confirms; since at most one is
                            // checked, one of these runs, and the dialog closes while the request
                            // continues.
                            if (rbtn_alipay.isChecked()) {
                                executeAlipayPay();
                            }
                            if (rbtn_wechat.isChecked()) {
                                execuWechatPay();
                            }
                            if (rbtn_member_balance.isChecked()) {
                                execuBalance();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }
            }
        });
    }

    // 微信支付
    private void execuWechatPay() {
        // Adds the codes and the origin flag to the extras bundle and passes it on; the payment
        // itself happens in WechatPayActivity.
        bundle.putString("cardCode", cardCode);
        bundle.putString("giftCode", giftCode);
        bundle.putInt("skipFrom", WechatPayActivity.TYPE_FROM_SHARE_SUBMIT);
        startActivity(WechatPayActivity.class, bundle);
    }

    // 支付宝支付
    private void executeAlipayPay() {
        // Both server-charged routes send orderSource "2" along with the user id from preferences
        // and the two codes.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("orderSource", "2");
        params.put("giftCode", giftCode);// 礼品code
        params.put("cardCode", cardCode);// 名片code
        RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                // A null result gets only a failure message and starts no payment.
                if (result != null) {
                    final String signParam = result.param;
                    // The order number is kept both in the field and in the bundle so the success
                    // path can forward it.
                    if (!StringUtils.isEmpty(result.giftOrder)) {
                        orderNo = result.giftOrder;
                        bundle.putString("orderNo", orderNo);
                    }
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ShareSettlement.this);
                            // pay blocks until the SDK finishes and returns its raw result string,
                            // which is wrapped in a SDK_PAY_FLAG message for mHandler.
                            String result = alipay.pay(signParam, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    showMessage("支付宝支付失败...");
                }
            }
        });
        req.execute("支付宝支付中...", "https://api.shop.example/app-server/app/submitGiftAlipayParam", AlipayPayResult.class, params);
    }

    private void execuBalance() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("giftCode", giftCode);
        params.put("cardCode", cardCode);
        params.put("orderSource", "2");
        RequestClient<BaseModelPay> req = new RequestClient<BaseModelPay>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModelPay>() {
            @Override
            public void onLoadFinish(BaseModelPay result) {
                if (result != null) {
                    // Only code "1" counts as paid, with the order number carried in tip; the
                    // server's msg is shown for every non-null result, even after PaySuccess.
                    if (result.code.equals("1")) {
                        orderNo = result.tip;
                        PaySuccess(orderNo);
                    }
                    showMessage(result.msg);
                }
            }
        });
        req.execute("余额支付中...", "https://api.shop.example/app-server/app_verify/paymentGiftOrderByBalance", BaseModelPay.class, params);
    }

    // 获取余额积分
    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<BalanceAndScore> req = new RequestClient<BalanceAndScore>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    if (!StringUtils.isEmpty(result.balance)) {
                        // The "¥" prefix is what the balance listener strips before parsing; an
                        // empty balance shows "¥0".
                        mTvBalance.setText("¥" + NumberFormat.format(Double.parseDouble(result.balance)));
                    } else {
                        mTvBalance.setText("¥0");
                    }
                } else {
                    showMessage("数据获取失败...");
                }
            }
        });
        req.execute("正在获取数据...", "https://api.shop.example/app-server/app_verify/searchAccountInfoByUserId", BalanceAndScore.class, params);
    }

    /**
     * Created while the activity is built on the main thread, so it uses the main looper and
     * handleMessage runs on the UI thread, where Alipay can show messages and finish the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    Alipay(payResult);
                }
                break;
                default:
                    break;
            }
        }
    };

    // 支付宝支付结果
    private void Alipay(PayResult payResult) {
        // Status "9000" is handled as a completed payment, "8000" as a result still being
        // confirmed, and any other status as failure; the order number is the one saved when the
        // order response arrived.
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            PaySuccess(orderNo);
            finish();
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                showMessage("支付结果确认中");
            } else {
                showMessage("支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    // This method will be called when a SharePayMessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SharePayMessageEvent messageEvent) {
        // The event's message is taken as the order number.
        PaySuccess(messageEvent.getMessage());
    }

    // 支付成功
    private void PaySuccess(String orderNo) {
        // The same value goes under both the orderNo and giftOrder keys, and the bundle still
        // carries the original extras, so WXEntryActivity gets the whole order context before this
        // screen closes.
        bundle.putString("orderNo", orderNo);
        bundle.putString("giftOrder", orderNo);
        startActivity(WXEntryActivity.class, bundle);
        finish();
    }
}
