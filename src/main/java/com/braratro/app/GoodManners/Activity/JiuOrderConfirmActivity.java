/*
 * Runs the payment screen for an order held in BraratroApplication's static state (OrderNo,
 * orderSubmitInfoModelList, countDownTimer) and lets the user pay by member balance, Alipay or
 * WeChat. onCreate reads the totals and texts from the intent extras, lists the booked
 * technicians, and loads the demand tags and the account balance; the balance reply preselects a
 * payment button. The price text, prefixed by ¥, serves as the working payable amount: balance
 * checks, coupon deductions and technician removal all parse it back after its first character.
 * Confirming first sends the selected tags and note, then pays by balance, by the Alipay SDK on a
 * worker thread whose result returns through TimeHandler, or through the WeChat screen. EventBus
 * events drive the countdown text, the timeout dialog and the balance refresh after recharging.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.ChoiceServiceAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.bean.event.ChargeMoneyEvent;
import com.braratro.app.util.ACache;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.CouponsInfo;
import com.braratro.app.vo.model.MyCouponsResult;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QuestModel;
import com.braratro.app.widget.NestedListView;
import com.braratro.app.widget.radioGroup.MyRadioGroup;
import com.google.gson.Gson;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiuOrderConfirmActivity extends CommonTitleActivity {
    /**
     * These two values are the msg.what codes that TimeHandler dispatches on: a pay result string
     * versus a countdown text.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int UPDATE_COUNTDOWNTIME = 2;
    /**
     * Static so that TimeHandler can reach it without an activity reference; each onCreate
     * overwrites it with the countdown view of the newest instance.
     */
    public static TextView mTvCountTime = null;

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
    @Bind(R.id.tv_electric)
    TextView tv_electric;
    @Bind(R.id.checkbox_electronic_coupon)
    ImageView checkbox_electronic_coupon;
    @Bind(R.id.daijinquantext)
    TextView daijinquantext;
    /**
     * Running sum of the prices of the coupons in couponJson. gxCoupons adds to it,
     * onActivityResult recomputes it and clearOrder subtracts from it, and it is always taken off
     * price to get the payable amount.
     */
    double deductionMoney = 0;
    @Bind(R.id.tv_huiyusn)
    TextView tv_huiyusn;
    @Bind(R.id.rg_pay_coupon)
    MyRadioGroup coupon;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.beizhu)
    EditText beizhu;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.btn_to_charge)
    TextView btn_to_charge;
    private ChoiceServiceAdapter adapter;
    /**
     * Screen size in pixels, read in onCreate; width1 is a quarter of the width (1080 gives 270)
     * and is handed to ConfirmtvRecyclerAdapter.
     */
    private int width;
    private int height;
    private int width1;
    private Bundle bundle;
    private String couponCode;
    private String prompt;
    /**
     * Order total as an intent string; getSumPrice parses it, so it must be numeric.
     */
    private String totalprice;
    /**
     * Sent unchanged with every payment request; the exact text "0.0" also hides the coupon group.
     */
    private String discount;
    private String content;
    /**
     * Order total without the ¥ prefix and before coupon deductions. It starts from totalprice and
     * is reduced by clearOrder whenever a technician is dropped.
     */
    private String price = "";
    private Bundle couponbd;
    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;
    private String userId = "";
    /**
     * Created with the activity and set to null in onDestroy, so that the Alipay worker thread
     * skips posting its result once the screen is gone.
     */
    private TimeHandler handler = new TimeHandler(this);

    /**
     * Holds the activity only weakly, so messages still queued after the activity is gone do not
     * keep it reachable; it is built on the main thread, so handleMessage runs there.
     */
    public class TimeHandler extends Handler {
        private final WeakReference<JiuOrderConfirmActivity> mActivity;

        public TimeHandler(JiuOrderConfirmActivity activity) {
            mActivity = new WeakReference<JiuOrderConfirmActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference means the activity has been collected, and the message is
            // dropped.
            JiuOrderConfirmActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // obj is the raw result string returned by PayTask.pay on the worker
                        // thread.
                        activity.aliyunPayHandler((String) msg.obj);
                        break;
                    case UPDATE_COUNTDOWNTIME:
                        if (mTvCountTime != null) {
                            // obj carries the text from RunCountDownTimerEvent.getMessage.
                            mTvCountTime.setText(msg.obj.toString());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Coupons either fetched from the server or returned by the request-1 result. Their isSelect
     * flags mirror which of them are in couponJson.
     */
    private ArrayList<CouponsInfo> CouponsList = new ArrayList<CouponsInfo>();
    /**
     * Selected coupons (number and price); Gson turns the list into a JSON array for the
     * couponJson or couponNo parameter of each payment path.
     */
    private ArrayList<CouponJson> couponJson = new ArrayList<CouponJson>();
    /**
     * Rebuilt from list on every submitrequest call, holding only the ids whose isselect flag is
     * set.
     */
    private List<String> questid = new ArrayList<>();
    /**
     * Filled by addAll from result.xuqiu, so it holds the same element objects that
     * ConfirmtvRecyclerAdapter shows, and isselect flags set on those objects are seen by
     * submitrequest.
     */
    private List<QuestModel.QuestList> list = new ArrayList<QuestModel.QuestList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_order_confirmn);
        EventBus.getDefault().register(JiuOrderConfirmActivity.this);
        ActivityManager.getInstance().addActivity(this);
        // Binding needs the content view in place, because every lookup in the binder is required
        // and throws on a missing id.
        ButterKnife.bind(this);
        loaddata();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1 = width / 4;
        // Members with no stored level, or level "0", do not see the recharge button.
        String levels = PreferenceUtil.getSharedPreference("memberlevel");
        if (StringUtils.isEmpty(levels) || levels.equals("0")) {
            btn_to_charge.setVisibility(View.GONE);
        }
        setHeaderTitle("订单支付");
        bundle = getIntent().getExtras();
        // The calling screen must supply these extras: totalprice and discount are used below
        // without null checks, and totalprice must parse as a double.
        couponCode = bundle.getString("couponCode");
        prompt = bundle.getString("prompt");
        totalprice = bundle.getString("totalprice");
        discount = bundle.getString("discount");
        content = bundle.getString("content");
        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);
        // The title back button and the hardware back key (onKeyDown) both lead to the same
        // cancel-order dialog.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrderTipDialog();
            }
        });
        BraratroApplication application = (BraratroApplication) getApplicationContext();
        // userId has to be read before doBalanceAndScoreRequest just below, which puts it into its
        // request.
        userId = PreferenceUtil.getSharedPreference("userId");
        // Only the exact text "0.0" hides the coupon group; "0" or "0.00" would leave it visible.
        if (discount.equals("0.0")) {
            coupon.setVisibility(View.GONE);
        }
        String level = PreferenceUtil.getSharedPreference("memberlevelname");
        tv_huiyusn.setText(level + "专享：" + content);
        adapter = new ChoiceServiceAdapter(this);
        doBalanceAndScoreRequest();
        // Deleting a technician row goes through cancelTech, which asks for confirmation only when
        // it is the last technician.
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete(String technicianId, String totalPrice, String orderUid) {
                cancelTech(technicianId, totalPrice, orderUid);
            }
        });

        // With no technicians the list view gets no adapter at all, and showExecutePayDialog later
        // refuses to pay.
        if (BraratroApplication.orderSubmitInfoModelList.size() != 0) {
            adapter.setList(BraratroApplication.orderSubmitInfoModelList);
            mListBookStores.setAdapter(adapter);
        }
        // price holds the parsed total as a double string, for example "128" becomes "128.0",
        // while the label shows it formatted as ¥ plus NumberFormat output.
        price = String.valueOf(getSumPrice());
        mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.parseDouble(price)));
        // Tapping the balance text fetches the balance again, which can also change the
        // preselected payment button.
        mTvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBalanceAndScoreRequest();
            }
        });
        init();
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is only updated for non-empty text, so clearing the note leaves the
                // last count shown.
                int numm = s.toString().length();
                if (numm > 0) {
                    num.setText(numm + "/100");
                }
            }
        });
    }

    /**
     * The three payment buttons are not in one group, so each listener unchecks the other two to
     * keep the choice exclusive. The unchecking is posted, so it runs after the current listener
     * has returned and not inside it.
     */
    private void init() {
        mRbtnWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
                    // substring(1) strips the ¥ prefix from both labels. For example, with a
                    // balance of ¥50.00 and a payable amount of ¥80.00, 50 < 80, so the shortfall
                    // message shows and the button is unchecked again.
                    if (Double.parseDouble(mTvBalance.getText().toString().substring(1)) >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {

                    } else {
                        showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                        // Unchecking calls this listener again with isChecked false, which does
                        // nothing.
                        mRbtnMemberBalance.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * The sum is just totalprice parsed; a non-numeric extra throws NumberFormatException here.
     */
    private double getSumPrice() {
        double sum = 0;
        sum = sum + Double.parseDouble(totalprice);
        return sum;
    }

    /**
     * Only two ids have cases; rl_my_electric falls to default and does nothing here.
     */
    @OnClick({R.id.btn_confirm_pay, R.id.btn_to_charge, R.id.rl_my_electric})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_pay:
                // The confirm dialog opens only when one of the three payment buttons is checked.
                if (isSelectePayMethod()) {
                    showExecutePayDialog();
                } else {
                    showMessage("你未选择支付方式");
                }
                break;
            case R.id.btn_to_charge:
                // A ChargeMoneyEvent arriving after a recharge makes onEventChargeMoney fetch the
                // balance again.
                startActivity(MyReChargeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Paying is refused once every technician row has been removed. The dialog text is the prompt
     * extra, and the dialog can only be closed by its buttons.
     */
    private void showExecutePayDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(prompt);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cache_json is emptied before paying, as cancelTech also does when the whole
                    // order is dropped.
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
        } else {
            showMessage("无可操作的调理师不能下单！");
        }
    }

    /**
     * Fetches the demand tags with no parameters. On code "1" it lays out the recycler
     * horizontally, appends the tags to list (never clearing it here), and creates
     * ConfirmtvRecyclerAdapter once with width1; later replies only call notifyDataSetChanged.
     */
    private void loaddata() {
        HashMap<String, String> params = new HashMap<>();
        RequestClient<QuestModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        LinearLayoutManager ms = new LinearLayoutManager(JiuOrderConfirmActivity.this);
                        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler.setLayoutManager(ms);

                        if (result.xuqiu.size() > 0) {
                            list.addAll(result.xuqiu);
                        }

                        if (confirmtvRecyclerAdapter == null) {
                            confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(JiuOrderConfirmActivity.this,
                                    result.xuqiu,width1);
                            recycler.setAdapter(confirmtvRecyclerAdapter);
                        } else {
                            confirmtvRecyclerAdapter.notifyDataSetChanged();
                        }


                    }
                } else {
                    showMessage("");
                }
            }
        });
        req.execute("加载中...", "https://api.example/mobile-app/app/customer_xuqiu",
                QuestModel.class, params);
    }

    /**
     * The tag and note submission starts first and is not awaited, so payment goes ahead whatever
     * its reply is.
     */
    private void executePay() {

        submitrequest();

        // With member balance checked, balance pay runs only if the shown balance covers the
        // payable amount; otherwise only the shortfall message shows.
        if (mRbtnMemberBalance.isChecked()) {
            double balance = Double.parseDouble(mTvBalance.getText().toString().substring(1));
            if (balance >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                executeBalancePay();
            } else {
                showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
            }
        } else if (Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)) <= 0.0001) {
            executeBalancePay();
        } else {
            // Both checks run, but the listeners in init leave at most one button checked, so only
            // one payment starts.
            if (mRbtnAlipay.isChecked()) {
                executeAlipayPay();
            }
            if (mRbtnWechat.isChecked()) {
                execuWechatPay();
            }
        }
    }

    /**
     * Gathers the ids of the selected tags and sends them with the note for the current order.
     * Nothing is sent when no tag is selected and the note is empty. Gson writes the ids as a JSON
     * array such as ["3","7"]. Any exception while building the request is caught and discarded.
     */
    private void submitrequest() {
        try {
            questid.clear();
            if (list != null) {
                int len = list.size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        if (list.get(i).isselect) {
                            questid.add(list.get(i).id);
                        }
                    }
                }
            }
            if(questid.size() > 0 || !StringUtils.isEmpty(beizhu.getText().toString())){
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", BraratroApplication.OrderNo);
                params.put("id",new Gson().toJson(questid));
                params.put("beizhu",beizhu.getText().toString());
                RequestClient<BaseModel> req = new RequestClient<>(me);
                req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel result) {
                        if (result != null) {
                            if (!result.code.equals("1")) {
                                ToastUtil.showShortMessage(JiuOrderConfirmActivity.this, result.msg);
                            }
                        } else {
                            showMessage("请求失败！");
                        }
                    }
                });
                req.execute("加载中...", "https://api.example/mobile-app/app/SubmitIndentxuqiu",
                        BaseModel.class, params);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Hands the order number, the coupon JSON, the discount and the payable amount without its ¥
     * prefix to JiuWechatPayActivity. This screen stays open behind it.
     */
    private void execuWechatPay() {
        Bundle bd = new Bundle();
        bd.putString("outTradeNo", BraratroApplication.OrderNo);
        bd.putString("couponNo", new Gson().toJson(couponJson));
        bd.putInt("skipFrom", JiuWechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bd.putString("discount", discount);
        bd.putString("resultprice", mTvPayResultPrice.getText().toString().substring(1));
        startActivity(JiuWechatPayActivity.class, bd);
    }

    /**
     * Asks the pay server for signed transaction data with payType "1". On code "1" it copies
     * tranData, merSignMsg and merCert into an ICBC ThirdPayReq with fixed interface and client
     * fields, then starts AliPayAPI.doAliPay; any other reply only shows a toast.
     */
    private void Alipay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("payType", "1");
        params.put("DiscountPrice", discount);
        RequestClient<NewWxModel> req = new RequestClient<>(this);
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
                        AliPayAPI.getInstance().doAliPay(JiuOrderConfirmActivity.this, alireq);
                    } else {
                        ToastUtil.showShortMessage(JiuOrderConfirmActivity.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(JiuOrderConfirmActivity.this, "支付失败...");
                }
            }
        });
        req.execute("支付请求中...", "https://pay.example/payGateway/memberDayPay",
                NewWxModel.class, params);
    }


    /**
     * Fetches the signed order string, then runs PayTask.pay on a new thread, because that call
     * blocks until the payment UI finishes. The result string comes back to the main thread as an
     * SDK_PAY_FLAG message to aliyunPayHandler.
     */
    private void executeAlipayPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("outTradeNo", BraratroApplication.OrderNo);
        params.put("couponJson", new Gson().toJson(couponJson));
        params.put("discount", discount);
        RequestClient<AlipayPayResult> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    final String signParam = result.param;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(JiuOrderConfirmActivity.this);
                            String result = alipay.pay(signParam, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // handler is copied into a local once, because onDestroy can set the
                            // field to null while this thread runs; the check and the send then
                            // use the same reference.
                            TimeHandler h = handler;
                            if (h != null) {
                                h.sendMessage(msg);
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
        req.execute("支付宝支付中...", "https://api.example/mobile-app/app/AlipayParam",
                AlipayPayResult.class, params);
    }

    /**
     * Pays from the member balance with type "0". On code "1" it stops the shared order countdown,
     * shows the returned balance and opens the order detail; otherwise it shows the server
     * message.
     */
    private void executeBalancePay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("couponJson", new Gson().toJson(couponJson));
        params.put("type", "0");
        params.put("discount", discount);
        RequestClient<BalancePayResult> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
            @Override
            public void onLoadFinish(BalancePayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        BraratroApplication.countDownTimer.cancel();
                        mTvBalance.setText("¥" + result.money);
                        Bundle bd = new Bundle();
                        bd.putString("orderNo", BraratroApplication.OrderNo);
                        bd.putString("price", price);
                        bd.putString("payMethod", "余额支付");
                        bd.putString("tip", result.tip);
                        Toorderinfo(BraratroApplication.OrderNo);
                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("余额支付失败...");
                }
            }
        });
        req.execute("余额支付中...", "https://api.example/mobile-app/app_verify/orderByBalance",
                BalancePayResult.class, params);
    }

    /**
     * finish removes this screen, so going back from the detail view never returns to the paid
     * order; laiyuan "1" travels with the order number.
     */
    private void Toorderinfo(String no) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderNo", no);
        intent.putExtra("laiyuan", "1");
        startActivity(intent);
        finish();
    }

    // 选择的支付方式
    private boolean isSelectePayMethod() {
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

    // 获取账户余额

    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RequestClient<BalanceAndScore> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    Double sum;
                    if (!StringUtils.isEmpty(result.balance)) {
                        Double balanceAmount = Double.parseDouble(result.balance);
                        Double giftAmount = 0.0;

                        if (!StringUtils.isEmpty(result.giftBalance)) {
                            giftAmount = Double.parseDouble(result.giftBalance);
                        }
                        sum = balanceAmount + giftAmount;
                        // The price label must already hold a ¥-prefixed number when the reply
                        // arrives, since it is parsed after its first character.
                        if (sum >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                            // Checking member balance fires its listener in init, which unchecks
                            // the other two buttons and checks the balance once more.
                            mRbtnMemberBalance.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRbtnMemberBalance.setChecked(true);
                                }
                            });
                        } else {
                            mRbtnWechat.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRbtnWechat.setChecked(true);
                                }
                            });
                        }
                        mTvBalance.setText("¥" + NumberFormat.format(sum));
                    } else {
                        mTvBalance.setText("¥0.00");
                    }
                } else {
                    showMessage("数据获取失败...");
                }
            }
        });
        req.execute("正在获取数据...", "https://api.example/mobile-app/app_verify/searchAccountInfoByUserId",
                BalanceAndScore.class, params);
    }

    /**
     * The back key never leaves directly; it always goes through the cancel dialog, and other keys
     * keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancleOrderTipDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no technicians left, it returns to MainActivity at once. Otherwise a confirmation leads
     * to MainActivity, stops the countdown and cancels the whole order by OrderNo; on code "1"
     * both global order lists are cleared. Hint texts replace the fixed labels when present.
     */
    private void cancleOrderTipDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
            startActivity(MainActivity.class);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
            builder.setTitle("温馨提示");
            builder.setPositiveButton(BraratroApplication.hint.option_cancel == null ? "确认" : BraratroApplication.hint.option_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // The screen navigates away and finishes before the cancel request is sent, so
                    // the reply is handled while this activity is already finishing.
                    startActivity(MainActivity.class);
                    finish();
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> cancleoderReq = new RequestClient<>(JiuOrderConfirmActivity.this);
                    cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                        @Override
                        public void onLoadFinish(CancleOder cancleOder) {
                            if (cancleOder != null) {
                                if (cancleOder.code.equals("1")) {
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
                    cancleoderReq.execute("正在取消订单...", "https://api.example/mobile-app/app_verify/cancelOrderByOrderNo",
                            CancleOder.class, params);
                }
            });
            builder.setNegativeButton(BraratroApplication.hint.option_confirm == null ? "取消" : BraratroApplication.hint.option_confirm, new DialogInterface.OnClickListener() {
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
        // Closing this screen also closes the earlier booking screens that ActivityManager tracks.
        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
        ActivityManager.getInstance().finishActivity(NewTechnicianListActivity.class);
        // EventBus is unregistered before handler is set to null, so the main-thread countdown
        // subscriber can never run with a null handler.
        EventBus.getDefault().unregister(JiuOrderConfirmActivity.this);
        if (handler != null) {
            handler.removeMessages(SDK_PAY_FLAG);
            handler.removeMessages(UPDATE_COUNTDOWNTIME);
            handler = null;
        }
    }

    /**
     * Picks coupons automatically for the order. The first pass selects the coupon matching
     * couponCode and lowers orderSize by one. The second pass selects usable, unselected coupons
     * whose index is below orderSize. For example, with 3 technicians and a matching code,
     * orderSize is 2 and indexes 0 and 1 are considered. The sum is then subtracted from the shown
     * price.
     */
    private void getMyCoupons() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("orderNo", BraratroApplication.OrderNo);
        param.put("type", "0");
        RequestClient<MyCouponsResult> couponsReq = new RequestClient<MyCouponsResult>(this);
        couponsReq.setOnLoadCompleteListener(new OnLoadFinishListener<MyCouponsResult>() {
            @Override
            public void onLoadFinish(MyCouponsResult myCouponsResult) {
                if (myCouponsResult != null) {
                    if (myCouponsResult.code.equals("1")) {
                        if (myCouponsResult.list != null) {
                            int len = myCouponsResult.list.size();
                            if (len > 0) {
                                CouponsList = myCouponsResult.list;
                                int orderSize = BraratroApplication.orderSubmitInfoModelList.size();
                                couponJson.clear();
                                int i = 0;
                                for (; i < len; i++) {
                                    CouponsInfo info = CouponsList.get(i);
                                    if (!StringUtils.isEmpty(couponCode) && couponCode.equals(info.couponNo)) {
                                        gxCoupons(info);
                                        orderSize--;
                                    }
                                }
                                for (i = 0; i < len; i++) {
                                    CouponsInfo info = CouponsList.get(i);
                                    // The limit compares the list index i, not how many coupons
                                    // are already picked, so only the first orderSize entries can
                                    // be chosen.
                                    if (orderSize > i && info.use.equals("1") && !info.isSelect) {
                                        gxCoupons(info);
                                    }
                                }
                                // deductionMoney is joined as a raw double, so a ¥30 deduction
                                // shows as "¥30.0", unlike the formatted price.
                                tv_electric.setText("¥" + deductionMoney);
                                checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
                                // The deduction is taken off the currently shown payable amount;
                                // for example, ¥100.00 minus 30 shows ¥70.00.
                                Double req = Double.parseDouble(mTvPayResultPrice.getText().toString()
                                        .substring(1)) - deductionMoney;
                                mTvPayResultPrice.setText("¥" + NumberFormat.format(req));
                                return;
                            }
                        }
                        checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                    }
                } else {
                    if (myCouponsResult.code.equals("22") || myCouponsResult.code.equals("23")) {
                        showLoginTipDialog();
                    }
                }


            }
        });
        couponsReq.execute("正在加载...", "https://api.example/mobile-app/app_verify/searchUserIdCoupon",
                MyCouponsResult.class, param);
    }

    /**
     * Marks the coupon selected, adds its price to deductionMoney and appends its number and price
     * to couponJson, keeping the three in step; info.price must parse as a double.
     */
    private void gxCoupons(CouponsInfo info) {
        info.isSelect = true;
        deductionMoney = deductionMoney + Double.parseDouble(info.price);
        CouponJson coupon = new CouponJson();
        coupon.couponNo = info.couponNo;
        coupon.price = info.price;
        couponJson.add(coupon);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // An empty deduction text resets the coupon tick to the unchecked image whenever fragments
        // resume.
        if (TextUtils.isEmpty(tv_electric.getText().toString())) {
            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
        }
    }

    // 充值回调
    @Subscribe
    public void onEventChargeMoney(ChargeMoneyEvent event) {
        if (event != null) {
            doBalanceAndScoreRequest();
        }
    }

    /**
     * If only one technician is left, removing it means dropping the whole order: after
     * confirmation it goes to MainActivity, cancels that line, stops the countdown and empties
     * cache_json. Otherwise the line is cancelled straight away.
     */
    private void cancelTech(String TechCode, final String totalPrice, final String orderUid) {
        if (BraratroApplication.orderSubmitInfoModelList.size() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定取消该订单?");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(MainActivity.class);
                    finish();
                    clearOrder(orderUid, TechCode, totalPrice);
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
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
        } else {
            clearOrder(orderUid, TechCode, totalPrice);
        }
    }

    private void clearOrder(String orderUid, final String TechCode, final String totalPrice) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderUid", orderUid);
        param.put("employeeNum", TechCode);
        RequestClient<BaseModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (couponJson != null & couponJson.size() > 0) {
                            if (couponJson.size() >= BraratroApplication.orderSubmitInfoModelList.size()) {
                                CouponJson coupon = couponJson.get(couponJson.size() - 1);
                                // The released coupon's price is subtracted and its isSelect flag
                                // cleared in CouponsList, so it can be picked again.
                                deductionMoney = deductionMoney - Double.parseDouble(coupon.price);
                                int len = CouponsList.size();
                                for (int i = 0; i < len; i++) {
                                    CouponsInfo info = CouponsList.get(i);
                                    if (info.couponNo.equals(coupon.couponNo)) {
                                        info.isSelect = false;
                                    }
                                }
                                couponJson.remove(couponJson.size() - 1);
                                if (couponJson.size() == 0) {
                                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                }
                                tv_electric.setText("¥" + deductionMoney);
                            }
                        }
                        // The coupon adjustment above must come first, because the new payable
                        // amount subtracts the updated deductionMoney.
                        double a = Double.parseDouble(price) - Double.parseDouble(totalPrice);
                        price = String.valueOf(a);
                        double req = a - deductionMoney;
                        mTvPayResultPrice.setText("¥" + NumberFormat.format(req));
                        // Removes the matching technician from the shared list; the notify call
                        // then redraws the rows.
                        for (int i = 0; i < BraratroApplication.orderSubmitInfoModelList.size(); i++) {
                            if (BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(TechCode)) {
                                BraratroApplication.orderSubmitInfoModelList.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showMessage(baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "https://api.example/mobile-app/app_verify/cancelOrderByOrderUid",
                BaseModel.class, param);
    }

    // 订单倒计时更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunCountDownTimerEvent messageEvent) {
        Message message = new Message();
        message.what = UPDATE_COUNTDOWNTIME;
        message.obj = messageEvent.getMessage();
        handler.sendMessage(message);
    }

    /**
     * When the countdown ends, a dialog appears that cannot be dismissed without pressing OK; OK
     * opens MainActivity because show is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent) {// 倒计时结束事件
        ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime, true);
    }

    /**
     * Builds a new dialog from message_dialog on every call, since the local starts null. OK
     * dismisses it and, when show is set, opens MainActivity without finishing this screen. The
     * return value is always null.
     */
    public LinearLayout ShowDialog(String msg, final boolean show) {
        Dialog dialog = null;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog,
                    null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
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

    private void aliyunPayHandler(String result) {
        PayResult payResult = new PayResult(result);
        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        if (TextUtils.equals(resultStatus, "9000")) {
            // Success stops the shared countdown and replaces this screen with the order detail
            // through Toorderinfo.
            BraratroApplication.countDownTimer.cancel();
            showMessage("支付成功");
            Bundle bd = new Bundle();
            bd.putString("orderNo", BraratroApplication.OrderNo);
            bd.putString("price", price);
            bd.putString("payMethod", "支付宝支付");
            Toorderinfo(BraratroApplication.OrderNo);
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultStatus, "8000")) {
                showMessage("支付结果确认中");
            } else {
                showMessage("支付失败");
            }
        }
    }

    /**
     * Request code 1 returns the full coupon list as a serializable CouponsList extra.
     * deductionMoney and couponJson are rebuilt from the entries marked isSelect, and the payable
     * amount is price minus that sum. For example, price 150.0 with coupons of 20 and 15 selected
     * shows ¥115.00.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                ArrayList<CouponsInfo> couponsInfos = (ArrayList<CouponsInfo>) data.getExtras().getSerializable(
                        "CouponsList");
                // If the returned list is missing or empty, the previous selection and deduction
                // stay and are only reapplied to price below.
                if (couponsInfos != null && couponsInfos.size() > 0) {
                    CouponsList.clear();
                    CouponsList.addAll(couponsInfos);
                    int len = couponsInfos.size();
                    deductionMoney = 0;
                    couponJson.clear();
                    for (int i = 0; i < len; i++) {
                        CouponsInfo info = couponsInfos.get(i);
                        if (info.isSelect) {
                            deductionMoney = deductionMoney + Double.parseDouble(info.price);
                            CouponJson coupon = new CouponJson();
                            coupon.couponNo = info.couponNo;
                            coupon.price = info.price;
                            couponJson.add(coupon);
                        }
                    }
                    tv_electric.setText("¥" + deductionMoney);
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
                }
                // A zero total overrides the checked image set just above, so choosing no coupons
                // shows the tick as unchecked.
                if (deductionMoney == 0) {
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                }
                System.out.println("json" + price);
                double req = Double.parseDouble(price) - deductionMoney;
                mTvPayResultPrice.setText("¥" + NumberFormat.format(req));
            }


        }
    }

}
