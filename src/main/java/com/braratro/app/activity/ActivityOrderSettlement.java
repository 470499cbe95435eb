/*
 * Drives the order checkout screen: it lists the services held in
 * BraratroApplication.mChoiceServiceList, keeps their running total in price, lets the user add or
 * drop technicians, and requires one of three mutually exclusive payment buttons to be chosen
 * before paying within a countdown. onCreate starts the need-options and account-balance requests,
 * sums the services and starts the timer. The pay button first submits selected needs and the
 * remark, then asks for confirmation and dispatches to the balance, Alipay or WechatPayActivity
 * path. Every server call goes through RequestClient with a completion listener and carries
 * BraratroApplication.OrderNo. Payment, cancellation and timeout all end the screen via finish().
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.ActivityChoiceServiceAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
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
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QuestModel;
import com.braratro.app.widget.NestedListView;
import com.google.gson.Gson;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 *   订单结算
 * */
public class ActivityOrderSettlement extends CommonTitleActivity implements View.OnClickListener {
    /**
     * Message.what tag that the pay thread uses to hand the Alipay result string to mHandler;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.list_book_stores)
    NestedListView list_book_storesl;
    @Bind(R.id.rbtn_wechat)
    RadioButton rbtn_wechat;
    @Bind(R.id.rbtn_alipay)
    RadioButton rbtn_alipay;
    @Bind(R.id.rbtn_member_balance)
    RadioButton rbtn_member_balance;
    @Bind(R.id.topay)
    LinearLayout topay;
    /**
     * Displays price; the balance radio listener and the balance response parse this text back
     * into a double, so it holds only the formatted amount with no currency sign.
     */
    @Bind(R.id.price)
    TextView tv_price;
    /**
     * Holds "¥" followed by the amount; the balance radio listener drops that first character
     * before parsing.
     */
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.toCharge)
    RelativeLayout toCharge;
    @Bind(R.id.addPeople)
    LinearLayout addPeople;
    @Bind(R.id.storeName)
    TextView storeName;
    @Bind(R.id.storeTime)
    TextView storeTime;
    @Bind(R.id.storeDur)
    TextView storeDur;
    @Bind(R.id.sum)
    TextView sum;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.beizhu)
    EditText beizhu;
    @Bind(R.id.num)
    TextView num;
    /**
     * Static countdown display; each tick writes its mm:ss text, and countDown parses that text
     * back when it resumes a count.
     */
    public static TextView TvTime = null;               //倒计时控件
    private CountDownTimer mTimer;
    int time = 0;
    /**
     * countDown measures elapsed time from this timestamp; while it stays 0, the full countdown
     * length is used.
     */
    long beforetime;
    long aftertime;
    /**
     * Preset countdown length in ms; 0 selects the three-minute default in countDown.
     */
    private int countTime = 0;
    /**
     * countDown uses this one format for both the elapsed time and the displayed remaining time,
     * so both parsed Dates share a base and their difference is a plain millisecond count.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
    private ActivityChoiceServiceAdapter choiceServiceAdapter;
    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;
    /**
     * Serialized into the third-party payment request; this class never adds to it, so that
     * request carries an empty JSON array.
     */
    private ArrayList<CouponJson> couponJson = new ArrayList<CouponJson>();                      //待验证的优惠券/次卡
    private Bundle bundle;//传递bundle
    private int width, height;
    private int width1;
    /**
     * Running total of the listed services: the sum of each service's price at start, raised by
     * AddPeople and lowered by cancelTech; it is also the amount sent on the Alipay and
     * WechatPayActivity paths.
     */
    private double price;    //初始化总价
    /**
     * Rebuilt from list on every submitrequest call.
     */
    private List<String> questid = new ArrayList<>();
    /**
     * Need options from loaddata; these are the same objects the recycler adapter was given, so
     * isselect flags set on them are what submitrequest reads.
     */
    private List<QuestModel.QuestList> list = new ArrayList<>();
    /**
     * Arrival time, shop id, prompt and type come from the launching intent; AddPeople resends the
     * arrival time, shop id and type, and prompt is the text of the pay confirmation dialog.
     */
    private String daodiantime;
    private String shopid;
    private String prompt;
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityordersettlement);
        ActivityManager.getInstance().addActivity(this);
        // Binding must follow setContentView so that the ids resolve in the inflated layout; every
        // @Bind field is used only after this point.
        ButterKnife.bind(this);
        TvTime = (TextView) findViewById(R.id.djs);
        setHeaderTitle("订单结算");
        // Starts the need-options request early; its callback fills recycler.
        loaddata();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // A quarter of the screen width, passed to the need-options adapter.
        width1 = width / 4;

        // Sums every selected service's price into price and fills the header from the first entry
        // only; for example, services priced "98" and "128" give 226. A delete in an adapter row
        // calls cancelTech.
        if (BraratroApplication.mChoiceServiceList != null && BraratroApplication.mChoiceServiceList.size() > 0) {
            int len = BraratroApplication.mChoiceServiceList.size();
            for (int i = 0; i < len; i++) {
                ChoiceService choiceService = BraratroApplication.mChoiceServiceList.get(i);
                price += Double.parseDouble(choiceService.price);
                if (i == 0) {
                    storeName.setText(choiceService.shopName);
                    storeTime.setText(choiceService.timeToShop);
                    storeDur.setText(choiceService.serviceName + "/" + choiceService.Dur);
                    sum.setText(NumberFormat.format(Double.parseDouble(choiceService.totalPrice)));
                }
            }
            choiceServiceAdapter = new ActivityChoiceServiceAdapter(ActivityOrderSettlement.this);
            choiceServiceAdapter.setCallBack(new OrderDeleteCallBack() {
                @Override
                public void Delete(String technicianId, String totalPrice, String orderUid) {
                    cancelTech(technicianId, totalPrice, orderUid);
                }
            });
            choiceServiceAdapter.setList(BraratroApplication.mChoiceServiceList);
            list_book_storesl.setAdapter(choiceServiceAdapter);
        }
        // The bundle is kept so that AddPeople can tag it for the login prompt.
        bundle = getIntent().getExtras();
        type = bundle.getString("type");
        daodiantime = bundle.getString("daodiantime");
        prompt = bundle.getString("prompt");
        shopid = bundle.getString("shopid");
        addPeople.setOnClickListener(this);
        // The balance response preselects a payment button by comparing the balance with tv_price.
        doBalanceAndScoreRequest();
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
                // Shows the remark length against 100 and updates only for non-empty text; for
                // example, 12 characters show 12/100.
                int number = s.toString().length();
                if (number > 0) {
                    num.setText(number + "/100");
                }
            }
        });
        // The total is shown once, after the loop has added every service; countDown then starts
        // the pay timer.
        tv_price.setText(NumberFormat.format(price));
        countDown();
    }

    private void init() {
        // Hides the recharge entry when the stored member level is empty or "0".
        String level = PreferenceUtil.getSharedPreference("memberlevel");
        if (StringUtils.isEmpty(level) || level.equals("0")) {
            toCharge.setVisibility(View.GONE);
        }
        toCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(MyReChargeActivity.class);
            }
        });
        // The title's left button opens the cancel confirmation, the same as the back key.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                calorder();
            }

        });
        // Each payment listener unchecks the other two whenever its own button becomes checked,
        // which keeps the three buttons mutually exclusive.
        rbtn_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbtn_alipay.setChecked(false);
                    rbtn_member_balance.setChecked(false);

                }
            }
        });
        rbtn_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbtn_wechat.setChecked(false);
                    rbtn_member_balance.setChecked(false);
                }
            }
        });
        rbtn_member_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs on every change to the balance button. If the displayed balance without its
                // "¥" is below the displayed total, for example ¥50.00 against 80.00, the button
                // is forced off and the shortfall hint is shown, or a default text when no hint is
                // configured.
                if (Double.parseDouble(tv_balance.getText().toString().substring(1)) < Double.parseDouble(tv_price.getText().toString())) {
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
            public void onClick(View arg0) {
                // Sends the selected needs and the remark before the payment choice is checked, so
                // this runs on every tap of the pay button.
                submitrequest();
                if (!rbtn_wechat.isChecked() && !rbtn_alipay.isChecked() && !rbtn_member_balance.isChecked()) {
                    showMessage("请选择支付方式!");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOrderSettlement.this);
                    builder.setMessage(prompt);
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the cached order JSON before paying; because at most one
                            // payment button is checked, only one pay path runs.
                            ACache.get(me).put("cache_json", "");
                            if (rbtn_alipay.isChecked()) {
                                executeAlipayPay();
                            }
                            if (rbtn_wechat.isChecked()) {
                                execuWechatPay();
                            }
                            if (rbtn_member_balance.isChecked()) {
                                executeBalance();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setCancelable(false);
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Hands the order to WechatPayActivity instead of paying here, with no coupon, activity type 3
     * and this screen as the source; resultprice carries the total as text, for example "226.0".
     */
    private void execuWechatPay() {
        Bundle bd = new Bundle();
        bd.putString("outTradeNo", BraratroApplication.OrderNo);
        bd.putString("couponNo", "");
        bd.putString("price", "0");
        bd.putInt("activityType", 3);
        bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bd.putString("resultprice", String.valueOf(price));
        startActivity(WechatPayActivity.class, bd);
    }

    // 提交所选需求和备注
    private void submitrequest() {
        // Posts the ids of selected options as a JSON array together with the remark, but only
        // when at least one option is selected or the remark is non-empty; for example, options
        // "3" and "7" give id ["3","7"]. Any exception while building the request is swallowed.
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
                            // Only a non-1 code is reported; a success stays silent.
                            if (!result.code.equals("1")) {
                                ToastUtil.showShortMessage(ActivityOrderSettlement.this, result.msg);
                            }
                        } else {
                            showMessage("请求失败！");
                        }
                    }
                });
                req.execute("加载中...", "http://app.example/mobile-app/app/SubmitIndentxuqiu", BaseModel.class, params);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // 加载需求选项数据
    private void loaddata() {
        // Fetches the need options and shows them in a horizontal recycler; the adapter is created
        // on the first success, and later responses only notify it.
        HashMap<String, String> params = new HashMap<String, String>();
        RequestClient<QuestModel> req = new RequestClient<QuestModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        LinearLayoutManager ms = new LinearLayoutManager(ActivityOrderSettlement.this);
                        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler.setLayoutManager(ms);

                        if (result.xuqiu.size() > 0) {
                            list.addAll(result.xuqiu);
                        }
                        if (confirmtvRecyclerAdapter == null) {
                            confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(ActivityOrderSettlement.this, result.xuqiu, width1);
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
        req.execute("加载中...", "http://app.example/mobile-app/app/customer_xuqiu", QuestModel.class, params);
    }

    //工行第三方支付接口
    private void AlipayPay() {
        // Asks the payment server for signed data (payType 1, coupon JSON). On code 1, it passes
        // the returned tranData, signature and certificate to the pay SDK's AliPayAPI with a fixed
        // interface name, version and client type.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("coupon", new Gson().toJson(couponJson));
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
                        AliPayAPI.getInstance().doAliPay(ActivityOrderSettlement.this, alireq);
                    } else {
                        ToastUtil.showShortMessage(ActivityOrderSettlement.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(ActivityOrderSettlement.this, "支付失败...");
                }
            }
        });
        req.execute("支付请求中...", "http://pay.example/payment/orderPay", NewWxModel.class, params);
    }

    private void executeAlipayPay() {
        // Fetches the signed order string from the server, then runs Alipay's PayTask on a new
        // thread because pay blocks until the user finishes; the result returns to mHandler as an
        // SDK_PAY_FLAG message.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("outTradeNo", BraratroApplication.OrderNo);
        params.put("couponNo", "");
        params.put("activityType", "3");
        params.put("price", String.valueOf(price));
        RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    final String signParam = result.param;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ActivityOrderSettlement.this);
                            String result = alipay.pay(signParam, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    showMessage("支付宝支付失败...");
                }
            }
        });
        req.execute("支付宝支付中...", "http://app.example/mobile-app/app/submitAlipayParam", AlipayPayResult.class, params);
    }

    private void executeBalance() {
        // Pays from the member balance (type 2, no coupon). On code 1, it shows the new balance,
        // opens the order detail and closes this screen; otherwise it shows the server message.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("couponNo", "");
        params.put("type", "2");

        RequestClient<BalancePayResult> req = new RequestClient<BalancePayResult>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
            @Override
            public void onLoadFinish(BalancePayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        tv_balance.setText("¥" + result.money);
                        Toorderinfo(BraratroApplication.OrderNo);
                        finish();
                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("余额支付失败...");
                }
            }
        });
        req.execute("余额支付中...", "http://app.example/mobile-app/app_verify/activityPaymentByBalance", BalancePayResult.class, params);
    }

    /**
     * Created along with the activity on the main thread, so messages posted from the pay thread
     * are handled there and may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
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

    /**
     * Status 9000 opens the order detail and finishes; 8000 only shows a pending-confirmation
     * message and keeps the screen open; any other status is reported as a failure.
     */
    private void Alipay(PayResult payResult) {
        payResult.getResult();

        String resultStatus = payResult.getResultStatus();
        // resultStatus 为“9000”代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            showMessage("支付成功");
            Toorderinfo(BraratroApplication.OrderNo);
            finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showMessage("支付结果确认中");
        } else {
            // 其他值判断为支付失败
            showMessage("支付失败");

        }
    }

    // 订单详情
    private void Toorderinfo(String orderNo) {
        // Opens the order detail for the given order with laiyuan "1"; every caller finishes this
        // screen right after.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("laiyuan", "1");
        startActivity(intent);
    }

    // 支付倒计时
    private void countDown() {
        // Picks the remaining pay time, then starts a one-second CountDownTimer whose expiry shows
        // timeoutDialog.
        aftertime = System.currentTimeMillis();
        // While beforetime is still 0, this test holds, so time is countTime if set, else 3 * 60 *
        // 1000 = 180000 ms.
        if (beforetime == 0 && aftertime - beforetime == aftertime) {
            if (countTime != 0) {
                time = countTime;
            } else {
                time = 3 * 60 * 1000;
            }
        }
        // Runs only once beforetime has been set: remaining time is the displayed mm:ss minus the
        // elapsed time; for example, a display of 02:30 with 40 s elapsed gives 150000 - 40000 =
        // 110000 ms.
        if (aftertime - beforetime != aftertime) {
            try {
                Date dt = sdf.parse(sdf.format(aftertime - beforetime));
                Date dt1 = sdf.parse(TvTime.getText().toString());
                System.out.println("dt1：" + dt1 + "dt:" + dt);
                time = (int) (dt1.getTime() - dt.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        super.onResume();
        mTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long mss) {
                // Splits the remaining ms into days, hours, minutes and seconds, but shows only
                // zero-padded minutes and seconds; for example, 125000 ms gives 2 min 5 s and the
                // text 02:05.
                int ss = 1000;
                int mi = ss * 60;
                int hh = mi * 60;
                int dd = hh * 24;
                long day = mss / dd;
                long hour = (mss - day * dd) / hh;
                long minute = (mss - day * dd - hour * hh) / mi;
                long second = (mss - day * dd - hour * hh - minute * mi) / ss;
                String strMinute;
                if (minute < 10) {
                    strMinute = "0" + minute;
                } else {
                    strMinute = minute + "";
                }
                String s = second < 10 ? "0" + second : second + "";
                TvTime.setText(strMinute + ":" + s);

            }

            @Override
            public void onFinish() {
                timeoutDialog();
            }
        };
        mTimer.start();
    }

    // 支付超时提示窗
    private void timeoutDialog() {
        // The dialog cannot be dismissed without confirming; confirming starts the cancel request,
        // then opens MainActivity and finishes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("支付时间已过，订单将会自动取消");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        cancelOrder(dialog);
                        startActivity(MainActivity.class);
                        finish();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from showing the timeout dialog after the screen is
        // gone.
        mTimer.cancel();
    }

    private void calorder() {
        // Confirming sends the cancel request, and this dialog is dismissed only when the
        // cancellation succeeds; the other button just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定取消支付该订单吗？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        cancelOrder(dialog);

                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key opens the cancel confirmation instead of reaching the superclass; all other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            calorder();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void cancelOrder(final DialogInterface dialog) {
        // Cancels the whole order by OrderNo. On code 1, it leaves for MainActivity, dismisses the
        // given dialog if there is one, and clears the shared service list so the next order
        // starts empty; other codes show the server message.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", BraratroApplication.OrderNo);
        RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(this);
        cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
            @Override
            public void onLoadFinish(CancleOder cancleOder) {
                if (cancleOder != null) {
                    if (cancleOder.code.equals("1")) {
                        finish();
                        startActivity(MainActivity.class);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        BraratroApplication.mChoiceServiceList.clear();
                    } else {
                        showMessage(cancleOder.msg);
                    }
                } else {
                    showMessage("取消订单失败...");
                }
            }
        });
        cancleoderReq.execute("正在取消订单...", "http://app.example/mobile-app/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
    }


    // 获取账户信息
    private void doBalanceAndScoreRequest() {
        // Shows balance plus gift balance, and the gift part counts only when a balance is
        // present; for example, "80" and "20" show ¥100.00 if NumberFormat gives two decimals.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<BalanceAndScore> req = new RequestClient<BalanceAndScore>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    Double a = null;
                    Double b = 0.0;
                    Double sum = 0.0;
                    if (!StringUtils.isEmpty(result.balance)) {
                        a = Double.parseDouble(result.balance);
                        if (!StringUtils.isEmpty(result.giftBalance)) {
                            b = Double.parseDouble(result.giftBalance);
                        }
                        sum = a + b;
                        tv_balance.setText("¥" + NumberFormat.format(sum));
                    } else {
                        tv_balance.setText("¥0");
                    }
                    // If the combined balance covers the displayed total, the balance button is
                    // preselected; otherwise rbtn_wechat is preselected. Both changes go through
                    // post, so they run on the view's queue after this callback.
                    if (sum >= Double.parseDouble(tv_price.getText().toString())) {
                        rbtn_member_balance.post(new Runnable() {
                            @Override
                            public void run() {
                                rbtn_member_balance.setChecked(true);
                            }
                        });

                    } else {
                        rbtn_wechat.post(new Runnable() {
                            @Override
                            public void run() {
                                rbtn_wechat.setChecked(true);
                            }
                        });
                    }
                } else {
                    showMessage("数据获取失败...");
                }
            }
        });
        req.execute("正在获取数据...", "http://app.example/mobile-app/app_verify/searchAccountInfoByUserId", BalanceAndScore.class, params);
    }

    @Override
    public void onClick(View view) {
        // Only addPeople registers this activity as its click listener.
        switch (view.getId()) {
            case R.id.addPeople:
                AddPeople();
                break;
            default:
                break;
        }
    }

    private void AddPeople() {
        // Asks the server to add technicians to the current order, using the stored arrival time,
        // shop and type together with fixed source and version values.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("orderSource", "2");
        param.put("version", "320");
        param.put("arrivalTime", daodiantime);
        param.put("shopId", shopid);
        param.put("type", type);
        param.put("orderNo", BraratroApplication.OrderNo);
        RequestClient<BuildOrderInfoModel> req = new RequestClient<BuildOrderInfoModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel technicianList) {
                if (technicianList != null) {
                    if (technicianList.code.equals("1")) {
                        // Each returned info becomes a ChoiceService appended to the shared list,
                        // and its serviceAmount is added to price; for example, 226 + 68 = 294.
                        if (!StringUtils.isEmpty(technicianList.orderNo) && technicianList.infos != null && technicianList.infos.size() > 0) {
                            for (int i = 0; i < technicianList.infos.size(); i++) {
                                OrderSubmitInfoModel info = technicianList.infos.get(i);
                                ChoiceService choice = new ChoiceService();
                                choice.timeToShop = info.serviceTime;
                                choice.shopId = info.shopId;
                                choice.technicianName = info.techName;
                                choice.technicianId = info.techCode;
                                choice.src = info.pic;
                                choice.shopName = info.shopName;
                                choice.serviceName = info.serviceName;
                                choice.price = info.serviceAmount;
                                choice.Dur = info.serviceMinutes;
                                choice.totalPrice = info.serviceAmount;
                                choice.orderUid = info.orderUid;
                                choice.sumPrice = technicianList.totalPrice;
                                BraratroApplication.AddmChoiceServiceList(choice);
                                price = price + Double.parseDouble(info.serviceAmount);
                                tv_price.setText(NumberFormat.format(price));
                            }
                        }
                        choiceServiceAdapter.notifyDataSetChanged();
                    } else if (technicianList.code.equals("22") || technicianList.code.equals("23")) {
                        bundle.putString("activity_tag", "ActivityOrderSettlement");
                        showLoginTipDialog(bundle);
                    } else {
                        ShowDialog(technicianList.msg);
                    }
                }
            }
        });
        req.execute("正在生成订单...", "http://app.example/mobile-app/app_verify/customSubmitOrder", BuildOrderInfoModel.class, param);
    }

    private void cancelTech(final String TechCode, final String totalPrice, final String orderUid) {
        // Removes one technician's service on the server by orderUid (empty when null) and
        // employee number.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderUid", orderUid == null ? "" : orderUid);
        param.put("employeeNum", TechCode);
        RequestClient<BaseModel> req = new RequestClient<BaseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // Drops entries whose technicianId equals TechCode from the shared list
                        // that backs the adapter.
                        for (int i = 0; i < BraratroApplication.mChoiceServiceList.size(); i++) {
                            if (BraratroApplication.mChoiceServiceList.get(i).technicianId.equals(TechCode)) {
                                BraratroApplication.mChoiceServiceList.remove(i);
                            }
                        }
                        // When no service is left, a dialog that cannot be dismissed without
                        // confirming stops the application-wide countDownTimer, clears the cached
                        // order and returns to MainActivity.
                        if (BraratroApplication.mChoiceServiceList.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOrderSettlement.this);
                            builder.setMessage("确定取消该订单?");
                            builder.setTitle("温馨提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (BraratroApplication.countDownTimer != null) {
                                        BraratroApplication.countDownTimer.cancel();
                                    }
                                    ACache.get(me).put("cache_json", "");//清理本地存储的订单信息
                                    startActivity(MainActivity.class);
                                    finish();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            // Otherwise the removed service's totalPrice is subtracted from price;
                            // for example, 294 - 68 = 226.
                            price = price - Double.parseDouble(totalPrice);
                            tv_price.setText(NumberFormat.format(price));
                            choiceServiceAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "http://app.example/mobile-app/app_verify/cancelOrderByOrderUid", BaseModel.class, param);
    }
}
