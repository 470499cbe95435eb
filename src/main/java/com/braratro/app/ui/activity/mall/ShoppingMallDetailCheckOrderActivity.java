/*
 * Runs the checkout and payment screen for one or more mall orders that arrive as a JSON extra.
 * onCreate parses that payload, and init sorts every item by its support_shipments value into
 * three lists (3, 1 and 2) and sums the total. onCreate then starts async requests for addresses
 * (only when the payload has none), coupons and the account balance. On pay, parm2 turns the lists
 * and form fields into one request map, which the WeChat, Alipay or balance path sends. Success
 * leads to ShoppingMallPayDetailActivity, and coupon and pickup-store choices come back through
 * onActivityResult with request codes 1 and 2.
 */
package com.braratro.app.ui.activity.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.SharePayMessageEvent;
import com.braratro.app.CallBack.TimeCallBack;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ShoppingMallDetailPayOrderGoodsListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.chooseCoupon.MallVoucherActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.order.ShoppingMallPayDetailActivity;
import com.braratro.app.ui.dialog.PopupWindowUtil;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.util.PostApplicationJson;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AddressModelData;
import com.braratro.app.vo.model.AlipayPayResultModel;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.MallVoucher;
import com.braratro.app.vo.model.OrderPayParm;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.Service;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetail;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailDataModel;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailModel;
import com.braratro.app.widget.NestedListView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商城订单支付界面
public class ShoppingMallDetailCheckOrderActivity extends Activity {
    /**
     * Value of Message.what that the Alipay worker thread posts; handleMessage reacts only to this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.daijinquantext)
    TextView daijinquantext;
    @BindView(R.id.rbtn_wechat)
    RadioButton rbtn_wechat;
    @BindView(R.id.rbtn_alipay)
    RadioButton rbtn_alipay;
    @BindView(R.id.rbtn_dajinquan)
    RadioButton rbtn_dajinquan;
    @BindView(R.id.rbtn_member_balance)
    RadioButton rbtn_member_balance;
    /**
     * Text of the pay confirmation dialog; init replaces it as soon as any item with
     * support_shipments 3 is found.
     */
    private String msg = "您确定支付该订单吗？";
    @BindView(R.id.btn_to_charge)
    TextView btn_to_charge;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.daodianziti)
    LinearLayout daodianziti;
    @BindView(R.id.kuaidi)
    LinearLayout kuaidi;
    @BindView(R.id.kuaidifahuo)
    LinearLayout kuaidifahuo;
    @BindView(R.id.ziti)
    LinearLayout ziti;
    @BindView(R.id.tv_balance)
    TextView dangqianyue;
    @BindView(R.id.yuemodel)
    RelativeLayout yuemodel;
    @BindView(R.id.shoujihao)
    EditText shoujihao;
    @BindView(R.id.tihuoren)
    EditText tihuoren;
    @BindView(R.id.tihuomendian)
    TextView tihuomendian;
    @BindView(R.id.tihuoshijian)
    TextView tihuoshijian;
    @BindView(R.id.shouhuoren)
    TextView shouhuoren;
    @BindView(R.id.shouhuorentel)
    TextView shouhuorentel;
    @BindView(R.id.addressee)
    TextView addressee;
    @BindView(R.id.allPrice)
    TextView allPrice;
    @BindView(R.id.goodsListview)
    LinearLayout goodsListview;
    @BindView(R.id.beizhu)
    EditText beizhu;
    @BindView(R.id.dianzilika)
    LinearLayout dianzilika;
    @BindView(R.id.dianzilikaTakeModel)
    NestedListView dianzilikaTakeModel;
    ShoppingMallDetailPayOrderGoodsListAdapter dianzikaAdapter;
    @BindView(R.id.daodianzitiTakeModel)
    NestedListView daodianzitiTakeModel;
    ShoppingMallDetailPayOrderGoodsListAdapter daodianGoodsAdapter;
    @BindView(R.id.kuaidifahuoTakeModel)
    NestedListView kuaidifahuoTakeModel;
    ShoppingMallDetailPayOrderGoodsListAdapter kuaidiGoodsAdapter;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.tv_electric)
    TextView tv_electric;
    @BindView(R.id.balance_im)
    ImageView balanceIm;
    @BindView(R.id.shouhuodizhi)
    LinearLayout shouhuodizhi;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    /**
     * Sum of every item amount, built only in init; coupon deductions change the displayed price
     * but never this value, so the balance check compares against the pre-coupon total.
     */
    private BigDecimal totalPrice = new BigDecimal(0);
    private Bundle bb;
    private Bundle bundle;
    /**
     * The three lists below hold the items with support_shipments 3, 2 and 1; parm2 reads them to
     * build one OrderPayParm per item.
     */
    List<ShoppingMallPayOrderDetail> dianzika = new ArrayList<ShoppingMallPayOrderDetail>();
    List<ShoppingMallPayOrderDetail> daodianGoods = new ArrayList<ShoppingMallPayOrderDetail>();
    List<ShoppingMallPayOrderDetail> kuaidiGoods = new ArrayList<ShoppingMallPayOrderDetail>();
    private Intent intent;
    private String date, title;
    private ArrayList<Service> list;
    private String orderNo;
    private int prices;
    /**
     * Filled from the GetStoreActivity result (request code 2); only its storeName is shown and
     * later sent.
     */
    AllStore store = null;
    /**
     * Single dialog reused by ShowDialog; null means none is currently built.
     */
    private Dialog dialog = null;
    /**
     * Order groups, each holding its own item list; init and getListOrderNo walk both levels.
     */
    private List<ShoppingMallPayOrderDetailModel> returnModel = new ArrayList<ShoppingMallPayOrderDetailModel>();
    /**
     * Whole parsed payload; its addresseeList supplies the courier address (first entry only) and
     * is handed to the address screen as JSON.
     */
    private ShoppingMallPayOrderDetailDataModel payOrder = new ShoppingMallPayOrderDetailDataModel();
    /**
     * Created by the no-argument constructor during activity construction, so it is bound to the
     * main looper and the Alipay result is handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult parses the raw SDK result string; Alipay then decides by its
                    // status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    Alipay(payResult);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound views exist; the EventBus
        // registration is undone in onDestroy.
        setContentView(R.layout.shopping_mall_detail_pay_order);
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        intent = getIntent();
        bundle = new Bundle();
        Gson uGson = new Gson();
        String address = getIntent().getExtras().getString("returnModel");
        title = getIntent().getExtras().getString("title");
        // The returnModel extra must be present, since getExtras and the parsed object are used
        // without a null check.
        payOrder = uGson.fromJson(getIntent().getExtras().getString("returnModel"), ShoppingMallPayOrderDetailDataModel.class);
        returnModel = payOrder.data;
        // Without addresses in the payload they are fetched; the reply comes later, so a courier
        // payment made before it arrives fails the address check in parm2.
        if (payOrder.addresseeList == null || payOrder.addresseeList.size() < 1) {
            AddressModel();
        }
        // init fills totalPrice and the three lists that the balance listener and parm2 read
        // later.
        init();//处理数据
        btn_to_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingMallDetailCheckOrderActivity.this, MyReChargeActivity.class);
                startActivity(intent);
            }
        });
        // Back goes to MainActivity and closes this screen instead of returning to the previous
        // one.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingMallDetailCheckOrderActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        allPrice.setText("¥ " + totalPrice.toString());
        //代金券
        daijinquantext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CouponsList is filled asynchronously by getMyCoupons, so a tap before that reply
                // arrives shows the no-coupon dialog.
                if (CouponsList.size() > 0) {
                    couponbd = new Bundle();
                    couponbd.putSerializable("CouponsList", CouponsList);
                    // Quantity and count are fixed at 1 and no coupon is preselected; request code
                    // 1 routes the reply to the coupon branch of onActivityResult.
                    couponbd.putInt("quantity", 1);  //数量
                    couponbd.putString("orderNo", getListOrderNo());
                    couponbd.putString("couponCode", "");  //已选择的代金券编号
                    couponbd.putString("count", "1");  //选择代金券的数量
                    Intent intent = new Intent(ShoppingMallDetailCheckOrderActivity.this, MallVoucherActivity.class);
                    intent.putExtras(couponbd);
                    startActivityForResult(intent, 1);
                } else {
                    ShowDialog("暂无可用优惠券！");
                }

            }
        });
        //得到代金券
        getMyCoupons();
        // The reply writes the balance text that the balance radio listener later parses.
        doBalanceAndScoreRequest();
        //处理监听事件
        eventHandler();
        // Posted to run after onCreate returns, when eventHandler has already attached the
        // listeners, so WeChat becomes the default choice and the other two are cleared.
        rbtn_wechat.post(new Runnable() {
            @Override
            public void run() {
                rbtn_wechat.setChecked(true);
            }
        });
        //收货地址
        shouhuodizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson uGson = new Gson();
                // bundle is a shared field, so anything put here also travels with the intents
                // that the payment paths later build from it.
                bundle.putString("returnModel", uGson.toJson(payOrder));
                bundle.putString("type", "0");//默认地址0
                Intent intent = new Intent(ShoppingMallDetailCheckOrderActivity.this, ShoppingMallShouHuoDiZhi.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //自提时间
        tihuoshijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtil popupWindowUtil = new PopupWindowUtil();
                // The picked time goes both into the TextView and into date; parm2 sends the
                // TextView text but checks date, so a pickup order needs a time chosen through
                // this popup.
                popupWindowUtil.showPopwindowDate(ShoppingMallDetailCheckOrderActivity.this, new TimeCallBack() {
                    @Override
                    public void Time(String time) {
                        tihuoshijian.setText(time);
                        date = time;
                    }
                });
            }
        });
        //自提门店
        tihuomendian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 routes the chosen store to onActivityResult.
                Intent i = new Intent(ShoppingMallDetailCheckOrderActivity.this, GetStoreActivity.class);
                startActivityForResult(i, 2);
            }
        });
    }

    //获取收货地址
    private void AddressModel() {
        // GET by userId; a result with at least one address replaces payOrder.addresseeList and
        // shows the first entry, an empty list leaves the fields blank, and a null result only
        // shows a toast.
        HashMap<String, String> map = new HashMap<>();
        String userid = PreferenceUtil.getSharedPreference("userId");
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<AddressModelData> requestClient = new RequestClient<AddressModelData>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<AddressModelData>() {
            @Override
            public void onLoadFinish(AddressModelData result) {
                if (result != null) {
                    //处理后台返回数据
                    if (result.data != null && result.data.size() > 0) {
                        //收货地址数据
                        payOrder.addresseeList = result.data;
                        shouhuoren.setText(result.data.get(0).name);
                        shouhuorentel.setText(result.data.get(0).phoneTel);
                        addressee.setText(result.data.get(0).address);
                    }
                } else
                    ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "数据获取失败...");
            }
        });
        requestClient.execute("正在获取数据...", "https://api.mall-backend.example/api/marketing-shoppingmall/memberAddresseeaddress/list?userId=" + userid, AddressModelData.class, null, 0);
    }

    //处理监听事件
    private void eventHandler() {
        //微信
        rbtn_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbtn_alipay.setChecked(false);
                    rbtn_member_balance.setChecked(false);
                }
            }
        });
        //支付宝
        rbtn_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbtn_wechat.setChecked(false);
                    rbtn_member_balance.setChecked(false);
                }
            }
        });
        //账户余额支付
        rbtn_member_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The balance text always starts with the currency sign written by
                // doBalanceAndScoreRequest, and substring(1) drops it. For example, "¥120.50"
                // gives 120.50; with a total of 150 compareTo returns 1, so the choice is refused.
                // Only a balance strictly greater than the total is accepted.
                BigDecimal value = new BigDecimal(dangqianyue.getText().toString().substring(1));
                if (totalPrice.compareTo(value) != -1) {
                    // Uses the application-wide hint text when it is set, otherwise a built-in
                    // message.
                    showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                    rbtn_member_balance.setChecked(false);
                } else {
                    if (isChecked) {
                        rbtn_alipay.setChecked(false);
                        rbtn_wechat.setChecked(false);
                    }
                }
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one method must be checked before the confirmation dialog appears.
                if (!rbtn_wechat.isChecked() && !rbtn_alipay.isChecked() && !rbtn_member_balance.isChecked()) {
                    ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "请选择支付方式!");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingMallDetailCheckOrderActivity.this);
                    builder.setMessage(msg);
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Each checked method is started; the single-choice listeners normally
                            // leave exactly one checked.
                            if (rbtn_alipay.isChecked()) {
                                executeAlipayPay();//去支付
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
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so the user has to press confirm or cancel.
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    //微信支付
    private void execuWechatPay() {
        Gson gson = new Gson();
        // A null map means parm2 already showed a validation toast, so nothing is sent.
        HashMap mGson = parm2();
        if (mGson == null)
            return;
        // Order numbers are kept in a static application field and also passed in the bundle with
        // the request JSON and the source type; success comes back later as a SharePayMessageEvent
        // to onEvent.
        BraratroApplication.OrderNo = getListOrderNo();
        bundle.putString("params", gson.toJson(mGson));
        bundle.putString("orderNo", getListOrderNo());
        bundle.putInt("skipFrom",WechatPayActivity.TYPE_FROM_SHANGCHENG_SUBMIT);
        Intent i = new Intent(this, WechatPayActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    //支付宝付款
    private void executeAlipayPay() {
        // Two background threads: the first posts the params to the backend to get the order
        // string, since network calls are not allowed on the main thread; the second runs
        // PayTask.pay, which blocks until the user leaves the SDK, and hands the result to
        // mHandler.
        HashMap params = parm2();
        if (params == null) {
            return;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    PostApplicationJson p = new PostApplicationJson();
                    String result = p.HttpPostData1(gson.toJson(params), "https://api.mall-backend.example/api/marketing-shoppingmall/newShoppingMallPay/appAlipay");
                    if (StringUtils.isNotNull(result)) {
                        //解析返回数据
                        AlipayPayResultModel payResultModel = new Gson().fromJson(result, AlipayPayResultModel.class);
                        // The order string is the reply's data field; a null model or empty data
                        // counts as failure.
                        if (payResultModel != null && StringUtils.isNotNull(payResultModel.data)) {
                            final String orderInfo = payResultModel.data;   // 订单信息

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ShoppingMallDetailCheckOrderActivity.this);
                                    String payResult = alipay.pay(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = payResult;

                                    mHandler.sendMessage(msg);

                                }
                            };

                            // 支付调用放在子线程中
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "支付宝支付失败...");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Joins the orderNo of every item in every group with commas and drops the trailing comma, so
     * groups [[A,B],[C]] give "A,B,C".
     */
    private String getListOrderNo() {
        String orderNos = "";
        for (ShoppingMallPayOrderDetailModel model : returnModel) {
            for (ShoppingMallPayOrderDetail model1 : model.data) {
                orderNos += model1.orderNo + ",";
            }
        }
        return orderNos.substring(0, orderNos.length() - 1);
    }

    /**
     * Builds the map of "parms", "couponCode" and "memo" sent by all three payment paths. Items
     * with support_shipments 3 need only their orderNo. Courier items (1) need name, phone and
     * address from the first stored address. Pickup items (2) need the person, phone and store
     * fields and a chosen time. Any missing field shows a toast and returns null, which aborts
     * payment.
     */
    private HashMap parm2() {
        HashMap params = new HashMap();
        List<OrderPayParm> parmList = new ArrayList<OrderPayParm>();
        if (dianzika != null && dianzika.size() > 0) {
            for (ShoppingMallPayOrderDetail model1 : dianzika) {
                OrderPayParm model = new OrderPayParm();
                model.orderNo = model1.orderNo;
                model.supportShipments = "3";
                parmList.add(model);
            }
            // Hides the balance and coupon rows, as init does, whenever such items exist.
            yuemodel.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
        }
        if (kuaidiGoods != null && kuaidiGoods.size() > 0) {
            for (ShoppingMallPayOrderDetail model1 : kuaidiGoods) {
                OrderPayParm model = new OrderPayParm();
                model.orderNo = model1.orderNo;
                model.supportShipments = "1";
                // Every courier item repeats the same first address, the one shown on screen.
                if (payOrder.addresseeList != null && payOrder.addresseeList.size() > 0) {
                    model.name = payOrder.addresseeList.get(0).name;
                    model.tel = payOrder.addresseeList.get(0).phoneTel;
                    model.address = payOrder.addresseeList.get(0).address;
                }
                if (!StringUtils.isEmpty(model.name) && !StringUtils.isEmpty(model.tel) && !StringUtils.isEmpty(model.address)) {
                    parmList.add(model);
                } else {
                    ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "请完善收货信息!");
                    return null;
                }
            }
        }
        if (daodianGoods != null && daodianGoods.size() > 0) {
            for (ShoppingMallPayOrderDetail model1 : daodianGoods) {
                OrderPayParm model = new OrderPayParm();
                model.orderNo = model1.orderNo;
                model.supportShipments = "2";
                // Pickup orders take name and phone from the pickup person and phone fields. The
                // store name shown in tihuomendian is sent as the address.
                model.name = tihuoren.getText().toString();
                model.tel = shoujihao.getText().toString();
                model.address = tihuomendian.getText().toString();
                model.date = tihuoshijian.getText().toString();
                // Checks the date field set by the time popup rather than model.date.
                if (!StringUtils.isEmpty(model.name) && !StringUtils.isEmpty(model.tel) && !StringUtils.isEmpty(model.address) && !StringUtils.isEmpty(date)) {
                    parmList.add(model);
                } else {
                    ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "请完善收货信息!");
                    return null;
                }
            }
        }
        params.put("parms", parmList);
        //代金券编码
        params.put("couponCode", couponCode == null ? "" : couponCode);
        //备注
        params.put("memo", beizhu.getText().toString() != null ? beizhu.getText().toString() : "");
        return params;
    }


    //余额账户支付
    private void execuBalance() {
        // Same params as the other paths; an empty map response or a code other than "200" leaves
        // the screen unchanged.
        Gson gson = new Gson();
        HashMap params = parm2();
        if (params == null) {
            return;
        }
        PostApplicationJson postApplicationJson = new PostApplicationJson();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = postApplicationJson.HttpPostData1(gson.toJson(params), "https://api.mall-backend.example/api/marketing-shoppingmall/newShoppingMallPay/balance");
                if (StringUtils.isNotNull(result)) {
                    BaseModel model = new Gson().fromJson(result, BaseModel.class);
                    if (model != null && model.code.equals("200")) {
                        // On success the shared bundle carries the order numbers to the pay detail
                        // screen and this screen closes.
                        bundle.putString("orderNo", getListOrderNo());
                        Intent intent = new Intent(ShoppingMallDetailCheckOrderActivity.this, ShoppingMallPayDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }).start();
    }

    //调用个人中心的接口获得账户余额
    private void doBalanceAndScoreRequest() {
        // Fetches the balance using userId and the stored coordinates. An empty balance is shown
        // as ¥0, and an isShow other than "1" hides the balance row. The "¥" prefix matters
        // because the balance listener strips the first character before parsing.
        RequestClient<BalanceAndScore> requestClient = new RequestClient<BalanceAndScore>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getData().getBalance())) {

                        dangqianyue.setText("¥" + NumberFormat.format(Double.parseDouble(result.getData().getBalance())));
                    } else {
                        dangqianyue.setText("¥0");
                    }
                    if (!result.getData().getIsShow().equals("1")) {
                        yuemodel.setVisibility(View.GONE);
                    }
                } else
                    ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "数据获取失败...");
            }
        });
        String url = "https://api.mall-backend.example/api/marketing-my/AccountInformation/balance?userId=" + PreferenceUtil.getSharedPreference("userId") +
                "&coordinate=" + BraratroApplication.longtitu + "," + BraratroApplication.latitu;
        requestClient.execute("正在获取数据...", url, BalanceAndScore.class, null, 0);
    }


    //支付宝支付回调
    private void Alipay(PayResult payResult) {
        // Status 9000 opens the pay detail screen for all order numbers, 8000 means still pending,
        // and any other status is reported as failed.
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            PaySuccess(getListOrderNo());
            finish();
        } else {
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "支付结果确认中");
            } else {
                // 其他状态则支付失败
                ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, "支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //微信支付成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SharePayMessageEvent event) {
        PaySuccess(event.getMessage());
    }

    //付款成功
    private void PaySuccess(String orderCode) {
        // Reuses the shared bundle, so earlier extras travel along with orderNo.
        bundle.putString("orderNo", orderCode);
        Intent intent = new Intent(this, ShoppingMallPayDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    //处理数据
    private void init() {
        // One pass adds each amount with BigDecimal and files the item by support_shipments. For
        // example, items of 10.00 (type 1) and 25.50 (type 3) give a total of 35.50, one entry in
        // each list, the gift-card confirmation text and hidden balance and coupon rows. Items
        // with any other value still count toward the total but join no list, so parm2 never sends
        // them.
        for (ShoppingMallPayOrderDetailModel goods : returnModel) {
            for (ShoppingMallPayOrderDetail model : goods.data) {
                totalPrice = totalPrice.add(model.amount);
                if (model.support_shipments == 3) {
                    dianzika.add(model);
                    msg = "您购买的好礼卡为常乐电子礼卡,购买后需线上分享给您尊贵的TA,是否确定购买";
                    if (yuemodel.getVisibility() == View.VISIBLE) {
                        yuemodel.setVisibility(View.GONE);
                    }
                }
                if (model.support_shipments == 1) {
                    kuaidiGoods.add(model);
                }
                if (model.support_shipments == 2) {
                    daodianGoods.add(model);
                }
            }
        }
        allPrice.setText("¥ " + totalPrice.toString());

        // Each group gets its own adapter, and its section becomes visible only when the group is
        // non-empty.
        if (dianzika.size() > 0) {
            dianzikaAdapter = new ShoppingMallDetailPayOrderGoodsListAdapter(this);
            dianzikaAdapter.setList(dianzika);
            dianzilikaTakeModel.setAdapter(dianzikaAdapter);
            dianzilika.setVisibility(View.VISIBLE);
            yuemodel.setVisibility(View.GONE);//余额
            llCoupon.setVisibility(View.GONE);
        }
        if (daodianGoods.size() > 0) {
            daodianGoodsAdapter = new ShoppingMallDetailPayOrderGoodsListAdapter(this);
            daodianGoodsAdapter.setList(daodianGoods);
            daodianzitiTakeModel.setAdapter(daodianGoodsAdapter);
            daodianziti.setVisibility(View.VISIBLE);
        }
        if (kuaidiGoods.size() > 0) {
            kuaidiGoodsAdapter = new ShoppingMallDetailPayOrderGoodsListAdapter(this);
            kuaidiGoodsAdapter.setList(kuaidiGoods);
            kuaidifahuoTakeModel.setAdapter(kuaidiGoodsAdapter);
            kuaidifahuo.setVisibility(View.VISIBLE);
        }

        // Shows the first address supplied in the payload; AddressModel does the same when it has
        // to fetch them.
        if (payOrder.addresseeList != null && payOrder.addresseeList.size() > 0) {
            addressee.setText(payOrder.addresseeList.get(0).address);
            shouhuoren.setText(payOrder.addresseeList.get(0).name);
            shouhuorentel.setText(payOrder.addresseeList.get(0).phoneTel);
        }

    }

    private void MethodDialog() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 2) {
                // The store comes back as JSON; its name becomes the pickup address that parm2
                // sends.
                String jsonStore = data.getExtras().getString("store");
                Gson gson = new Gson();
                store = gson.fromJson(jsonStore, AllStore.class);
                tihuomendian.setText(store.storeName);
            }
            if (requestCode == 1) {
                Bundle bb = data.getExtras();
                ArrayList<MallVoucher.Voucher> list = (ArrayList<MallVoucher.Voucher>) bb.getSerializable("CouponsList");
                // A non-empty returned list replaces CouponsList and recomputes the code and
                // deduction; an empty or missing list keeps the previous values.
                if (list != null && list.size() > 0) {
                    CouponsList.clear();
                    CouponsList.addAll(list);
                    int couponSize = list.size();
                    couponCode = "";
                    deductionMoney = 0;
                    couponJson.clear();
                    MallVoucher.Voucher voucher = null;
                    // couponCode ends as the number of the last selected voucher, while
                    // deductionMoney sums every selected price. Two selected vouchers priced "5"
                    // and "10" give 15.0 with the second one's code. Unselected vouchers still add
                    // an empty CouponJson.
                    for (int i = 0; i < couponSize; i++) {
                        voucher = list.get(i);
                        CouponJson entity = new CouponJson();
                        if (voucher.isSelect) {
                            couponCode = voucher.couponNo;
                            if (!StringUtils.isEmpty(voucher.name) && voucher.use) {
                                title_name.setText(voucher.name);
                            }else
                            {
                                title_name.setText("我的代金券");
                            }
                            deductionMoney += Double.parseDouble(voucher.price);
                            entity.couponNo = voucher.couponNo;
                            entity.price = voucher.price;
                            entity.zhekouType = "";
                            entity.dsg = "";
                            entity.zhekoubi = "";
                            entity.type = "1";
                        }
                        couponJson.add(entity);
                    }
                    tv_electric.setText("¥" + deductionMoney);
                    // String.valueOf of a zero double is "0.0", so this text check picks the
                    // unticked background when nothing is deducted.
                    if (String.valueOf(deductionMoney).equals("0.0")) {
                        rbtn_dajinquan.setBackgroundResource(R.drawable.bugouxuan);
                    } else {
                        rbtn_dajinquan.setBackgroundResource(R.drawable.gouxuan);
                    }

                }
                if (deductionMoney == 0) {
                    rbtn_dajinquan.setBackgroundResource(R.drawable.bugouxuan);
                }
                // Only the displayed price is reduced. With a total of 35.50 and a deduction of
                // 15.0, 20.5 is passed to NumberFormat, while totalPrice stays 35.50.
                double dou = Double.parseDouble(totalPrice.toString());
                System.out.println("json" + totalPrice);
                double zonger = dou - deductionMoney;
                allPrice.setText("¥" + NumberFormat.format(zonger));
            }
        }
    }

    /**
     * The message is set only when the dialog is first built; the ok button dismisses it and
     * clears the reference so the next call builds a fresh one. Always returns null.
     */
    public LinearLayout ShowDialog(String message) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View v = LayoutInflater.from(this).inflate(
                    R.layout.message_dialog, null);
            TextView tv = (TextView) v.findViewById(R.id.message);
            tv.setText(message);
            LinearLayout ok = (LinearLayout) v.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setContentView(v);
        }
        dialog.show();
        return null;
    }

    //代金券传值
    private Bundle couponbd;
    /**
     * Filled by getMyCoupons and replaced by the voucher screen's returned list.
     */
    private ArrayList<MallVoucher.Voucher> CouponsList = new ArrayList<MallVoucher.Voucher>();//获取代金券
    double deductionMoney = 0;//优惠的钱
    private String couponCode;//优惠券编号
    private ArrayList<CouponJson> couponJson = new ArrayList<CouponJson>();//参与优惠券的产品


    /**
     * Queries coupons for the user and the joined order numbers; only a code of "200" with
     * non-empty data appends to CouponsList, and failures are silent.
     */
    private void getMyCoupons() {
        String listOrderNo = getListOrderNo();
        String url = "https://api.mall-backend.example/api/marketing-shoppingmall/coupon/list?userId=" + PreferenceUtil.getSharedPreference("userId") + "&orderNos=" + listOrderNo;
        RequestClient<MallVoucher> orderRequestClient = new RequestClient<MallVoucher>(this);
        orderRequestClient.setOnLoadCompleteListener(new OnLoadFinishListener<MallVoucher>() {
            @Override
            public void onLoadFinish(MallVoucher result) {
                if (result != null && "200".equals(result.code)) {
                    if (result.data.size() > 0) {
                        CouponsList.addAll(result.data);
                    }
                }
            }
        });
        orderRequestClient.execute("正在获取数据...", url, MallVoucher.class, null, 0);
    }

    /**
     * Short toast used by the balance listener for its insufficient-balance text.
     */
    public void showMessage(String msg) {
        ToastUtil.showShortMessage(ShoppingMallDetailCheckOrderActivity.this, msg);
    }
}
