/*
 * Settles a gift-card order. The screen takes the chosen services, order number and card codes
 * from intent extras, shows the card image, the service list and their summed price, and fetches
 * the member balance. The user picks one of three payment options, which the listeners keep
 * mutually exclusive, and confirms in a dialog. WeChat hands off to a separate pay screen. Alipay
 * fetches a signed string and runs the SDK on a worker thread, whose result returns through
 * mHandler. Balance payment posts directly to the server. Their success paths, and a
 * SharePayMessageEvent from EventBus, all end in PaySuccess, which opens the result screen and
 * closes this one.
 */
package com.braratro.app.GoodManners.Activity;


import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.wxPayBack.MyWechatPayActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.braratro.app.CallBack.SharePayMessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Adapter.SettlementRecyclerAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.Service;
import com.braratro.app.vo.model.YupayModel;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShareSettlement extends Activity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rbtn_wechat)
    RadioButton rbtn_wechat;//微信支付
    @Bind(R.id.rbtn_alipay)
    RadioButton rbtn_alipay;//支付宝支付
    @Bind(R.id.rbtn_member_balance)
    RadioButton rbtn_member_balance;//会员余额
    @Bind(R.id.topay)
    LinearLayout topay;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;//会员余额
    @Bind(R.id.btn_to_charge)
    TextView btn_to_charge;//去充值
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private SettlementRecyclerAdapter settlementRecyclerAdapter;
    @Bind(R.id.image)
    RoundedImageView image;
    @Bind(R.id.price)
    TextView price;
    private String cardCode;
    private String giftCode;
    /**
     * Order number taken from the extras. Every payment request sends this value.
     */
    private String orderNon;
    /**
     * Order number given to PaySuccess after Alipay returns. It is set only inside
     * executeAlipayPay's response, so it stays null until that request succeeds.
     */
    private String orderNo;
    /**
     * Sum of times × integer price over all services, built in onCreate. It is only displayed.
     */
    private int totalprice;
    /**
     * Subtotal of whichever item the onCreate loop handled last.
     */
    private int prices;
    private String img;
    private ArrayList<Service> list;
    /**
     * bundle is a single reused Bundle. execuWechatPay, executeAlipayPay and PaySuccess all add
     * keys to it, so keys written for one launch stay in it for later ones. bb holds the incoming
     * extras.
     */
    private Bundle bundle, bb;
    private String cardImg;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * This is how the Alipay result crosses back from the worker thread to code that shows toasts
     * and starts activities.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    Alipay(payResult);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysharesettlement_activity);
        // Registered before any payment can start, so the event-driven success path is live.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Fields must be bound before init and the listeners below, because all of them
        // dereference these views.
        ButterKnife.bind(this);
        bundle = new Bundle();
        bb = getIntent().getExtras();
        // Without extras, list stays null and the price loop below cannot run, so callers must
        // supply "list".
        if (bb != null) {
            list = (ArrayList<Service>) bb.getSerializable("list");
            orderNon = bb.getString("orderNo");
            cardCode = bb.getString("cardCode");
            giftCode = bb.getString("giftCode");
            cardImg = bb.getString("cardImg");
            img = bb.getString("img");
        }
        // init attaches the radio listeners before the posted default check below runs.
        init();
        initRecycleAdapter(list);
        String level = PreferenceUtil.getSharedPreference("memberlevel");
        // The recharge entry is hidden when no member level is stored or the level is "0".
        if (StringUtils.isEmpty(level) || level.equals("0")) {
            btn_to_charge.setVisibility(View.GONE);
        }
        btn_to_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyShareSettlement.this, MyReChargeActivity.class);
                startActivity(intent);
            }
        });
        // Posted so that it runs after onCreate returns. Checking WeChat then fires its listener,
        // which unchecks the other two options, making WeChat the default choice.
        rbtn_wechat.post(new Runnable() {
            @Override
            public void run() {
                rbtn_wechat.setChecked(true);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Method("你真的要狠心离开吗？");
            }
        });
        for (int i = 0; i < list.size(); i++) {
            // Drops the last three characters of the price before parsing, so prices must be an
            // integer followed by three characters. For example, "128.00" becomes 128, and with
            // times 2 adds 256 to totalprice. Any other shape makes parseInt throw.
            int pr = Integer.parseInt(list.get(i).price.substring(0, list.get(i).price.length() - 3));
            prices = list.get(i).times * pr;
            totalprice += prices;
        }
        // Shows the integer sum with no decimals, e.g. "¥ 256".
        price.setText("¥ " + totalprice);
    }

    /**
     * Single-button notice. OK opens ListCardActivity with id "0" and the app's card type, then
     * closes this screen.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(MyShareSettlement.this, R.style.Dialog);
        View view = LayoutInflater.from(MyShareSettlement.this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle ivbundle = new Bundle();
                ivbundle.putString("id", "0");
                ivbundle.putString("mycardType", BraratroApplication.cardType);
                Intent intent = new Intent(MyShareSettlement.this, ListCardActivity.class);
                intent.putExtras(ivbundle);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Leave confirmation shared by the back key and the back arrow. The confirm button goes to the
     * card list and finishes this screen. The cancel button only dismisses the dialog.
     */
    private void Method(String msg) {
        final Dialog dialog = new Dialog(MyShareSettlement.this, R.style.Dialog);
        View view = LayoutInflater.from(MyShareSettlement.this).inflate(R.layout.message_dialogcard, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qushezhi);
        LinearLayout linearqx = (LinearLayout) view.findViewById(R.id.quxiao);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle ivbundle = new Bundle();
                ivbundle.putString("id", "0");
                ivbundle.putString("mycardType", BraratroApplication.cardType);
                Intent intent = new Intent(MyShareSettlement.this, ListCardActivity.class);
                intent.putExtras(ivbundle);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        linearqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void MethodPay() {
        final Dialog dialog = new Dialog(MyShareSettlement.this, R.style.Dialog);
        View view = LayoutInflater.from(MyShareSettlement.this).inflate(R.layout.message_dialogcard, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        // Uses the app-wide gift_buy hint when it is set, otherwise a default question.
        textView.setText(BraratroApplication.hint.gift_buy == null ? "你确定支付该订单吗？" : BraratroApplication.hint.gift_buy);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qushezhi);
        LinearLayout linearqx = (LinearLayout) view.findViewById(R.id.quxiao);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are separate ifs, not else-if. Only one payment starts because the
                // eventHandler listeners uncheck the other options whenever one is checked.
                if (rbtn_alipay.isChecked())
                    executeAlipayPay();
                if (rbtn_wechat.isChecked())
                    execuWechatPay();
                if (rbtn_member_balance.isChecked())
                    execuBalance();
                dialog.dismiss();
            }
        });
        linearqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and shows the leave confirmation instead, so back never closes the
        // screen directly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Method("你真的要狠心离开吗？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initRecycleAdapter(ArrayList<Service> theme) {
        LinearLayoutManager gm = new LinearLayoutManager(this);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(gm);
        // The first call creates the adapter with the list and img. Later calls only refresh it,
        // so the adapter keeps the list it was first given.
        if (settlementRecyclerAdapter == null) {
            settlementRecyclerAdapter = new SettlementRecyclerAdapter(this, theme, img);
            recycler.setAdapter(settlementRecyclerAdapter);
        } else {
            settlementRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        // Loads the card image from the extras, sized to 300×150 with no animation. Listeners are
        // wired next, and the balance request goes last.
        Glide.with(this)
                .load(cardImg)
                .override(300, 150)
                .dontAnimate()
                .into(image);
        eventHandler();
        doBalanceAndScoreRequest();
    }

    /**
     * 事件
     */
    private void eventHandler() {

        // These RadioButtons are kept exclusive by hand. Checking one unchecks the other two, and
        // unchecking does nothing more.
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
                // Expects the balance text as a one-character prefix followed by a number, which
                // is the format doBalanceAndScoreRequest writes.
                Double.parseDouble(mTvBalance.getText().toString().substring(1));
                if (isChecked) {
                    rbtn_alipay.setChecked(false);
                    rbtn_wechat.setChecked(false);
                }
            }
        });
        topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, only a toast appears. Otherwise the confirmation dialog
                // decides which payment runs.
                if (!rbtn_wechat.isChecked() && !rbtn_alipay.isChecked() && !rbtn_member_balance.isChecked()) {
                    ToastUtil.showShortMessage(MyShareSettlement.this, "请选择支付方式!");
                } else {
                    //支付
                    MethodPay();
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void execuWechatPay() {
        // Only packs extras and opens the WeChat pay screen; skipFrom marks the launch as coming
        // from a share submission. This screen stays open, and no result is read back here.
        bundle.putString("cardCode", cardCode);
        bundle.putString("giftCode", giftCode);
        bundle.putInt("skipFrom", MyWechatPayActivity.TYPE_FROM_SHARE_SUBMIT);
        bundle.putString("orderNo", orderNon);

        Intent intent = new Intent(MyShareSettlement.this, MyWechatPayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);


    }

    private void Alipay() {
        // Asks the server for signed payment data for the gift order, with payType "1". On code
        // "1" it copies tranData, merSignMsg and merCert into a ThirdPayReq and passes it to the
        // pay SDK. Otherwise it toasts the server message, or a generic failure when the result is
        // null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("giftOrderNo", orderNon);
        params.put("payType", "1");
        RequestClient<NewWxModel> req = new RequestClient<NewWxModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {
            @Override
            public void onLoadFinish(NewWxModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        ThirdPayReq alireq = new ThirdPayReq();
                        alireq.setInterfaceName("ICBC_WAPB_THIRD");
                        alireq.setInterfaceVersion("1.0.0.0");
                        alireq.setTranData(result.tranData);
                        alireq.setMerSignMsg(result.merSignMsg);
                        alireq.setMerCert(result.merCert);
                        alireq.setClientType("24");
                        AliPayAPI.getInstance().doAliPay(MyShareSettlement.this, alireq);
                    } else {
                        ToastUtil.showShortMessage(MyShareSettlement.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(MyShareSettlement.this, "支付失败...");
                }
            }
        });
        req.execute("支付请求中...", "https://pay.shop.example/BraratroGiftCard/giftCardPay", NewWxModel.class, params);
    }

    /**
     * 支付宝支付
     */
    private void executeAlipayPay() {
        // Fetches the signed order string for orderNon. The SDK call runs on a new thread because
        // PayTask.pay blocks until the payment UI finishes.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNon);
        RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {

            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    // Captured in a final local so the worker thread can read it.
                    final String signParam = result.param;
                    orderNo = orderNon;
                    if (!StringUtils.isEmpty(result.giftOrder)) {
                        // The server's giftOrder replaces orderNo, and that value is what a "9000"
                        // result hands to PaySuccess. If giftOrder is empty, orderNo keeps the
                        // order number this screen was opened with.
                        orderNo = result.giftOrder;
                        bundle.putString("orderNo", orderNo);
                    }
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(MyShareSettlement.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(signParam, true);
                            // Tagged SDK_PAY_FLAG so handleMessage wraps the raw result string in
                            // PayResult and routes it to Alipay(PayResult).
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {

                    // A null response only toasts, and the user may try again.
                    ToastUtil.showShortMessage(MyShareSettlement.this, "支付宝支付失败...");

                }
            }
        });

        req.execute("支付宝支付中...", "https://api.shop.example/braratro-app/app/giftOrder_aliPay", AlipayPayResult.class,
                params);
    }

    /**
     * 支付宝支付返回结果
     *
     * @param payResult
     */
    private void Alipay(PayResult payResult) {

        // Only "9000" leaves through PaySuccess with orderNo. "8000" and every other status just
        // toast, keeping the screen open so payment can be retried.
        String resultStatus = payResult.getResultStatus();

        // resultStatus 为“9000”表示支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            //支付成功
            PaySuccess(orderNo);
            finish();

        } else {
            // “8000”表示支付结果确认中
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.showShortMessage(MyShareSettlement.this, "支付结果确认中");

            } else {
                // 其他值视为支付失败
                ToastUtil.showShortMessage(MyShareSettlement.this, "支付失败");

            }
        }
    }

    /**
     * 余额支付
     */
    private void execuBalance() {
        // Pays from the member balance for orderNon.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNon);
        RequestClient<YupayModel> req = new RequestClient<YupayModel>(MyShareSettlement.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<YupayModel>() {
            @Override
            public void onLoadFinish(YupayModel result) {
                if (result != null) {
                    // On code "1" the success screen opens. The server message is toasted whatever
                    // the code, and a null result shows nothing at all.
                    if (result.code.equals("1")) {
                        PaySuccess(orderNon);
                    }
                    ToastUtil.showShortMessage(MyShareSettlement.this, result.msg);

                }

            }
        });
        req.execute("余额支付中...", "https://api.shop.example/braratro-app/app_verify/GiftIndentBalancePayment", YupayModel.class, params);
    }

    /**
     * 获取会员余额
     */
    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<>();

        // The user id comes from preferences, so the balance belongs to the stored login.
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<BalanceAndScore> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    if (!StringUtils.isEmpty(result.balance)) {
                        // Prefixed with a single "¥" because the balance listener strips exactly
                        // one leading character with substring(1) before parsing.
                        mTvBalance.setText("¥" + NumberFormat.format(Double.valueOf(Double.parseDouble(result.balance))));
                    } else {
                        // An empty balance shows "¥0", which keeps the same prefix-plus-number
                        // shape.
                        mTvBalance.setText("¥0");
                    }

                } else {
                    ToastUtil.showShortMessage(MyShareSettlement.this, "数据获取失败...");
                }
            }
        });
        req.execute("正在获取数据...", "https://api.shop.example/braratro-app/app_verify/searchAccountInfoByUserId", BalanceAndScore.class, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SharePayMessageEvent messageEvent) {
        PaySuccess(messageEvent.getMessage());
    }

    /**
     * 支付成功页
     *
     * @param orderNo
     */
    private void PaySuccess(String orderNo) {
        // Writes into the shared bundle, so any keys put there earlier, such as cardCode, giftCode
        // and skipFrom from the WeChat path, travel along to MyWXEntryActivity. This screen
        // finishes afterwards.
        bundle.putString("orderNo", orderNo);
        Intent intent = new Intent(MyShareSettlement.this, MyWXEntryActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
