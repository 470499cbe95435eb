/*
 * Runs the order payment screen for the pending order held in
 * BraratroApplication.orderSubmitInfoModelList. It lists the order's technicians, totals their
 * service amounts and fetches the user's balance to preselect a payment method. It also loads
 * optional requests the user can tick, plus a free-text note. Confirming uploads those extras and
 * then pays by balance, Alipay or WeChat, keyed by BraratroApplication.OrderNo; balance and Alipay
 * success stop the shared countdown timer and open the order detail screen. Countdown ticks and
 * the timeout arrive through EventBus, and TimeHandler also carries the Alipay result back from
 * its worker thread. Back navigation offers to cancel the whole order, while removing single
 * technicians lowers the shown price.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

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
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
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
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QuestModel;
import com.braratro.app.widget.NestedListView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认输入订单页面
 *
 */

public class ConfirmActivity extends CommonTitleActivity {

    /**
     * Message codes TimeHandler switches on. SDK_PAY_FLAG carries the raw Alipay result string;
     * UPDATE_COUNTDOWNTIME carries the countdown text to display.
     */
    private final static int SDK_PAY_FLAG = 1;
    private final static int UPDATE_COUNTDOWNTIME = 2;

    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife. It is public so
     * TimeHandler can update it, and handleMessage checks it for null because it is unset until
     * that lookup.
     */
    public TextView mTvCountTime = null;

    @Bind(R.id.list_book_stores)
    NestedListView mListBookStores;

    @Bind(R.id.rbtn_member_balance)
    RadioButton mRbtnMemberBalance;

    @Bind(R.id.rbtn_wechat)
    RadioButton mRbtnWechat;

    @Bind(R.id.rbtn_alipay)
    RadioButton mRbtnAlipay;

    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.beizhu)
    EditText beizhu;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.btn_to_charge)
    TextView btn_to_charge;
    @Bind(R.id.tv_pay_result_price)
    TextView mTvPayResultPrice;

    @Bind(R.id.tv_balance)
    TextView mTvBalance;

    /**
     * Subtracted from the running total in clearOrder before display. Nothing in this class
     * assigns it after initialization, so the shown price there equals price.
     */
    double deductionMoney = 0;

    /**
     * Running order total as text, set from getSumPrice in onCreate and lowered in clearOrder. The
     * payment checks read the ¥ text in mTvPayResultPrice rather than this field.
     */
    private String price = "";
    private String userId = "";

    private ChoiceServiceAdapter adapter;
    private int width;
    private int height;
    private Bundle bundle;
    private String couponCode;
    private String prompt;


    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;


    /**
     * Ids of the ticked requests, rebuilt from list on every submitrequest call and sent as a JSON
     * array.
     */
    private List<String> questid = new ArrayList<>();
    /**
     * Filled from loaddata with the same objects the recycler adapter was built with, so an
     * isselect change made through the adapter is visible here.
     */
    private List<QuestModel.QuestList> list = new ArrayList<>();
    /**
     * A quarter of the screen width in pixels, for example 1080 gives 270. It is passed to
     * ConfirmtvRecyclerAdapter.
     */
    private int width1;
    private Bundle couponbd;

    /** Handler */
    private TimeHandler handler = new TimeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Must come before ButterKnife.bind and every findViewById, since those search the content
        // view set here.
        setContentView(R.layout.activity_order_confirmnew);
        // Paired with the unregister in onDestroy. Without it the @Subscribe methods get no
        // countdown, timeout or recharge events.
        EventBus.getDefault().register(this);//订阅事件
        // Registration lets ActivityManager close this screen together with the other booking
        // screens listed in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        loaddata();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();   // 屏幕宽度（像素）
        height = wm.getDefaultDisplay().getHeight(); // 屏幕高度（像素）
        width1 = width / 4;
        String level = PreferenceUtil.getSharedPreference("memberlevel");
        // A missing or "0" member level hides the recharge button, so only users with a nonzero
        // level can jump to recharge from here.
        if (StringUtils.isEmpty(level) || level.equals("0")) {
            btn_to_charge.setVisibility(View.GONE);
        }
        setHeaderTitle("订单支付");
        // The starting intent must carry extras, because bundle is used at once. prompt becomes
        // the message of the confirm-pay dialog.
        bundle = getIntent().getExtras();
        couponCode = bundle.getString("couponCode");
        prompt = bundle.getString("prompt");
        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);
        // The title-bar back arrow goes through the same cancel prompt as the hardware back key in
        // onKeyDown.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrderTipDialog();
            }
        });

        BraratroApplication applicationContext = (BraratroApplication) getApplicationContext();
        userId = PreferenceUtil.getSharedPreference("userId");
        adapter = new ChoiceServiceAdapter(this);
        // Starts the balance lookup. Its callback compares the balance with the price text to
        // preselect either balance or WeChat.
        doBalanceAndScoreRequest();
        // Removing a technician from a row goes to cancelTech. That method prompts when it is the
        // last technician and removes it directly otherwise.
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete(String technicianId, String totalPrice, String orderUid) {
                cancelTech(technicianId, totalPrice, orderUid);
            }
        });
        // With an empty order list no adapter is set. The list then stays blank and the price sums
        // to 0.
        if (BraratroApplication.orderSubmitInfoModelList.size() != 0) {
            adapter.setList(BraratroApplication.orderSubmitInfoModelList);
            mListBookStores.setAdapter(adapter);
        }

        // Starts as the sum of service amounts. For example, entries "120" and "80.5" give
        // "200.5".
        price = String.valueOf(getSumPrice());
        mTvPayResultPrice.setText("\u00a5" + NumberFormat.format(Double.parseDouble(price)));
        // Tapping the balance fetches it again, which also reruns the payment-method preselection.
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
                // Shows the note length out of 100; for example, 37 characters gives "37/100".
                // When the note is cleared to empty, the counter keeps its previous text.
                int number = s.toString().length();
                if (number > 0) {
                    num.setText(number + "" + "/" + "100");
                }


            }
        });


    }

    /**
     * Makes the three payment buttons one exclusive choice: checking any of them unchecks the
     * other two.
     */
    private void init() {

        mRbtnWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The unchecks are posted so they run after the current check-change dispatch.
                    // Each uncheck reaches the other listeners with isChecked false, which they
                    // ignore, so the listeners do not loop.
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
                    // The balance choice is guarded by comparing the ¥-stripped balance text with
                    // the ¥-stripped price text. For example, ¥50.00 against ¥68.00 shows the
                    // low-balance hint and unchecks balance again. Text that is not a number after
                    // its first character makes parseDouble throw.
                    double balance = Double.parseDouble(mTvBalance.getText().toString().substring(1));
                    if (!(balance >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)))) {
                        // Uses the server-supplied hint when present and the built-in message
                        // otherwise. Every BraratroApplication.hint string below follows this
                        // pattern.
                        showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                        mRbtnMemberBalance.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Adds the serviceAmount of every pending order entry, and an empty list gives 0. A null or
     * non-numeric amount makes parseDouble throw.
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
    public void onClick(View view) {
        // Shared by both bound buttons, which are told apart by id. Paying requires one of the
        // three methods to be checked.
        switch (view.getId()) {
            case R.id.btn_confirm_pay: // 确认支付
                if (isSelectePayMethod()) {
                    showExecutePayDialog();
                } else {
                    showMessage("你未选择支付方式");
                }
                break;
            case R.id.btn_to_charge: // 前往充值
                // The recharge screen opens on top of this one. onEventChargeMoney refreshes the
                // balance whenever a ChargeMoneyEvent is posted.
                startActivity(MyReChargeActivity.class);
                break;
        }
    }

    private void showExecutePayDialog() {

        // Confirmation is offered only while the order still has technicians. The dialog cannot be
        // cancelled by back or an outside tap, so the user must choose a button.
        if (BraratroApplication.orderSubmitInfoModelList.size() > 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(prompt);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Empties the "cache_json" ACache entry before paying, as cancelTech also does
                    // when it drops the last technician.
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
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            showMessage("无可操作的调理师不能下单！");
        }


    }

    private void executePay() {
        // The ticked requests and note go out first. The payment requests below start without
        // waiting for that reply.
        submitrequest();
        //1、会员卡支付
        if (mRbtnMemberBalance.isChecked()) {
            // Rechecks the balance against the price text at pay time, because the balance may
            // have changed since the button was checked.
            double balance = Double.parseDouble(mTvBalance.getText().toString().substring(1));
            if (balance >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                executeBalancePay();
            } else {
                showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
            }

        }
        // A price at or below 0.0001 counts as nothing to pay and goes through the balance
        // endpoint even if Alipay or WeChat is checked. The inner check avoids a second balance
        // call when balance was already paid above. Otherwise Alipay or WeChat runs, and because
        // init keeps the buttons exclusive at most one of them starts.
        if (Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)) <= 0.0001) {
            if (!mRbtnMemberBalance.isChecked()) {
                executeBalancePay();
            }
        } else {
            //2、支付宝支付
            if (mRbtnAlipay.isChecked()) {
                executeAlipayPay();
            }
            //3、微信支付
            if (mRbtnWechat.isChecked()) {
                execuWechatPay();
            }
        }
    }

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
            // Nothing is sent when no request is ticked and the note is empty. Otherwise the order
            // number, the ids as JSON such as ["3","7"], and the note are posted.
            if (questid.size() > 0 || !StringUtils.isEmpty(beizhu.getText().toString())) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("orderNo", BraratroApplication.OrderNo);
                params.put("id", new Gson().toJson(questid));
                params.put("beizhu", beizhu.getText().toString());
                RequestClient<BaseModel> req = new RequestClient<BaseModel>(me);
                req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel result) {
                        if (result != null) {
                            // Only a failing code is shown. Success is silent.
                            if (!result.code.equals("1")) {
                                ToastUtil.showShortMessage(ConfirmActivity.this, result.msg);
                            }
                        } else {
                            showMessage("请求失败！");

                        }
                    }
                });
                req.execute("加载中...", "http://api.booking.example/app-server/app/SubmitIndentxuqiu", BaseModel.class, params);

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fetches the request options with no parameters and shows them in a horizontal recycler.
     */
    private void loaddata() {
        HashMap<String, String> params = new HashMap<String, String>();

        RequestClient<QuestModel> req = new RequestClient<QuestModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {

                        LinearLayoutManager ms = new LinearLayoutManager(ConfirmActivity.this);
                        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler.setLayoutManager(ms);

                        if (result.xuqiu.size() > 0) {
                            list.addAll(result.xuqiu);
                        }
                        // The adapter is created on the first successful load only. A later load
                        // merely notifies, so the adapter keeps the list from its first result.
                        if (confirmtvRecyclerAdapter == null) {
                            confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(ConfirmActivity.this, result.xuqiu, width1);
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
        req.execute("加载中...", "http://api.booking.example/app-server/app/customer_xuqiu", QuestModel.class, params);
    }


    /**
     * Hands payment to WechatPayActivity with the order number, an empty coupon number, the
     * order-submit origin flag and the ¥-stripped price. This screen stays open underneath.
     */
    private void execuWechatPay() {

        Bundle bd = new Bundle();
        bd.putString("couponNo", "");
        bd.putString("outTradeNo", BraratroApplication.OrderNo);
        bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bd.putString("resultprice", mTvPayResultPrice.getText().toString().substring(1));
        startActivity(WechatPayActivity.class, bd);

    }

    /**
     * First asks the server for the signed order string for this order number. The PayTask then
     * runs on a new thread, because pay blocks until the user leaves the payment UI. The result
     * comes back as SDK_PAY_FLAG through TimeHandler to aliyunPayHandler on the main thread.
     */
    private void executeAlipayPay() {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("outTradeNo", BraratroApplication.OrderNo);
        RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {

                    final String signParam = result.param;

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ConfirmActivity.this);
                            String result = alipay.pay(signParam, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Reads handler into a local because onDestroy nulls the field. After
                            // the screen is destroyed the result is dropped instead of sent.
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
        req.execute("支付宝支付中...", "http://api.booking.example/app-server/app/AlipayParam", AlipayPayResult.class, params);
    }

    /**
     * Pays the whole order from the account. On success it stops the countdown, shows the new
     * balance and opens order detail, which finishes this screen.
     */
    private void executeBalancePay() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("type", "0");
        RequestClient<BalancePayResult> req = new RequestClient<BalancePayResult>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
            @Override
            public void onLoadFinish(BalancePayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // Unlike the null-guarded calls elsewhere, this call needs countDownTimer
                        // to be set whenever a balance payment succeeds.
                        BraratroApplication.countDownTimer.cancel();
                        mTvBalance.setText("\u00a5" + result.money);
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
        req.execute("余额支付中...", "http://api.booking.example/app-server/app_verify/orderByBalance", BalancePayResult.class, params);
    }

    private void Toorderinfo(String orderNo) {
        // Opens order detail with "laiyuan" set to "1" and finishes this screen, so onDestroy's
        // cleanup of the booking screens follows.
        Intent intent = new Intent(ConfirmActivity.this, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("laiyuan", "1");
        startActivity(intent);
        finish();
    }

    /**
     * 判断是否选择支付方式
     *
     * @return
     */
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

    /**
     * 请求积分、余额信息
     */
    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        RequestClient<BalanceAndScore> req = new RequestClient<BalanceAndScore>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                // A null reply only shows an error and leaves both the selection and the balance
                // text unchanged.
                if (result != null) {
                    Double b = 0.0;
                    // Usable balance is balance plus giftBalance, with a missing gift part
                    // counting as 0. For example, 80 + 20 = 100 checks balance against a ¥95.00
                    // price and WeChat against ¥120.00. A missing balance shows ¥0.00 and leaves
                    // the selection untouched, even if giftBalance is present.
                    if (!StringUtils.isEmpty(result.balance)) {
                        Double a = Double.parseDouble(result.balance);
                        if (!StringUtils.isEmpty(result.giftBalance)) {
                            b = Double.parseDouble(result.giftBalance);
                        }
                        Double sum = a + b;
                        if (sum >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                            // The check is posted, so it runs after the setText below. init's
                            // balance listener, triggered by it, therefore compares the price with
                            // this freshly shown sum.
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
                        mTvBalance.setText("\u00a5" + NumberFormat.format(sum));
                    } else {
                        mTvBalance.setText("\u00a5" + 0 + ".00");
                    }
                } else {
                    showMessage("数据获取失败...");
                }
            }
        });
        req.execute("正在获取数据...", "http://api.booking.example/app-server/app_verify/searchAccountInfoByUserId", BalanceAndScore.class, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and sent to the cancel prompt. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancleOrderTipDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void cancleOrderTipDialog() {
        // With no technicians left there is nothing to cancel, so the screen goes straight to
        // MainActivity.
        if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
            startActivity(MainActivity.class);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
            builder.setTitle("温馨提示");
            builder.setPositiveButton(BraratroApplication.hint.option_cancel == null ? "确认" : BraratroApplication.hint.option_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Leaves the screen before the cancel request answers, so that request's
                    // messages and list clearing happen after finish.
                    startActivity(MainActivity.class);
                    finish();
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(ConfirmActivity.this);
                    cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                        @Override
                        public void onLoadFinish(CancleOder cancleOder) {
                            if (cancleOder != null) {
                                // The shared order and technician lists are cleared only after the
                                // server confirms the cancel. On failure they keep their contents.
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
                    cancleoderReq.execute("正在取消订单...", "http://api.booking.example/app-server/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
                }
            });
            builder.setNegativeButton(BraratroApplication.hint.option_confirm == null ? "取消" : BraratroApplication.hint.option_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the rest of the booking flow through ActivityManager and stops event delivery.
        ActivityManager.getInstance().finishActivity(SelectProjectActivity.class);
        ActivityManager.getInstance().finishActivity(ConfirmActivity.class);
        ActivityManager.getInstance().finishActivity(SelectTechnicianActivity.class);
        ActivityManager.getInstance().finishActivity(ArriveStoreTimeActivity.class);
        ActivityManager.getInstance().finishActivity(StoresActivity.class);
        EventBus.getDefault().unregister(this);//反注册EventBus
        // Drops queued pay-result and countdown messages. Nulling the field lets the Alipay thread
        // see there is no receiver.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }

    }

    /**
     * No thread mode is set, so EventBus calls this on the posting thread. It reruns the same
     * balance request onCreate uses.
     */
    @Subscribe
    public void onEventChargeMoney(ChargeMoneyEvent event) {
        if (event != null) {
            doBalanceAndScoreRequest();
        }
    }


    private void cancelTech(final String TechCode, final String totalPrice, final String orderUid) {

        // Removing the last technician drops the whole order, so that case asks first and then
        // leaves for MainActivity. With more technicians, the removal happens at once without a
        // prompt.
        if (BraratroApplication.orderSubmitInfoModelList.size() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定取消该订单?");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(MainActivity.class);
                    finish();
                    //清除调理师提交订单
                    clearOrder(orderUid, TechCode, totalPrice);
                    if (BraratroApplication.countDownTimer != null)
                        BraratroApplication.countDownTimer.cancel();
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
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            clearOrder(orderUid, TechCode, totalPrice);
        }
    }

    /**
     * Asks the server to drop one technician's part of the order. A null reply is ignored.
     */
    private void clearOrder(String orderUid, final String TechCode, final String totalPrice) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderUid", orderUid);
        param.put("employeeNum", TechCode);
        RequestClient<BaseModel> req = new RequestClient<BaseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // Takes the removed technician's total off the running price; for example,
                        // 200.5 − 80.5 = 120.0, minus deductionMoney for display. price keeps the
                        // String.valueOf form such as "120.0", which later parseDouble calls
                        // accept.
                        double a = Double.parseDouble(price) - Double.parseDouble(totalPrice);
                        price = String.valueOf(a);
                        double x = a - deductionMoney;
                        mTvPayResultPrice.setText("\u00a5" + NumberFormat.format(x));
                        // Removes entries whose techCode matches from the shared list, then
                        // refreshes the list adapter.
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
        req.execute("正在提交...", "http://api.booking.example/app-server/app_verify/cancelOrderByOrderUid", BaseModel.class, param);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunCountDownTimerEvent messageEvent) {
        // Countdown text goes through the handler, so all countdown display updates happen in
        // TimeHandler.
        Message message = new Message();
        message.what = UPDATE_COUNTDOWNTIME;
        message.obj = messageEvent.getMessage();
        handler.sendMessage(message);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent) {
        // Order timeout shows a message that cannot be cancelled. Its OK starts MainActivity
        // because show is true.
        ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime, true);
    }

    /**
     * The local dialog is always null, so each call builds a fresh dialog from message_dialog. It
     * closes only through the ok view, and the method returns null.
     */
    public LinearLayout ShowDialog(String msg, final boolean show) {
        final Dialog dialog = null;
        if (dialog == null) {
            final Dialog finalDialog = new Dialog(this, R.style.Dialog);
            finalDialog.setCancelable(false);
            finalDialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);

            linearLayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    if (show)
                        startActivity(MainActivity.class);

                }
            });
            finalDialog.setContentView(view);
            finalDialog.show();
            return null;
        }
        return null;
    }


    public void aliyunPayHandler(String msg) {
        // Parses the raw PayTask string with PayResult. Status "9000" counts as paid, stops the
        // countdown and opens order detail; "8000" shows a still-confirming notice; anything else
        // shows a failure message.
        final PayResult payResult = new PayResult(msg);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            BraratroApplication.countDownTimer.cancel();
            showMessage("支付成功");
            Bundle bd = new Bundle();
            bd.putString("orderNo", BraratroApplication.OrderNo);
            bd.putString("price", price);
            bd.putString("payMethod", "支付宝支付");
            Toorderinfo(BraratroApplication.OrderNo);
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                showMessage("支付结果确认中");
            } else {
                showMessage("支付失败");
            }
        }

    }


    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive. Messages arriving after the activity is collected are dropped.
     */
    public static class TimeHandler extends Handler {

        private final WeakReference<ConfirmActivity> mActivity;

        public TimeHandler(ConfirmActivity activity) {
            mActivity = new WeakReference<ConfirmActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        activity.aliyunPayHandler((String) msg.obj);
                        break;
                    }
                    case UPDATE_COUNTDOWNTIME: {
                        // mTvCountTime is null only before onCreate looks it up.
                        if (activity.mTvCountTime != null) {
                            activity.mTvCountTime.setText(msg.obj.toString());
                        }
                        break;
                    }
                }
            }
        }
    }
}
