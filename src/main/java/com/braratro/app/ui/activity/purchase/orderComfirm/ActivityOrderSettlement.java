/*
 * Runs the settlement screen for the order whose number is held in BraratroApplication.OrderNo. It
 * lists the chosen technician services from the shared BraratroApplication.mChoiceServiceList, the
 * priced add-on goods, requirement tags and a remark. It keeps a running total in the field price,
 * which is shown in tv_price. onCreate loads the tags, fills the lists, reads type, arrival time,
 * prompt and shop id from the intent extras, requests the member balance to pre-select a payment
 * button, and starts a payment countdown. Paying posts the tags and remark, confirms in a dialog,
 * then sends the parm2 map through Alipay, WeChat or balance payment; success opens the order
 * detail screen. Back, the title's left button, timeout or removing the last technician lead to
 * cancelling or leaving the order.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.ConmmodityClickCallBank;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ActivityChoiceServiceAdapter;
import com.braratro.app.adapter.CommodityListAdapter;
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.Commodity;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.util.PostApplicationJson;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AlipayPayResultModel;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.IncrementServiceCommoditypublic;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QuestModel;
import com.braratro.app.widget.HorizontalListView;
import com.braratro.app.widget.NestedListView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 名称：订单结算
 */
public class ActivityOrderSettlement extends CommonTitleActivity implements View.OnClickListener, ConmmodityClickCallBank {


    @BindView(R.id.storeName)
    TextView storeName; // 所选技师对应的店名

    @BindView(R.id.storeTime)
    TextView storeTime; // 所选技师对应的时间

    @BindView(R.id.storeDur)
    TextView storeDur; // 所选技师对应的服务名和时长

    @BindView(R.id.sum)
    TextView sum; // 所选技师对应的总价

    /**
     * Its text is read back with Double.parseDouble by the balance radio listener and by the
     * balance response, so whatever is written here must stay a plain number with no currency
     * sign.
     */
    @BindView(R.id.price)
    TextView tv_price;  //所选技师对应优惠前价格，不含代金券


    /**
     * Holds "¥" followed by the amount; the balance radio listener drops exactly the first
     * character with substring(1) before parsing, so the prefix must stay one character long.
     */
    @BindView(R.id.tv_balance)
    TextView tv_balance;  //会员可用余额

    /**
     * The three payment buttons are not kept exclusive by a group; the listeners set up in init
     * uncheck the other two whenever one becomes checked, so at most one stays checked.
     */
    @BindView(R.id.rbtn_alipay)
    RadioButton rbtn_alipay;

    @BindView(R.id.rbtn_member_balance)
    RadioButton rbtn_member_balance;

    @BindView(R.id.rbtn_wechat)
    RadioButton rbtn_wechat;  // 微信支付

    @BindView(R.id.list_book_stores)
    NestedListView list_book_storesl; //已选服务列表

    @BindView(R.id.rl_banlance)
    RelativeLayout rlBanlance; //会员可用余额布局

    @BindView(R.id.goods)
    LinearLayout goods; //增项商品展示


    @BindView(R.id.topay)
    LinearLayout topay; //去支付

    @BindView(R.id.toCharge)
    RelativeLayout toCharge; //去充值


    /**
     * Countdown length in milliseconds handed to the CountDownTimer; countDown sets it to
     * countTime, to a three-minute default, or to the remaining time read back from TvTime.
     */
    int time = 0;
    private Bundle bundle;

    /**
     * countDown compares these two timestamps; while beforetime is 0, aftertime minus beforetime
     * equals aftertime, which selects the start-from-default branch.
     */
    long aftertime, beforetime;


    private static final int SDK_PAY_FLAG = 1; // 支付宝支付结果消息

    /**
     * Order type from the intent extras, forwarded to WechatPayActivity and sent with AddPeople's
     * order request.
     */
    private String type;

    /**
     * Arrival time from the extras, sent as arrivalTime when more technicians are added to the
     * order.
     */
    private String daodiantime;
    /**
     * Message shown in the confirmation dialog before any payment starts.
     */
    private String prompt;
    private String shopid;
    /**
     * Running order total: the sum of service prices, plus or minus technicians added or removed,
     * plus the current goods total kept in AllCommodityPrice.
     */
    private double price = 0.0d;
    private ArrayList<CouponJson> couponJson = new ArrayList<>();
    /**
     * When nonzero, countDown uses this as the first countdown length instead of 180000 ms.
     */
    private int countTime = 0;

    @BindView(R.id.commodity_list_View)
    HorizontalListView commodityListView;

    /**
     * Screen width in pixels; a quarter of it, width1, is passed to ConfirmtvRecyclerAdapter for
     * the tag items.
     */
    private int width;

    private int height;
    private CommodityListAdapter commodityListAdapter;
    private ActivityChoiceServiceAdapter choiceServiceAdapter;
    /**
     * Goods lines rebuilt by commodityPrice on each recalculation; parm2 copies them into the
     * payment request.
     */
    private ArrayList<Commodity> commodityList = new ArrayList<>();
    /**
     * Goods total that is currently included in price; commodityPrice subtracts it before adding
     * the new total, so repeated recalculations never count goods twice.
     */
    private Double AllCommodityPrice = 0.00;

    @BindView(R.id.beizhu)
    EditText beizhu;

    @BindView(R.id.addPeople)
    LinearLayout addPeople;

    @BindView(R.id.goods_title)
    TextView goodsTitle;

    @BindView(R.id.goods_title_memo)
    TextView goodsTitleMemo;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.num)
    TextView num;

    /**
     * Created once on the first successful tag response; later responses only call
     * notifyDataSetChanged on it.
     */
    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;
    private int width1;

    /**
     * Static countdown label showing "mm:ss"; countDown parses its text back with sdf to work out
     * the remaining time.
     */
    public static TextView TvTime;
    private CountDownTimer mTimer;
    /**
     * Pattern "mm:ss" is used both to format elapsed milliseconds and to parse TvTime's text, so
     * the two values can be subtracted.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");


    /**
     * Redraws the goods list whenever the screen becomes visible, so item counts shown match the
     * shared item objects.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (commodityListAdapter != null) {
            commodityListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityordersettlement);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // TvTime is static and not bound by ButterKnife, so it is looked up by hand after
        // setContentView.
        TvTime = findViewById(R.id.djs);
        setHeaderTitle("订单结算");
        // Asynchronous; the requirement tags fill the recycler only when the response arrives.
        loaddata();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1 = width / 4;
        // Adds up every selected service's price into price, while only the first entry fills the
        // header. For example, services priced "98" and "128" give price 226. A price string that
        // is not a number makes parseDouble throw here.
        if (null != BraratroApplication.mChoiceServiceList && BraratroApplication.mChoiceServiceList.size() > 0) {
            int size = BraratroApplication.mChoiceServiceList.size();
            for (int i = 0; i < size; i++) {
                ChoiceService choiceService = BraratroApplication.mChoiceServiceList.get(i);
                price += Double.parseDouble(choiceService.price);
                if (i == 0) {
                    storeName.setText(choiceService.shopName);
                    storeTime.setText(choiceService.timeToShop);
                    storeDur.setText(choiceService.serviceName + "/" + choiceService.Dur);
                    sum.setText(NumberFormat.format(Double.parseDouble(choiceService.totalPrice)));
                }
            }
            // The adapter's delete callback passes the technician code as its first argument;
            // cancelTech matches it against technicianId.
            choiceServiceAdapter = new ActivityChoiceServiceAdapter(this);
            choiceServiceAdapter.setCallBack(new OrderDeleteCallBack() {
                @Override
                public void Delete(String position, String totalprice, String orderUid) {
                    cancelTech(position, totalprice, orderUid);
                }
            });
            choiceServiceAdapter.setList(BraratroApplication.mChoiceServiceList);
            list_book_storesl.setAdapter(choiceServiceAdapter);
        }


        // Builds the shared displayed-goods list from CommodityList and skips every item whose
        // nowPrice is 0. The goods section is hidden when nothing remains or when there is no
        // source list at all.
        if (null != BraratroApplication.CommodityList && BraratroApplication.CommodityList.size() != 0) {
            BraratroApplication.incrementServiceCommoditypublics = new ArrayList<>();
            for (IncrementServiceCommoditypublic commodity : BraratroApplication.CommodityList) {
                // Free items never enter the displayed list; parm2 adds a free line of its own,
                // sized to the technician count, when paying.
                if (Double.parseDouble(commodity.nowPrice)==0d) {
                    continue;
        }                   BraratroApplication.incrementServiceCommoditypublics.add(commodity);

            }

            commodityListAdapter = new CommodityListAdapter(this, ActivityOrderSettlement.this);
            commodityListAdapter.setList(BraratroApplication.incrementServiceCommoditypublics);
            commodityListView.setAdapter(commodityListAdapter);
            goodsTitle.setText(BraratroApplication.goodsTitle);
            goodsTitleMemo.setText(BraratroApplication.goodsTitleMemo+"");
            if (BraratroApplication.incrementServiceCommoditypublics.size() ==0) {
                goods.setVisibility(View.GONE);
            }
        } else {
            goods.setVisibility(View.GONE);
        }


        // The activity expects extras; without them getExtras returns null and the next line
        // throws.
        bundle = getIntent().getExtras();
        type = bundle.getString("type");
        daodiantime = bundle.getString("daodiantime");
        prompt = bundle.getString("prompt");
        shopid = bundle.getString("shopid");
        addPeople.setOnClickListener(this);
        // The balance response decides which payment button starts checked, so it must run after
        // tv_price is bound.
        doBalanceAndScoreRequest();
        init();


        // Only the remark length counter is updated; the text itself is read when paying. Because
        // the counter changes only when the length is above 0, deleting all text leaves the
        // previous count on screen.
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                int contentLen = et.toString().length();
                if (contentLen > 0) {
                    num.setText(contentLen + "/100");
                }
            }
        });

        // At this point tv_price shows the service total only; goods are added later by
        // commodityPrice.
        tv_price.setText(NumberFormat.format(price));

        countDown();
    }

    private void init() {
        // A missing member level or level "0" hides the recharge entry; every other value keeps it
        // visible.
        String memberlevel = PreferenceUtil.getSharedPreference("memberlevel");
        if (StringUtils.isEmpty(memberlevel) || memberlevel.equals("0")) {
            toCharge.setVisibility(View.GONE);
        }

        toCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MyReChargeActivity.class);
            }
        });


        // The title's left button asks to cancel the order, the same as the back key in onKeyDown.
        this.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calorder();
            }
        });

        rbtn_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbtn_alipay.setChecked(false);
                    rbtn_member_balance.setChecked(false);
                }
            }
        });

        rbtn_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbtn_wechat.setChecked(false);
                    rbtn_member_balance.setChecked(false);
                }
            }
        });

        rbtn_member_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This check runs on every change, including unchecking. If the balance is below
                // the total, the button is forced off and a hint is shown. For example, a balance
                // of "¥50.00" against a total of 80.00 unchecks balance payment even right after
                // the user taps it.
                if (Double.parseDouble(tv_balance.getText().toString().substring(1)) < Double.parseDouble(tv_price.getText().toString())) {
                    rbtn_member_balance.setChecked(false);
                    showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                }
                if (b) {
                    rbtn_alipay.setChecked(false);
                    rbtn_wechat.setChecked(false);
                }
            }
        });


        /*
         * 去支付
         */
        topay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // submitrequest runs before the payment method is checked, so tags and the remark
                // are posted on every tap, even when the dialog is never shown.
                submitrequest();
                if (!rbtn_wechat.isChecked() && !rbtn_alipay.isChecked() && !rbtn_member_balance.isChecked()) {
                    showMessage("请选择支付方式!");
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityOrderSettlement.this);
                    dialog.setMessage(prompt);
                    dialog.setTitle("温馨提示");
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the cached JSON before the payment starts.
                            ACache.get(me).put("cache_json", "");
                            // The radio listeners allow at most one checked button, so at most one
                            // payment path runs here.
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
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setCancelable(false);
                    dialog.create().show();
                }
            }
        });
    }

    /**
     * Serializes the parm2 map (order number plus goods list) to JSON and hands it to
     * WechatPayActivity, which performs the payment. activityType 3 and the skipFrom constant tell
     * that screen where the request came from.
     */
    private void execuWechatPay() {
        Gson gson = new Gson();
        HashMap parm2 = parm2();
        if (parm2 == null) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("params", gson.toJson(parm2));
        mBundle.putInt("activityType", 3);
        mBundle.putString("type", type);
        mBundle.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);

        startActivity(WechatPayActivity.class, mBundle);
    }


    /**
     * Ids of the selected requirement tags, rebuilt from list on every submit.
     */
    private List<String> questid = new ArrayList<>();

    /**
     * Posts only when at least one tag is selected or the remark is not empty. The ids travel as a
     * JSON array string; for example, selected ids "3" and "7" become ["3","7"]. Any exception
     * thrown while building or sending the request is caught and dropped.
     */
    private void submitrequest() {
        try {
            questid.clear();
            if (null != list) {
                int size1 = list.size();
                if (size1 > 0) {
                    for (int i = 0; i < size1; i++) {
                        if (list.get(i).isselect == true) {
                            questid.add(list.get(i).id);
                        }
                    }
                }
            }
            if (questid.size() > 0 || !StringUtils.isEmpty(beizhu.getText().toString())) {
                HashMap<String, String> parm = new HashMap<>();
                parm.put("orderNo", BraratroApplication.OrderNo);
                parm.put("id", new Gson().toJson(questid));
                parm.put("beizhu", beizhu.getText().toString());
                RequestClient<BaseModel> client = new RequestClient<>(me);
                client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel result) {
                        if (result != null) {
                            if (!result.code.equals("1")) {
                                ToastUtil.showShortMessage(ActivityOrderSettlement.this, result.msg);
                            }
                        } else {
                            showMessage("请求失败！");
                        }
                    }
                });
                client.execute("加载中...", "https://app.example/app-server/app/SubmitIndentxuqiu", BaseModel.class, parm);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Tag entries from the server. addAll keeps references to the same objects the adapter
     * receives, so isselect flags set through the adapter are visible to submitrequest.
     */
    private List<QuestModel.QuestList> list = new ArrayList<>();

    /**
     * Fetches the requirement tags with empty parameters and shows them in a horizontal recycler.
     * Only code "1" is handled; any other code does nothing, and a null result shows an empty
     * message.
     */
    private void loaddata() {
        HashMap<String, String> parm = new HashMap<>();
        RequestClient<QuestModel> client = new RequestClient<>(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityOrderSettlement.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler.setLayoutManager(linearLayoutManager);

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
        client.execute("加载中...", "https://app.example/app-server/app/customer_xuqiu", QuestModel.class, parm);
    }

    /**
     * Uses two background threads. The first posts parm2 as JSON to get a signed order string back
     * in data. The second runs the Alipay SDK's PayTask.pay, which blocks until the user finishes,
     * and sends the raw result to mHandler so Alipay runs on the main thread. A null or empty
     * server reply skips payment without a message.
     */
    private void executeAlipayPay() {
        final HashMap parm2 = parm2();
        if (parm2 == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String json = new PostApplicationJson().HttpPostData1(gson.toJson(parm2), "https://micros.example/api/marketing-pay/OrderPay/alipayAPP");
                if (StringUtils.isNotNull(json)) {
                    AlipayPayResultModel alipayPayResultModel = new Gson().fromJson(json, AlipayPayResultModel.class);
                    if (alipayPayResultModel != null && StringUtils.isNotNull(alipayPayResultModel.data)) {
                        final String jsonStr = alipayPayResultModel.data;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ActivityOrderSettlement.this);
                                // The second argument asks the SDK to show its own loading
                                // indicator while paying.
                                String result = alipay.pay(jsonStr, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showShortMessage(ActivityOrderSettlement.this, "支付宝支付失败...");
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Posts parm2 to the balance payment endpoint on a background thread. Only code "200" counts
     * as success; it opens the order detail and closes this screen. Any other code shows the
     * server message, and an empty reply does nothing.
     */
    private void executeBalance() {
        Gson gson = new Gson();
        HashMap parm2 = parm2();
        PostApplicationJson postApplicationJson = new PostApplicationJson();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String json = postApplicationJson.HttpPostData1(gson.toJson(parm2), "https://micros.example/api/marketing-pay/OrderPay/balance");
                if (StringUtils.isNotNull(json)) {
                    BalancePayResult payResult = new Gson().fromJson(json, BalancePayResult.class);
                    if (payResult != null) {
                        if (payResult.code.equals("200")) {
                            Toorderinfo(BraratroApplication.OrderNo);
                            finish();
                        } else {
                            showMessage(payResult.msg);
                        }
                    } else {
                        showMessage("余额支付失败...");
                    }
                }
            }
        });

        thread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper and can update the UI with the payment result.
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
     * Maps the Alipay status to an outcome. Only success opens the order detail and closes this
     * screen; the pending and failure statuses just show a message and leave the user here.
     */
    private void Alipay(PayResult result) {
        String resultInfo = result.getResult();

        String resultStatus = result.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            showMessage("支付成功");
            Toorderinfo(BraratroApplication.OrderNo);
            finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // "8000"代表支付结果确认中
            showMessage("支付结果确认中");
        } else {
            showMessage("支付失败");

        }
    }

    /**
     * Opens the detail of the given order with "laiyuan" set to "1".
     */
    private void Toorderinfo(String orderNo) {
        Intent intent = new Intent(this, NewOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("laiyuan", "1");
        startActivity(intent);
    }

    /**
     * Chooses the countdown length, then starts a one-second timer that writes "mm:ss" into TvTime
     * and shows the timeout dialog when it ends.
     */
    private void countDown() {
        aftertime = System.currentTimeMillis();
        if (beforetime == 0 && aftertime - beforetime == aftertime) {
            if (countTime != 0) {
                time = countTime;
            } else {
                time = 3 * 1000 * 60;
            }
        }
        // Reached only when beforetime is set. The elapsed milliseconds are formatted as "mm:ss"
        // and subtracted from TvTime's current text. For example, a label of "02:30" and 40 s
        // elapsed give 150000 minus 40000, so the timer restarts at 110000 ms.
        if (aftertime - beforetime != aftertime) {
            Date date;
            try {
                date = sdf.parse(sdf.format(aftertime - beforetime));
                Date dt1 = sdf.parse(TvTime.getText().toString());
                System.out.println("dt1：" + dt1 + "dt:" + date);
                time = (int) (dt1.getTime() - date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        super.onResume();
        mTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining milliseconds into days, hours, minutes and seconds, but
                // only minutes and seconds are shown. For example, 125400 ms gives 125 s, that is
                // 2 minutes and 5 seconds, displayed as "02:05".
                long remainSecond = millisUntilFinished / 1000;
                // 把剩余的秒数转换成XX天XX时XX分XX秒
                long remainDay = remainSecond / 86400 > 0 ? remainSecond / 86400 : 0;// 天
                long remainHour = remainSecond - remainDay * 86400 > 0 ? (remainSecond - remainDay * 86400) / 3600 : 0;// 小时
                long remainMinute = remainSecond - remainDay * 86400 - remainHour * 3600 > 0 ? (remainSecond - remainDay * 86400 - remainHour * 3600) / 60 : 0;//分钟
                long remainSec = remainSecond - remainDay * 86400 - remainHour * 3600 - remainMinute * 60;//秒
                String mMin = remainMinute < 10 ? "0" + remainMinute : remainMinute + "";
                String mSec = remainSec < 10 ? "0" + remainSec : remainSec + "";
                TvTime.setText(mMin + ":" + mSec);
            }

            @Override
            public void onFinish() {
                timeoutDialog();
            }
        };
        mTimer.start();
    }

    /**
     * Not cancelable, so the user must confirm. Confirm starts the cancel request, then opens the
     * main screen and finishes at once without waiting for the response.
     */
    private void timeoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("支付时间已过，订单将会自动取消");
        dialog.setTitle("温馨提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(dialog);
                startActivity(MainActivity.class);
                finish();
            }
        });

        dialog.setCancelable(false);
        dialog.create().show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from showing the timeout dialog after the screen is
        // gone. Clearing the shared goods list makes the next settlement rebuild it from
        // CommodityList.
        super.onDestroy();
        mTimer.cancel();
        if (BraratroApplication.incrementServiceCommoditypublics != null) {
            BraratroApplication.incrementServiceCommoditypublics.clear();
        }
    }

    /**
     * Confirm sends the cancel request, and cancelOrder closes the screen only if the server
     * accepts; cancel just closes the dialog.
     */
    private void calorder() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("你确定取消支付该订单吗？");
        dialog.setTitle("温馨提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(dialog);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so the screen is not closed by default; the cancel
        // dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            calorder();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels the whole order by number. On code "1" it closes this screen, opens the main screen,
     * dismisses the dialog if one was passed, and empties the shared service list. Other codes
     * show the server message.
     */
    private void cancelOrder(final DialogInterface dialog) {
        HashMap<String, String> parm = new HashMap<>();
        parm.put("orderNo", BraratroApplication.OrderNo);
        RequestClient<CancleOder> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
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

        requestClient.execute("正在取消订单...", "https://app.example/app-server/app_verify/cancelOrderByOrderNo", CancleOder.class, parm);
    }


    /**
     * Fetches the balance with a GET request whose user id and coordinates are in the query
     * string; the params map built above is not passed.
     */
    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<BalanceAndScore> requestClient = new RequestClient<>(me);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore balanceAndScore) {
                if (balanceAndScore != null) {
                    Double balance = null;
                    // The usable balance is balance plus gift balance. For example, "50.00" and
                    // "20.00" show ¥ followed by 70 formatted. An empty balance shows "¥0" and
                    // leaves balance null, so WeChat gets pre-selected.
                    if (!StringUtils.isEmpty(balanceAndScore.getData().getBalance())) {
                        balance = Double.parseDouble(balanceAndScore.getData().getBalance());
                        Double giftBalance = null;
                        if (!StringUtils.isEmpty(balanceAndScore.getData().getGiftBalance())) {
                            giftBalance = Double.parseDouble(balanceAndScore.getData().getGiftBalance());
                        }
                        if (giftBalance != null) {
                            balance += giftBalance;
                        }
                        tv_balance.setText("¥" + NumberFormat.format(balance));
                    } else {
                        tv_balance.setText("¥0");
                    }

                    // Compared with the total shown at response time. post defers the check change
                    // to the button's message queue. Later total changes do not re-run this
                    // choice, but the balance listener re-checks whenever the button changes.
                    if (balance != null && balance >= Double.parseDouble(tv_price.getText().toString())) {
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
                    // Only "1" shows the balance row; any other value hides it.
                    if (balanceAndScore.getData().getIsShow().equals("1")) {
                        rlBanlance.setVisibility(View.VISIBLE);
                    } else {
                        rlBanlance.setVisibility(View.GONE);
                    }
                } else {
                    showMessage("数据获取失败...");
                }
            }
        });

        // 最后一个参数为请求方式：0 表示 GET
        requestClient.execute("正在获取数据...", "https://micros.example/api/marketing-my/AccountInformation/balance?userId="+PreferenceUtil.getSharedPreference("userId")+"&coordinate="+BraratroApplication.longtitu+","+BraratroApplication.latitu, BalanceAndScore.class, null, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPeople:
                AddPeople();
                break;
        }
    }

    /**
     * Asks the server to add technicians to the same order. Each returned info becomes a
     * ChoiceService appended to the shared list, and its serviceAmount is added to price. For
     * example, a total of 226 plus a new 98 gives 324. Codes "22" and "23" show the login prompt
     * with this screen's tag; other codes show the message in a dialog. A null response is
     * ignored.
     */
    private void AddPeople() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("orderSource", "2");
        params.put("version", "320");
        params.put("arrivalTime", daodiantime);
        params.put("shopId", shopid);
        params.put("type", type);
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("qudao", "121");
        RequestClient<BuildOrderInfoModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel buildOrderInfoModel) {
                if (buildOrderInfoModel != null) {

                    if (buildOrderInfoModel.code.equals("1")) {
                        if (!StringUtils.isEmpty(buildOrderInfoModel.orderNo) && buildOrderInfoModel.infos != null && buildOrderInfoModel.infos.size() > 0) {
                            for (int j = 0; j < buildOrderInfoModel.infos.size(); j++) {
                                OrderSubmitInfoModel orderSubmitInfoModel = buildOrderInfoModel.infos.get(j);
                                ChoiceService choiceService = new ChoiceService();
                                choiceService.timeToShop = orderSubmitInfoModel.serviceTime;
                                choiceService.shopId = orderSubmitInfoModel.shopId;
                                choiceService.technicianName = orderSubmitInfoModel.techName;
                                choiceService.technicianId = orderSubmitInfoModel.techCode;
                                choiceService.src = orderSubmitInfoModel.pic;
                                choiceService.shopName = orderSubmitInfoModel.shopName;
                                choiceService.serviceName = orderSubmitInfoModel.serviceName;
                                choiceService.price = orderSubmitInfoModel.serviceAmount;
                                choiceService.Dur = orderSubmitInfoModel.serviceMinutes;
                                choiceService.totalPrice = orderSubmitInfoModel.serviceAmount;
                                choiceService.orderUid = orderSubmitInfoModel.orderUid;
                                choiceService.sumPrice = buildOrderInfoModel.totalPrice;
                                choiceService.goodsName = orderSubmitInfoModel.goodsName;
                                choiceService.goodsCode = orderSubmitInfoModel.goodsCode;
                                BraratroApplication.AddmChoiceServiceList(choiceService);
                                price += Double.parseDouble(orderSubmitInfoModel.serviceAmount);
                                tv_price.setText(NumberFormat.format(Double.valueOf(price)));
                            }
                        }
                        choiceServiceAdapter.notifyDataSetChanged();
                        if (commodityListAdapter != null) {
                            commodityListAdapter.notifyDataSetChanged();
                        }

                        // A changed technician count changes how many free items are allowed, so
                        // goods are recalculated after the new prices are added.
                        if (BraratroApplication.incrementServiceCommoditypublics != null && BraratroApplication.incrementServiceCommoditypublics.size() > 0) {
                            commodityPrice();
                        }

                    } else if (buildOrderInfoModel.code.equals("22") || buildOrderInfoModel.code.equals("23")) {
                        bundle.putString("activity_tag", "ActivityOrderSettlement");
                        showLoginTipDialog(bundle);
                    } else {
                        ShowDialog(buildOrderInfoModel.msg);
                    }
                }
            }
        });

        requestClient.execute("正在生成订单...", "https://app.example/app-server/app_verify/customSubmitOrder", BuildOrderInfoModel.class, params);
    }

    /**
     * Removes the technician from the order on the server. On code "1" it drops matching entries
     * from the shared list. If none remain, a non-cancelable dialog stops the shared timers,
     * clears the cache and returns to the main screen. Otherwise the technician's totalPrice is
     * subtracted and goods are recalculated.
     */
    private void cancelTech(final String TechCode, final String totalPrice, String orderUid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderUid", orderUid == null ? "" : orderUid);
        params.put("employeeNum", TechCode);

        RequestClient<BaseModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        for (int i = 0; i < BraratroApplication.mChoiceServiceList.size(); i++) {
                            if (BraratroApplication.mChoiceServiceList.get(i).technicianId.equals(TechCode)) {
                                BraratroApplication.mChoiceServiceList.remove(i);
                            }
                        }
                        if (BraratroApplication.mChoiceServiceList.size() == 0) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityOrderSettlement.this);
                            dialog.setMessage("确定取消该订单?");
                            dialog.setTitle("温馨提示");
                            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (BraratroApplication.countDownTimer != null) {
                                        BraratroApplication.countDownTimer.cancel();
                                    }
                                    if (BraratroApplication.countDownTimerAll != null) {
                                        BraratroApplication.countDownTimerAll.cancel();
                                    }
                                    ACache.get(me).put("cache_json", "");
                                    startActivity(MainActivity.class);
                                    finish();
                                }
                            });

                            dialog.setCancelable(false);
                            dialog.create().show();
                        } else {
                            price -= Double.parseDouble(totalPrice);

                            if (BraratroApplication.incrementServiceCommoditypublics != null && BraratroApplication.incrementServiceCommoditypublics.size() > 0) {
                                commodityPrice();
                            }
                            Log.e("zgnzgnzgn", "取消某个技师 " + price);
                            tv_price.setText(NumberFormat.format(Double.valueOf(price)));
                            if (commodityListAdapter != null) {
                                commodityListAdapter.notifyDataSetChanged();
                            }
                            choiceServiceAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(baseModel.msg);
                    }
                }
            }
        });

        requestClient.execute("正在提交...", "https://app.example/app-server/app_verify/cancelOrderByOrderUid", BaseModel.class, params);
    }


    /**
     * Recalculates first, then warns once when a free item's count exceeds the number of
     * technicians. Clearing isShow stops further warnings from this adapter.
     */
    @Override
    public void addNumClick(IncrementServiceCommoditypublic model) {
        commodityPrice();
        if ((int) Double.parseDouble(model.nowPrice) == 0 && commodityListAdapter.isShow && Integer.parseInt(model.commodityNum) > Integer.parseInt(String.valueOf(BraratroApplication.mChoiceServiceList.size()))) {
            CommodityTips(model);
            commodityListAdapter.isShow = false;
        }
    }

    /**
     * Confirm keeps the higher count, and commodityPrice charges the extra at original price;
     * cancel takes one back off and recalculates.
     */
    private void CommodityTips(final IncrementServiceCommoditypublic model) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您已超过限购数量，继续添加需按原价购买");
        dialog.setTitle("温馨提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                model.commodityNum = String.valueOf(Integer.parseInt(model.commodityNum) - 1);
                num.setText(model.commodityNum);
                commodityPrice();
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    @Override
    public void subtractNumClick(IncrementServiceCommoditypublic model) {
        commodityPrice();
    }


    /**
     * Rebuilds the goods lines and their total, then moves price from the old goods total to the
     * new one. For a free item, each technician allows one at nowPrice; any excess costs
     * originalPrice. For example, 2 technicians and 3 free items give 2 lines at 0 and 1 at an
     * original price of 15, so the total is 15. Once the allowance is used up, further free items
     * add nothing.
     */
    public void commodityPrice() {
        Double techNum = Double.parseDouble(String.valueOf(BraratroApplication.mChoiceServiceList.size()));
        Double AllPrice = 0.00;
        commodityList.clear();
        for (IncrementServiceCommoditypublic item : BraratroApplication.incrementServiceCommoditypublics) {
            // A null count counts as zero items.
            Double itemNum = Double.parseDouble(item.commodityNum == null ? "0.00" : item.commodityNum);
            Double itemPriceN = Double.parseDouble(item.nowPrice);
            Double itemPriceO = Double.parseDouble(item.originalPrice);
            String name = item.name;
            String code = item.code;
            if (itemPriceN.doubleValue() == 0.00) {
                // 免费商品每位技师限一份，超出部分按原价计算
                if (techNum > 0) {
                    if (techNum >= itemNum) {
                        AllPrice = AllPrice + (itemPriceN * itemNum);
                        addCommodity(code, name, itemPriceN, itemNum);
                        techNum = techNum - itemNum;
                    } else {
                        AllPrice = AllPrice + (itemPriceN * techNum);
                        addCommodity(code, name, itemPriceN, techNum);
                        AllPrice = AllPrice + (itemPriceO * (itemNum - techNum));
                        addCommodity(code, name, itemPriceO, itemNum - techNum);
                        techNum = techNum - techNum;
                    }
                }
            } else {
                // Paid items cost nowPrice times count; for example, 3 items at 12.5 add 37.5.
                AllPrice = AllPrice + (itemPriceN * itemNum);
                addCommodity(code, name, itemPriceN, itemNum);
            }

            // Lines whose truncated count is below 1 are dropped, so zero-count items never reach
            // the payment request.
            Iterator<Commodity> iterator = commodityList.iterator();
            while (iterator.hasNext()) {
                int number = iterator.next().number;
                if (number < 1) {
                    iterator.remove();
                }
            }
            // This runs once per item with the partial total. Each pass swaps the previous value
            // for the current one, so after the last item price equals the service total plus the
            // full goods total.
            price -= AllCommodityPrice;
            AllCommodityPrice = AllPrice;
            price += AllCommodityPrice;
            tv_price.setText(NumberFormat.format(Double.valueOf(price)));

        }
    }

    /**
     * The count is truncated to an int, and BigDecimal.valueOf uses the double's shortest string
     * form, so 12.5 becomes exactly 12.5.
     */
    private void addCommodity(String code, String name, Double itemCodePrice, Double itemNum) {
        Commodity c3 = new Commodity();
        c3.code = code;
        c3.name = name;
        c3.price = BigDecimal.valueOf(itemCodePrice);
        c3.number = itemNum.intValue();
        commodityList.add(c3);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning with request code 22 recalculates the goods total.
            case 22:
                commodityPrice();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (commodityListAdapter != null) {
            commodityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the payment map from the order number and a copy of the computed goods lines. The
     * loop keeps the last item in CommodityList whose nowPrice is 0 and appends it once at price
     * 0, with its count set to the number of technicians. For example, with 2 technicians the
     * request carries the computed lines plus that free item with count 2. Gson serializes the map
     * as JSON for each payment path.
     */
    private HashMap parm2() {
        Commodity codePrice = null;
        for (IncrementServiceCommoditypublic item : BraratroApplication.CommodityList) {
            if (Double.parseDouble(item.nowPrice) == 0.00) {
                codePrice = new Commodity();
                codePrice.code = item.code;
                codePrice.name = item.name;
                codePrice.price = BigDecimal.valueOf(0);
            }
        }
        ArrayList<Commodity> goodsList = new ArrayList<>(commodityList);
        if (codePrice != null) {
            codePrice.number = BraratroApplication.mChoiceServiceList.size();
            goodsList.add(codePrice);
        }
        HashMap parm2 = new HashMap();
        parm2.put("orderNo", BraratroApplication.OrderNo);
        Log.e("zgnzgnzgn123", " commodityList  " + goodsList.size());
        parm2.put("goodsList", goodsList);
        return parm2;
    }


}
