/*
 * Presents a pending service order for confirmation and takes its payment. The order items, add-on
 * goods, order number and countdown timers live in static fields of BraratroApplication, which
 * this screen reads and also changes. On start it loads requirement tags, usable coupons and the
 * member balance from the server. Coupon picks and goods quantities then feed deductionMoney,
 * couponJson and AllCommodityPrice, which together give the payable label. Confirming payment
 * posts the chosen tags and note, then calls the balance, Alipay or WeChat path with the body
 * built by parm2. Countdown events from EventBus reach the screen through TimeHandler, and
 * cancelling the order clears the shared lists and stops the timers.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.ConmmodityClickCallBank;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.CallBack.RunCountDownTimerEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ChoiceServiceAdapter;
import com.braratro.app.adapter.CommodityListAdapter;
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
import com.braratro.app.bean.event.ChargeMoneyEvent;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.Commodity;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.http.config.Entity.CounponModel;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.chooseCoupon.OrderCouponsActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.util.CLUtils;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.util.PostApplicationJson;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AlipayPayResultModel;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.IncrementServiceCommoditypublic;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QuestModel;
import com.braratro.app.widget.HorizontalListView;
import com.braratro.app.widget.NestedListView;
import com.braratro.app.widget.radioGroup.MyRadioGroup;
import com.google.gson.Gson;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order confirmation screen. It reads the order items and add-on goods from static lists on
 * BraratroApplication. It shows payable = service subtotal − coupon deduction (floored at 0) + paid
 * goods, and pays it by WeChat, Alipay or member balance.
 */
public class OrdernumberConfirmActivity extends FragmentActivity implements ConmmodityClickCallBank {
    @BindView(R.id.base_tv_center)
    TextView baseTvCenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Lists the order items from BraratroApplication.orderSubmitInfoModelList through
     * ChoiceServiceAdapter, whose delete callback is wired to MethodcancelTech in onCreate.
     */
    @BindView(R.id.list_book_stores) // 预约门店
            NestedListView mListBookStores;
    /**
     * Holds the payable amount as "¥" plus a number. Other code reads it back by dropping the
     * first character, so its text must keep exactly that form.
     */
    @BindView(R.id.tv_pay_result_price) // 支付结果金额
            TextView mTvPayResultPrice;
    /**
     * Holds the balance plus gift balance as "¥" plus a number. Both sufficiency checks parse it
     * by dropping the first character.
     */
    @BindView(R.id.tv_balance)
    TextView mTvBalance; // 会员余额
    @BindView(R.id.tv_count_time)
    TextView tvCountTime; // 未支付剩余时间
    @BindView(R.id.rbtn_wechat) // 微信支付
            RadioButton mRbtnWechat;
    @BindView(R.id.rbtn_alipay) // 支付宝支付
            RadioButton mRbtnAlipay;
    @BindView(R.id.rbtn_member_balance) // 会员余额
            RadioButton mRbtnMemberBalance;

    /**
     * Static copy of the countdown label, set in onCreate to the same view bound to tvCountTime.
     * TimeHandler writes the remaining time into it.
     */
    public static TextView mTvCountTime;
    @BindView(R.id.commodity_list_View)
    HorizontalListView commodityListView;
    @BindView(R.id.num)
    TextView num;
    private Bundle bundle;
    @BindView(R.id.btn_confirm_pay)
    LinearLayout btnConfirmPay;
    @BindView(R.id.btn_to_charge)
    TextView btn_to_charge; // 充值
    @BindView(R.id.rl_banlance)
    RelativeLayout rlBanlance;
    @BindView(R.id.tv_electric)
    TextView tv_electric;
    @BindView(R.id.tv_storeName)
    TextView tvStoreName;


    private ChoiceServiceAdapter adapter;
    /**
     * Running total of coupon deductions. getData and onActivityResult reset it before adding each
     * selected coupon again, and clearOrder subtracts from it when an item is removed.
     */
    double deductionMoney = 0.0;
    /**
     * Message dialog reused by ShowDialog(String). It is set back to null when OK is pressed, so
     * the next call inflates a new one with the new text.
     */
    private Dialog dialog = null;
    /**
     * Service subtotal as a string, e.g. "208.0". It is the base for discount coupons and for
     * every payable amount, and clearOrder lowers it by the price of the removed item.
     */
    private String price = "";
    private String userId = "";
    @BindView(R.id.goods_title)
    TextView goodsTitle;
    @BindView(R.id.goods_title_memo)
    TextView goodsTitleMemo;
    @BindView(R.id.goods)
    LinearLayout goods;
    private CommodityListAdapter commodityListAdapter;
    @BindView(R.id.rg_pay_method)
    MyRadioGroup rgPayMethod;
    public Dialog dialognew;
    @BindView(R.id.beizhu)
    EditText beizhu;// 备注
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.daijinquantext)
    TextView daijinquantext;
    @BindView(R.id.view_eletric_coupon)
    LinearLayout viewEletricCoupon; // 代金券View
    @BindView(R.id.rg_pay_coupon)
    MyRadioGroup rg_pay_coupon;
    @BindView(R.id.rbt_demotext)
    RadioButton rbt_demotext; // 代金券按钮
    @BindView(R.id.rbtn_electronic_coupon)
    RadioButton rbt_electric_coupon; // 电子代金券按钮
    @BindView(R.id.rl_my_electric)
    RelativeLayout rl_my_electric;
    @BindView(R.id.checkbox_electronic_coupon)
    ImageView checkbox_electronic_coupon;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Coupons from the server or from the coupon screen. Their isSelect flags mark which ones are
     * applied.
     */
    private ArrayList<Counpon> Coupons = new ArrayList<>();
    /**
     * One entry per applied coupon. parm2 sends their couponNo values, and clearOrder takes
     * entries off the end when items are removed.
     */
    private ArrayList<CouponJson> couponJson = new ArrayList<>();

    private Bundle couponbd;
    /**
     * Coupon number passed in the intent. getData applies it first if it is usable, and replaces
     * null with an empty string.
     */
    private String couponCode;
    private String prompt;
    /**
     * Goods lines rebuilt by commodityPrice, plus the free line added by parm2. The same list
     * object is sent as goodsList.
     */
    private ArrayList<Commodity> commodityList = new ArrayList<>();
    /**
     * Free goods line that parm2 last added. It is kept so the next call can remove that line
     * before adding a new one, instead of adding a second copy.
     */
    private Commodity freeCommodity;
    /**
     * Total price of the add-on goods from the last commodityPrice run. It is added on top of the
     * service amount after coupons.
     */
    private Double AllCommodityPrice = 0.0;
    /**
     * Item count as a string from the intent. commodityPrice uses it as the number of free goods
     * units, clearOrder lowers it by one, and gxCoupons checks it for "1". Integer.parseInt and
     * Double.parseDouble both need it to hold a number.
     */
    private String count;
    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;

    /**
     * IDs of the selected requirement tags. submitrequest clears and refills it on each payment
     * attempt.
     */
    private List<String> questid = new ArrayList<>();
    /**
     * Intent flag. When it is "1", the coupon box is shown checked and the raw coupon price text
     * is shown instead of the computed deduction.
     */
    private String rukou;
    /**
     * Requirement tags appended by loaddata. submitrequest reads their isselect flags.
     */
    private List<QuestModel.QuestList> list = new ArrayList<>();
    private int width;
    private int height;
    /**
     * A quarter of the screen width, passed to ConfirmtvRecyclerAdapter when the tag list is
     * built.
     */
    private int width1;
    /**
     * Message code for the Alipay SDK result, which is posted from the pay thread to the main
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message code for the countdown text forwarded from RunCountDownTimerEvent.
     */
    private static final int UPDATE_COUNTDOWNTIME = 2;
    @BindView(R.id.balance_im)
    ImageView balanceIm;
    @BindView(R.id.dzyhq_im)
    ImageView dzyhqIm;

    /**
     * Moves pay results and countdown text onto the main thread. onDestroy sets it to null after
     * removing both message codes.
     */
    private TimeHandler handler = new TimeHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Registers for ChargeMoneyEvent and the two countdown events. onDestroy unregisters, so
        // the subscribers stop before handler becomes null.
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // Tag loading does not depend on the intent extras, so it can start before they are read.
        loaddata();

        String memberlevel = PreferenceUtil.getSharedPreference("memberlevel");
        if (!StringUtils.isEmpty(memberlevel)) {
            memberlevel.equals("0");
        }

        WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = mWm.getDefaultDisplay().getWidth();
        height = mWm.getDefaultDisplay().getHeight();
        width1 = width / 4;
        // With no extras, couponCode, prompt, count and rukou stay null. getData replaces a null
        // couponCode with an empty string, but count is parsed later without such a guard.
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            couponCode = bundle.getString("couponCode");
            prompt = bundle.getString("prompt");
            count = bundle.getString("count");
            rukou = bundle.getString("rukou");
        }

        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodDialog();
            }
        });

        BraratroApplication braratroApplication = (BraratroApplication) getApplicationContext();
        userId = PreferenceUtil.getSharedPreference("userId");
        adapter = new ChoiceServiceAdapter(this);
        // getData's success handler parses price, and the balance handler reads the payable label.
        // Both of those are only set further down in this method.
        getData();
        doBalanceAndScoreRequest();

        // A delete on a row passes the technician code, the row total and the order uid to
        // MethodcancelTech, which may ask for confirmation first.
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete(String TechCode, String totalPrice, String orderUid) {
                MethodcancelTech(TechCode, totalPrice, orderUid);
            }
        });

        // The shop name comes from the first item. Every item is marked free=1 with freeName set
        // to a zero-priced add-on; if several add-ons cost zero, the last one's name wins.
        if (BraratroApplication.orderSubmitInfoModelList.size() != 0) {
                        tvStoreName.setText(BraratroApplication.orderSubmitInfoModelList.get(0).shopName);
                        if (BraratroApplication.CommodityList != null && BraratroApplication.CommodityList.size() != 0) {
                            for (IncrementServiceCommoditypublic model : BraratroApplication.CommodityList) {
                                // nowPrice must parse as a number. A price of exactly 0 marks the
                                // add-on as a free gift, not a paid good.
                                if (Double.parseDouble(model.nowPrice) == 0) {
                                    for (OrderSubmitInfoModel orderSubmitInfo:BraratroApplication.orderSubmitInfoModelList){
                                        orderSubmitInfo.free = 1;
                                        orderSubmitInfo.freeName = model.name;
                                    }

                                }
                            }
                        }
                        Log.e("Zgnzgnzgn222", "" + BraratroApplication.orderSubmitInfoModelList.get(0).goodsName);
                        adapter.setList(BraratroApplication.orderSubmitInfoModelList);
                        mListBookStores.setAdapter(adapter);

        }

            // The paid-goods list is rebuilt from CommodityList with the zero-priced entries left
            // out. Those entries are sent separately by parm2, with one unit per order item.
            if (BraratroApplication.CommodityList != null && BraratroApplication.CommodityList.size() != 0) {
                BraratroApplication.incrementServiceCommoditypublics = new ArrayList<>();
                for (IncrementServiceCommoditypublic model : BraratroApplication.CommodityList) {
                    if (Double.parseDouble(model.nowPrice) == 0) {
                        continue;
                    }
                    BraratroApplication.incrementServiceCommoditypublics.add(model);
                }

                commodityListAdapter = new CommodityListAdapter(this, this);
                commodityListAdapter.setList(BraratroApplication.incrementServiceCommoditypublics);
                commodityListView.setAdapter(commodityListAdapter);
                goodsTitle.setText(BraratroApplication.goodsTitle);
                goodsTitleMemo.setText(BraratroApplication.goodsTitleMemo + "");

                // The goods section is hidden when there are no goods or only free ones, e.g. a
                // single add-on priced 0.
                if (BraratroApplication.incrementServiceCommoditypublics.size() == 0) {
                    goods.setVisibility(View.GONE);
                }
            } else {
                goods.setVisibility(View.GONE);
            }




        // Example: two items with serviceAmount "88" and "120" give price "208.0", shown as
        // ¥208.00 before any coupon or goods. A sum of 0 or less is shown as zero.
        price = getSumPrice() + "";
        if (Double.parseDouble(price) <= 0) {
            mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.parseDouble("0")));
        } else {
            mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.parseDouble(price)));
        }



        // Tapping the balance reloads it from the server, which also runs the automatic
        // payment-method choice again.
        mTvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBalanceAndScoreRequest();
            }
        });
        init();
        // Only non-empty text updates the counter, e.g. 12 characters shows "12/100".
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                if (length > 0) {
                    num.setText(String.valueOf(length) + "/100");
                }
            }
        });
        // Cancels and clears the overall timer on entry. countDownTimer keeps running until
        // payment succeeds or the order is cancelled.
        if (BraratroApplication.countDownTimerAll != null) {
            BraratroApplication.countDownTimerAll.cancel();
            BraratroApplication.countDownTimerAll = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The goods adapter is refreshed so quantity changes made while the screen was away show
        // up again.
        if (commodityListAdapter != null) {
            commodityListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 选择哪种支付方式 微信/支付宝/余额
     */
    private void init() {
        // The three buttons exclude each other by hand: checking one unchecks the other two. The
        // uncheck is posted, so it runs after the current check-change dispatch ends.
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
                    // 判断是否足够支付
                    if (!(Double.parseDouble(mTvBalance.getText().toString().substring(1)) >=
                            Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)))) {
                        // Both labels are parsed without their leading "¥". Example: balance
                        // ¥50.00 against payable ¥68.00 shows the message and undoes the balance
                        // choice.
                        showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                        mRbtnMemberBalance.setChecked(false);
                    }

                }
            }
        });

    }
    /**
     * Adds serviceAmount over all shared order items; an empty list gives 0. Every serviceAmount
     * must parse as a double.
     */
    private double getSumPrice() {
        int size = BraratroApplication.orderSubmitInfoModelList.size();
        double sumPrice = 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                sumPrice += Double.parseDouble(BraratroApplication.orderSubmitInfoModelList.get(i).serviceAmount);
            }
        }

        return sumPrice;
    }

    /**
     * Pay needs one checked method. The coupon row opens the coupon screen with request code 1,
     * and onActivityResult handles the result. Recharge opens MyReChargeActivity, whose result
     * comes back as ChargeMoneyEvent.
     */
    @OnClick({R.id.btn_confirm_pay, R.id.rl_my_electric, R.id.btn_to_charge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_pay:
                if (isSelectePayMethod()) {
                    Method();
                } else {
                    showMessage("你未选择支付方式");
                }
                break;
            case R.id.rl_my_electric:
                if (Coupons.size() > 0) {
                    couponbd = new Bundle();
                    couponbd.putSerializable("CouponsList", Coupons);
                    // The coupon screen gets the number of order items as the quantity, which
                    // matches how many coupons getData applies on its own.
                    couponbd.putInt("quantity", BraratroApplication.orderSubmitInfoModelList.size());
                    couponbd.putString("orderNo", BraratroApplication.OrderNo);
                    couponbd.putString("couponCode", couponCode);
                    couponbd.putString("count", count);
                    couponbd.putString("rukou", rukou);
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, OrderCouponsActivity.class);
                    intent.putExtras(couponbd);
                    startActivityForResult(intent, 1);
                } else {
                    ShowDialog("暂无可用优惠券！");
                }
                break;
            case R.id.btn_to_charge:
                startActivity(new Intent(this, MyReChargeActivity.class));
                break;
        }
    }

    /**
     * When the dialog already exists, it is shown again as it is; the text is only set while
     * building a new one.
     */
    public LinearLayout ShowDialog(String text) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView message = (TextView) view.findViewById(R.id.message);
            message.setText(text);
            LinearLayout okbtn = (LinearLayout) view.findViewById(R.id.ok);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setContentView(view);
        }

        dialog.show();
        return null;
    }



    // 支付方式提醒
    private void Method() {

        // Shows the prompt text from the intent, which may be null. Confirming clears the cached
        // "cache_json" entry and then starts executePay.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(OrdernumberConfirmActivity.this).inflate(R.layout.message_dialogcard, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(prompt);
        LinearLayout qushezhi = (LinearLayout) view.findViewById(R.id.qushezhi);
        LinearLayout quxiao = (LinearLayout) view.findViewById(R.id.quxiao);
        qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same cache key is cleared when the last item is cancelled in
                // MethodcancelTech.
                ACache.get(OrdernumberConfirmActivity.this).put("cache_json", "");
                    executePay();
                dialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Runs submitrequest and the payment one after the other. The payment does not wait for the
     * requirement post to finish.
     */
    private void executePay() {

        submitrequest();

        // Order of checks: balance checked → check that the balance covers the amount again;
        // otherwise a payable of ¥0.00 or less goes to the balance endpoint whatever method is
        // checked; otherwise Alipay or WeChat as checked.
        if (mRbtnMemberBalance.isChecked()) {
            if (Double.parseDouble(mTvBalance.getText().toString().substring(1)) >=
                    Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                executeBalancePay();
            } else {
                showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
            }
        } else if (Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)) <= 0.0001) {
            executeBalancePay();
        } else {
            if (mRbtnAlipay.isChecked()) {
                executeAlipayPay();
            }

            if (mRbtnWechat.isChecked()) {
                execuWechatPay();
            }

        }


    }

    /**
     * Sends nothing unless at least one tag is selected or the note is non-empty. A failed
     * response only shows a toast and does not stop payment.
     */
    private void submitrequest() {
        try {
        questid.clear();
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).isselect) {
                            questid.add(list.get(i).id);
                        }
                    }
                }
            }

        if (questid.size() > 0 || !StringUtils.isEmpty(beizhu.getText().toString())) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("orderNo", BraratroApplication.OrderNo);
            // Tag IDs go as a JSON array string, e.g. ["3","7"], next to the order number and the
            // note text.
            hashMap.put("id", new Gson().toJson(questid));
            hashMap.put("beizhu", beizhu.getText().toString());

            RequestClient<BaseModel> requestClient = new RequestClient<>(this);
            requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                @Override
                public void onLoadFinish(BaseModel result) {
                    if (result != null) {
                        // code 为 1 表示成功
                        if (result.code.equals("1")) {

                        } else {
                            ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, result.msg);
                        }
                    } else {
                        showMessage("请求失败！");
                    }
                }
            });
            requestClient.execute("加载中...", "https://app-server.example/shop-app/app/SubmitIndentxuqiu", BaseModel.class, hashMap);
        }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Asks the pay server for bank-signed payment data with payType "1" and the coupon JSON. It
     * passes tranData, merSignMsg and merCert to the bank SDK's AliPayAPI, with fixed interface
     * name, version and client type.
     */
    private void AlipayPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("coupon", new Gson().toJson(couponJson));
        params.put("payType", "1");
        RequestClient<NewWxModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {
            @Override
            public void onLoadFinish(NewWxModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        ThirdPayReq req = new ThirdPayReq();
                        req.setInterfaceName("ICBC_WAPB_THIRD");
                        req.setInterfaceVersion("1.0.0.0");
                        req.setTranData(result.tranData);
                        req.setMerSignMsg(result.merSignMsg);
                        req.setMerCert(result.merCert);
                        req.setClientType("24");
                        AliPayAPI.getInstance().doAliPay(OrdernumberConfirmActivity.this, req);
                    } else {
                        ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, "支付失败...");
                }
            }
        });
        requestClient.execute("支付请求中...", "https://pay-server.example/pay/orderPay", NewWxModel.class, params);

    }

    // 调用支付宝
    private void executeAlipayPay() {
        final HashMap parm2 = parm2();
        if (parm2 == null)
            return;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String param = gson.toJson(parm2);
                String url = "https://micro-server.example/api/marketing-pay/OrderPay/alipayAPP";
                PostApplicationJson httpPostData = new PostApplicationJson();
                String result = httpPostData.HttpPostData1(param, url);
                if (StringUtils.isNotNull(result)) {
                    AlipayPayResultModel resultModel = new Gson().fromJson(result, AlipayPayResultModel.class);
                    if (resultModel != null && StringUtils.isNotNull(resultModel.data)) {
                        String signParam = resultModel.data;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask.pay blocks until the user finishes in the Alipay flow,
                                // so it runs off the main thread. Its result string goes through
                                // handler to aliyunPayHandler.
                                PayTask alipay = new PayTask(OrdernumberConfirmActivity.this);
                                String result = alipay.pay(signParam, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, "支付宝支付失败...");
                    }
                }
            }
        };

        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    // 调用微信
    private void execuWechatPay() {
        Gson gson = new Gson();
        HashMap parm2 = parm2();

        if (parm2 == null)
            return;

        String params = gson.toJson(parm2);
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        bundle.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        Intent intent = new Intent(this, WechatPayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Loads requirement tags with an empty parameter map. On code "1" it adds them to list, for
     * submitrequest, and builds the horizontal adapter only once; later loads only refresh it.
     */
    private void loaddata() {
        HashMap<String, String> hashMap = new HashMap<>();

        RequestClient<QuestModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {
                if (result != null) {
                    // code 为 1 表示成功
                    if (result.code.equals("1")) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(OrdernumberConfirmActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler.setLayoutManager(layoutManager);

                        if (result.xuqiu.size() > 0) {
                            list.addAll(result.xuqiu);
                        }
                        if (confirmtvRecyclerAdapter == null) {
                            // The adapter wraps this response's own list, while list keeps its own
                            // copy of the entries.
                            confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(OrdernumberConfirmActivity.this, result.xuqiu, width1);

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
        requestClient.execute("加载中...", "https://app-server.example/shop-app/app/customer_xuqiu", QuestModel.class, hashMap);
    }

    // 调用余额支付
    private void executeBalancePay() {
        final Gson gson = new Gson();
        final HashMap parm2 = parm2();
        final PostApplicationJson s = new PostApplicationJson();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String param = gson.toJson(parm2);
                String url = "https://micro-server.example/api/marketing-pay/OrderPay/balance";
                String result = s.HttpPostData1(param, url);
                if (StringUtils.isNotNull(result)) {
                    BalancePayResult payResult = new Gson().fromJson(result, BalancePayResult.class);
                    if (payResult != null) {
                        if ("200".equals(payResult.code)) {
                            BraratroApplication.countDownTimer.cancel();
                            if(BraratroApplication.countDownTimerAll!=null){
                                BraratroApplication.countDownTimerAll.cancel();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", BraratroApplication.OrderNo);
                            bundle.putString("price", price);
                            bundle.putString("payMethod", "余额支付");
                            bundle.putString("tip", payResult.tip);

                            // Opening the detail screen also closes this one, so going back cannot
                            // return to the paid order.
                            Toorderinfo(BraratroApplication.OrderNo);
                        } else {
                            showMessage(payResult.msg);
                        }
                    } else {
                        showMessage("余额支付失败...");
                    }


                }
            }
        };

        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * Opens the order detail with laiyuan "1" and finishes this screen. Both the balance and
     * Alipay success paths end here.
     */
    private void Toorderinfo(String ordernumb) {
        Intent intents = new Intent(OrdernumberConfirmActivity.this, NewOrderDetailActivity.class);
        intents.putExtra("orderNo", ordernumb);
        intents.putExtra("laiyuan", "1");
        startActivity(intents);
        finish();
    }
    /**
     * True when any of the three payment buttons is checked. Because they exclude each other, at
     * most one is normally checked.
     */
    private boolean isSelectePayMethod() {
        boolean selected = false;
        if (mRbtnMemberBalance.isChecked()) {
            selected = true;
        }

        if (mRbtnAlipay.isChecked()) {
            selected = true;
        }

        if (mRbtnWechat.isChecked()) {
            selected = true;
        }

        return selected;
    }

    // 会员余额和余额积分
    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        RequestClient<BalanceAndScore> requestClient = new RequestClient<BalanceAndScore>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    // 账户余额为空时显示0，否则显示账户余额与赠送余额之和
                    Double balance = null;
                    Double giftBalance = 0.0;
                    if (!StringUtils.isEmpty(result.getData().getBalance())) {
                        balance = Double.parseDouble(result.getData().getBalance());
                        if (!StringUtils.isEmpty(result.getData().getGiftBalance())) {
                            giftBalance = Double.parseDouble(result.getData().getGiftBalance());
                        }
                        // Example: balance 30 + gift 10 = 40 against a payable of ¥35.00 checks
                        // the balance button; against ¥45.00 it checks WeChat.
                        double endMon = balance + giftBalance;
                        // 判断是否足够支付
                        String sspayAmount = mTvPayResultPrice.getText().toString();
                        if (endMon >=
                                Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                            // The check is posted and the label is set right after, so the balance
                            // listener in init compares the amount against the new total.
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
                        mTvBalance.setText("¥" + NumberFormat.format(endMon));
                    } else {
                        // With no balance, the label shows zero and no payment method is chosen
                        // for the user.
                        mTvBalance.setText("¥0.00");
                    }
                    // isShow "1" shows the balance row; any other value hides it.
                    if (result.getData().getIsShow().equals("1")) {
                        rlBanlance.setVisibility(View.VISIBLE);
                    } else {
                        rlBanlance.setVisibility(View.GONE);
                    }

                } else {
                    showMessage("数据获取失败...");
                }
            }
        });
        requestClient.execute("正在获取数据...", "https://micro-server.example/api/marketing-my/AccountInformation/balance" + "?userId=" + userId + "&coordinate=" + BraratroApplication.longtitu + "," + BraratroApplication.latitu, BalanceAndScore.class, null, 0);
    }

    /**
     * Back is taken over so that leaving always goes through the cancel dialog in MethodDialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MethodDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * With no items left it just returns to MainActivity. Otherwise a confirm returns home, stops
     * both timers and asks the server to cancel by order number. A success clears the shared order
     * and technician lists.
     */
    private void MethodDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
            startActivity(new Intent(OrdernumberConfirmActivity.this, MainActivity.class));
            finish();
        } else {
            final Dialog dialog = new Dialog(OrdernumberConfirmActivity.this, R.style.Dialog);
            View view = LayoutInflater.from(OrdernumberConfirmActivity.this).inflate(R.layout.message_dialogcard, null);
            TextView message = (TextView) view.findViewById(R.id.message);
            message.setText(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
            LinearLayout qushezhi = (LinearLayout) view.findViewById(R.id.qushezhi);
            LinearLayout quxiao = (LinearLayout) view.findViewById(R.id.quxiao);
            qushezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The screen is finished before the cancel request starts, so any error toast
                    // shows on the next screen.
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    if(BraratroApplication.countDownTimerAll!=null){
                        BraratroApplication.countDownTimerAll.cancel();
                    }
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> requestClient = new RequestClient<CancleOder>(OrdernumberConfirmActivity.this);
                    requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                        @Override
                        public void onLoadFinish(CancleOder result) {
                            if (result != null) {
                                // code 为 1 表示成功
                                if (result.code.equals("1")) {
                                    dialog.dismiss();
                                    BraratroApplication.orderSubmitInfoModelList.clear();
                                    BraratroApplication.Technicianlist.clear();
                                } else {
                                    showMessage(result.msg);
                                }
                            } else {
                                showMessage("取消订单失败...");
                            }
                        }
                    });
                    requestClient.execute("正在取消订单...", "https://app-server.example/shop-app/app_verify/cancelOrderByOrderNo", CancleOder.class, hashMap);
                    dialog.dismiss();
                }
            });
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }
    /**
     * Every message on this screen goes through this short toast helper.
     */
    public void showMessage(String message) {
        ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, message);
    }

    /**
     * Clears the paid-goods list and closes the earlier booking screens, so the flow cannot be
     * re-entered with stale data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BraratroApplication.incrementServiceCommoditypublics != null) {
            BraratroApplication.incrementServiceCommoditypublics.clear();
        }

        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class); // 选择门店
        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class); // 选择服务项目

        ActivityManager.getInstance().finishActivity(NewTechnicianListActivity.class); // 选择技师列表
        // 销毁EventBus
        EventBus.getDefault().unregister(this);

        // Pending pay and countdown messages are dropped so they are not delivered after this
        // screen is gone.
        if (handler != null) {
            // 销毁Handler
            handler.removeMessages(SDK_PAY_FLAG);
            handler.removeMessages(UPDATE_COUNTDOWNTIME);
            handler = null;
        }
    }

    /**
     * For an activity order (isHuoDong), coupons are hidden and not requested. Otherwise it loads
     * the user's coupons for this order, with the coupon number from the intent, and picks some of
     * them on its own.
     */
    private void getData() {
        boolean isHuoDong = getIntent().getBooleanExtra("isHuoDong", false);
        if (isHuoDong) {
            rg_pay_coupon.setVisibility(View.GONE);
        } else {
            if (couponCode == null) {
                couponCode = "";
            }
            final HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("couponCode", couponCode);
            params.put("orderNo", BraratroApplication.OrderNo);
            ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder().context(OrdernumberConfirmActivity.this)
                    .hashMap(params).callBack(new ResultCallBack() {
                        @Override
                        public void Success(Object o) {
                            CounponModel counponModel = (CounponModel) o;
                            // Code "200" is success, and "300" shows a login prompt. With no
                            // coupons it only clears the checkbox.
                            if (counponModel.code.equals("200")) {
                                deductionMoney = 0.0;
                                if (counponModel.data != null) {
                                    int size = counponModel.data.size();
                                    if (size > 0) {
                                        Coupons = counponModel.data;
                                        // infcount is the number of coupons still to apply: one
                                        // per order item, less one if the intent's coupon was
                                        // applied.
                                        int infcount = BraratroApplication.orderSubmitInfoModelList.size();
                                        couponJson.clear();
                                        for (int i = 0; i < size; i++) {
                                            Counpon item = Coupons.get(i);
                                            // First pass: the coupon whose number matches
                                            // couponCode is applied, if usable, before any other.
                                            if (!StringUtils.isEmpty(couponCode)) {
                                                if (couponCode.equals(item.couponNo)) {
                                                    if (item.usable) {
                                                        gxCoupons(item);
                                                        infcount = infcount - 1;
                                                    }
                                                }
                                            }
                                        }
                                        for (int i = 0; i < size; i++) {
                                            Counpon item = Coupons.get(i);
                                            // Second pass: only positions below infcount are
                                            // looked at. Example: 3 items and a matching coupon
                                            // give infcount 2, so indexes 0 and 1 are applied if
                                            // usable and not yet selected.
                                            if (infcount > i) {
                                                if (item.usable && !item.isSelect) {
                                                    gxCoupons(item);
                                                }

                                            }
                                        }


                                        // couponType follows the discount flag: 1 for a percentage
                                        // discount, 0 for a fixed amount.
                                        for (Counpon entity : Coupons) {
                                            if (entity.discount) {
                                                entity.couponType = 1;
                                            } else {
                                                entity.couponType = 0;
                                            }
                                        }
                                        // Example: price 208, deduction 20, paid goods 15 shows
                                        // ¥203.00. A deduction of 250 makes pay negative, so only
                                        // the goods' ¥15.00 is shown.
                                        Double pay = (Double.parseDouble(price) - deductionMoney);
                                        if (BraratroApplication.incrementServiceCommoditypublics != null && BraratroApplication.incrementServiceCommoditypublics.size() > 0) {
                                            commodityPrice();
                                        }
                                        if (pay <= 0) {
                                            mTvPayResultPrice.setText("¥" + NumberFormat.format(0.0 + AllCommodityPrice));
                                        } else {
                                            mTvPayResultPrice.setText("¥" + NumberFormat.format(pay + AllCommodityPrice));
                                        }
                                        return;
                                    }
                                }
                                checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                            } else if (counponModel.code.equals("300")) {
                                CLUtils.showLoginTipDialog(OrdernumberConfirmActivity.this, bundle, counponModel.msg);
                            } else {
                                ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, counponModel.msg);
                            }

                        }
                    }).DialgShow(true).mClass(CounponModel.class).url("https://micro-server.example/api/marketing-my/Coupon/searchUserCoupon").build());
        }
    }

    /**
     * Applies one coupon. It sets the labels, decides if the coupon is selected, adds its amount
     * to deductionMoney and appends its CouponJson. A discount coupon is selected only when count
     * is "1"; a fixed coupon always is.
     */
    private void gxCoupons(Counpon item) {
        if (!StringUtils.isEmpty(item.youhuiming)) {
            if (item.usable) {
                textView.setText(item.youhuiming);
            } else {
                textView.setText("我的代金券");
            }
        } else {
            textView.setText("我的代金券");
        }
        if (item.discount) {
            daijinquantext.setText("代金券折扣");
            if (count.equals("1")) {
                item.isSelect = true;
            }
        } else {
            item.isSelect = true;
            daijinquantext.setText("代金券抵扣");
        }
        if (item.isSelect) {
            CouponJson model = new CouponJson();
            if (item.discount) {
                DecimalFormat format = new DecimalFormat("#.00");
                // A discount takes price × (1 − ratio) at two decimals. Example: price 200 with
                // ratio 0.8 adds 40.00.
                String s = format.format(Double.parseDouble(Double.parseDouble(price) * (1 - Double.parseDouble(item.discountRatio + "")) + ""));
                deductionMoney += Double.parseDouble(s);
                model.couponNo = item.couponNo;
                model.dsg = "";
                if (!StringUtils.isEmpty(item.discountRatio)) {
                    model.price = item.discountRatio;
                    model.zhekouType = "1";
                    model.zhekoubi = item.discountRatio;
                }
                model.type = "2";
            } else {
                if (!StringUtils.isEmpty(item.priceContent)) {
                    // priceContent loses its first character before parsing, e.g. "¥20" gives 20.
                    // Kind "03" adds nothing to the deduction but is still recorded and sent.
                    if (!("03".equals(item.kind))) {
                        Double.valueOf(item.priceContent.substring(1));
                        deductionMoney += Double.parseDouble(item.priceContent.substring(1));
                    } else {
                        deductionMoney += 0;
                    }
                    model.couponNo = item.couponNo;
                    model.price = item.priceContent.substring(1);
                    model.zhekouType = "";
                    model.dsg = "";
                    model.zhekoubi = "";
                    // type "1" marks a fixed coupon and type "2" a discount. A fixed coupon
                    // records its amount in price, while a discount records its ratio there.
                    model.type = "1";//普通抵用券
                }
            }
            // The shown deduction is never below 0. The checkbox is unticked only when the total
            // is exactly 0.0.
            tv_electric.setText("¥" + ((deductionMoney <= 0) ? 0 : deductionMoney));
            if (String.valueOf(deductionMoney).equals("0.0")) {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
            } else {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
            }
            // Entry "1" forces the ticked box and shows this coupon's raw price text in place of
            // the total.
            if ("1".equals(rukou)) {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
                tv_electric.setText(item.priceContent);
            }
            couponJson.add(model);

            Log.e("zgnzgnzgn", " couponJson.add2 " + couponJson.size() + "");
        }
        // Goods are recomputed, which also rewrites the payable label with the new deduction.
        if (BraratroApplication.incrementServiceCommoditypublics != null && BraratroApplication.incrementServiceCommoditypublics.size() > 0) {
            commodityPrice();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // An empty deduction label always shows the unticked box.
        if (TextUtils.isEmpty(tv_electric.getText().toString()) == false) {

        } else {
            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
        }
    }

    /**
     * 充值/扣费 之后的回调
     *
     * @param event
     */
    @Subscribe
    public void onEventChargeMoney(ChargeMoneyEvent event) {
        // Reloads the balance so the label and the automatic method choice follow a recharge. With
        // the default thread mode, this runs on the thread that posted the event.
        if (event != null) {
            doBalanceAndScoreRequest(); // 重新获取下会员余额
        }
    }

    //确认取消删除项目
    private void MethodcancelTech(final String techCode, final String totalPrice, final String orderuid) {

        // Removing the last item cancels the whole order, so that case asks for confirmation,
        // returns home and stops the timers. With more items, the row is removed at once.
        if (BraratroApplication.orderSubmitInfoModelList.size() == 1) {
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialogcard, null);
            TextView message = (TextView) view.findViewById(R.id.message);
            message.setText("确定取消该订单?");
            LinearLayout qushezhi = (LinearLayout) view.findViewById(R.id.qushezhi);
            LinearLayout quxiao = (LinearLayout) view.findViewById(R.id.quxiao);
            qushezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    clearOrder(orderuid, techCode, totalPrice);
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    if(BraratroApplication.countDownTimerAll!=null){
                        BraratroApplication.countDownTimerAll.cancel();
                    }
                    ACache.get(OrdernumberConfirmActivity.this).put("cache_json", "");
                    dialog.dismiss();
                }
            });
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        } else {
            clearOrder(orderuid, techCode, totalPrice);
        }
    }

    //确认取消删除项目
    private void cancelTech(final String techCode, final String totalPrice, final String orderuid) {
        // Same flow as MethodcancelTech, but shown as a system AlertDialog that cannot be
        // cancelled by touch.
        if (BraratroApplication.orderSubmitInfoModelList.size() == 1) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OrdernumberConfirmActivity.this);
            builder1.setMessage("确定取消该订单?");
            builder1.setTitle("温馨提示");
            builder1.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            clearOrder(orderuid, techCode, totalPrice);
                            if (BraratroApplication.countDownTimer != null) {
                                BraratroApplication.countDownTimer.cancel();
                            }
                            if(BraratroApplication.countDownTimerAll!=null){
                                BraratroApplication.countDownTimerAll.cancel();
                            }
                            ACache.get(OrdernumberConfirmActivity.this).put("cache_json", "");
                        }
                    });

            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder1.setCancelable(false);
            builder1.create().show();

        } else {
            clearOrder(orderuid, techCode, totalPrice);
        }
    }

    /**
     * 删除预约服务项目
     *
     * @param orderUid 订单id
     */
    private void clearOrder(String orderUid, final String Techcode, final String totalPrice) {
        // Asks the server to drop one technician's item from the order. On success it updates
        // count, coupons, price and the shared list here.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderUid", orderUid);
        hashMap.put("employeeNum", Techcode);


        RequestClient<BaseModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // One item fewer means one fewer free goods unit in commodityPrice.
                        count = String.valueOf(Integer.parseInt(count) - 1);

                        boolean b = couponJson != null & couponJson.size() > 0;
                        if (b) {

                            // Undoes the most recently applied coupon: it subtracts its recorded
                            // price, unselects it, removes it from couponJson and reloads coupons
                            // through getData. getData's success handler resets the deduction and
                            // applies coupons again.
                            if (!StringUtils.isEmpty(couponJson.get(couponJson.size() - 1).dsg)) {
                                CouponJson model = couponJson.get(couponJson.size() - 1);
                                deductionMoney -= Double.parseDouble(model.price);
                                int size = Coupons.size();
                                for (int i = 0; i < size; i++) {
                                    Counpon counpon = Coupons.get(i);

                                    if (counpon.couponNo.equals(model.couponNo)) {
                                        if (StringUtils.isEmpty(model.dsg)) {
                                            counpon.isSelect = false;
                                        } else {
                                            getData();
                                            counpon.isSelect = false;
                                        }
                                    }
                                }
                                couponJson.remove(couponJson.size() - 1);

                                if (couponJson.size() == 0) {
                                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                }
                                tv_electric.setText("¥" + ((deductionMoney <= 0) ? 0 : deductionMoney));
                            } else if (couponJson != null & couponJson.size() > 0 && couponJson.size() <= BraratroApplication.orderSubmitInfoModelList.size()) {
                                CouponJson model = couponJson.get(couponJson.size() - 1);
                                Double price = 0.0;
                                price = Double.parseDouble(model.price);
                                deductionMoney -= price;
                                int size = Coupons.size();
                                for (int i = 0; i < size; i++) {
                                    Counpon counpon = Coupons.get(i);
                                    if (counpon.couponNo.equals(model.couponNo)) {
                                        getData();
                                        counpon.isSelect = false;
                                    }
                                }
                                couponJson.remove(couponJson.size() - 1);
                                if (couponJson.size() == 0) {
                                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                }
                                tv_electric.setText("¥" + ((deductionMoney <= 0) ? 0 : deductionMoney));
                            }
                        }

                        // Example: price 208 minus a removed item of 88 leaves price "120.0". With
                        // deduction 20 that gives 100, plus paid goods. Below 0, only the goods
                        // are shown.
                        double pay = (Double.parseDouble(price) - Double.parseDouble(totalPrice));
                        price = pay + "";
                        pay -= deductionMoney;
                        if (BraratroApplication.incrementServiceCommoditypublics != null && BraratroApplication.incrementServiceCommoditypublics.size() > 0) {
                            commodityPrice();
                        }
                        if (pay <= 0) {
                            mTvPayResultPrice.setText("¥" + NumberFormat.format(0.0 + AllCommodityPrice));
                        } else {
                            mTvPayResultPrice.setText("¥" + NumberFormat.format(pay + AllCommodityPrice));
                        }

                        // Items whose techCode matches the removed one are taken out of the shared
                        // list that the row adapter shows.
                        for (int i = 0; i < BraratroApplication.orderSubmitInfoModelList.size(); i++) {
                            if (BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(Techcode)) {
                                BraratroApplication.orderSubmitInfoModelList.remove(i);
                            }
                        }


                        goodsTitleMemo.setText(BraratroApplication.goodsTitleMemo);
                        adapter.notifyDataSetChanged();

                        if (commodityListAdapter != null) {
                            commodityListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, result.msg);
                    }
                }
            }
        });
        requestClient.execute("正在提交...", "https://app-server.example/shop-app/app_verify/cancelOrderByOrderUid", BaseModel.class, hashMap);
    }


    /**
     * Delivered on the main thread, then forwarded as UPDATE_COUNTDOWNTIME so TimeHandler writes
     * the text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunCountDownTimerEvent event) {
        Message msg = new Message();
        msg.what = UPDATE_COUNTDOWNTIME;
        msg.obj = event.getMessage();
        handler.sendMessage(msg);
    }

    /**
     * When time runs out, a dialog that cannot be dismissed is shown; its OK sends the user to
     * MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent event) {
        ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime, true);
    }

    /**
     * Makes a new dialog on each call that cannot be cancelled by Back or an outside touch. With
     * show true, OK also opens MainActivity without finishing this screen.
     */
    public LinearLayout ShowDialog(String text, final boolean show) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(text);
        LinearLayout okbtn = (LinearLayout) view.findViewById(R.id.ok);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (show) {
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        });
        dialog.setContentView(view);
        dialog.show();
        return null;
    }

    // 支付宝支付结果处理
    private void aliyunPayHandler(String result) {
        PayResult payResult = new PayResult(result);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功后取消倒计时
            BraratroApplication.countDownTimer.cancel();
            if(BraratroApplication.countDownTimerAll!=null){
                BraratroApplication.countDownTimerAll.cancel();
            }
            // 支付成功
            ToastUtil.showShortMessage(this, "支付成功");
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", BraratroApplication.OrderNo);
            bundle.putString("price", price);
            bundle.putString("payMethod", "支付宝支付");
            Toorderinfo(BraratroApplication.OrderNo);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 判断resultStatus 为"支付结果确认中"
            ToastUtil.showShortMessage(this, "支付结果确认中");
        } else {
            // 支付失败
            ToastUtil.showShortMessage(this, "支付失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 only recomputes the goods total and the payable label.
        if(requestCode == 22){
            commodityPrice();
        }
        // Request code 1 comes from the coupon screen. A non-empty returned list replaces Coupons,
        // and the deduction and couponJson are rebuilt from its selected entries with the same
        // amounts as gxCoupons, but without the count rule.
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList<Counpon> select = (ArrayList<Counpon>) bundle.getSerializable("CouponsList");

                if (select != null && select.size() > 0) {
                    Coupons.clear();
                    Coupons.addAll(select);
                    int size = select.size();
                    deductionMoney = 0.0;
                    couponJson.clear();
                    for (int i = 0; i < size; i++) {
                        Counpon item = select.get(i);
                        if (item.isSelect) {
                            if (!StringUtils.isEmpty(item.youhuiming)) {
                                if (item.usable) {
                                    textView.setText(item.youhuiming);
                                } else {
                                    textView.setText("我的代金券");
                                }
                            } else {
                                textView.setText("我的代金券");
                            }
                            if (item.discount) {
                                daijinquantext.setText("代金券折扣");
                            } else {
                                daijinquantext.setText("代金券抵扣");
                            }
                            CouponJson model = new CouponJson();
                            if (item.discount) {
                                DecimalFormat format = new DecimalFormat("#.00");
                                String s = format.format(Double.parseDouble(Double.parseDouble(price) * (1 - Double.parseDouble(item.discountRatio + "")) + ""));
                                deductionMoney += Double.parseDouble(s);
                                model.couponNo = item.couponNo;
                                model.dsg = "";
                                if (!StringUtils.isEmpty(item.discountRatio)) {
                                    model.price = item.discountRatio;
                                    model.zhekouType = "1";
                                    model.zhekoubi = item.discountRatio;
                                }
                                model.type = "2";
                            } else {
                                if (!StringUtils.isEmpty(item.priceContent)) {
                                    if (!("03".equals(item.kind))) {
                                        Double.valueOf(item.priceContent.substring(1));
                                        double priceContent = Double.parseDouble(item.priceContent.substring(1));
                                        deductionMoney += priceContent;
                                    } else {
                                        deductionMoney += 0;
                                    }
                                    model.couponNo = item.couponNo;
                                    model.price = item.priceContent.substring(1);
                                    model.zhekouType = "";
                                    model.dsg = "";
                                    model.zhekoubi = "";
                                    model.type = "1";//普通抵用券
                                }
                            }
                            couponJson.add(model);
                            Log.e("zgnzgnzgn", " couponJson.add " + couponJson.size() + "");
                        }
                    }
                    tv_electric.setText("¥" + ((deductionMoney <= 0) ? 0 : deductionMoney));
                    if (String.valueOf(deductionMoney).equals("0.0")) {
                        checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                    } else {
                        checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
                    }
                }
                if (deductionMoney == 0.0) {
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                }
                // Entry "1" shows the first coupon's raw price text and a ticked box. This needs
                // Coupons to hold at least one entry.
                if ("1".equals(rukou)) {
                    tv_electric.setText(Coupons.get(0).priceContent);
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
                }
                System.out.println("json" + price);
                Double pay = (Double.parseDouble(price) - deductionMoney);
                if (BraratroApplication.incrementServiceCommoditypublics != null && BraratroApplication.incrementServiceCommoditypublics.size() > 0) {
                    commodityPrice();
                }

                // A total of 0 or less shows "¥0"; executePay still reads this as free and uses
                // the balance endpoint.
                mTvPayResultPrice.setText("¥" + ((pay + AllCommodityPrice) <= 0 ? "0" : NumberFormat.format(pay + AllCommodityPrice)));
            }

        }
    }

    /**
     * 提示框
     */
    private void CommodityTips(final IncrementServiceCommoditypublic model) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(OrdernumberConfirmActivity.this);
        builder1.setMessage("您已超过限购数量，继续添加需按原价购买");
        builder1.setTitle("温馨提示");
        builder1.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                model.commodityNum = String.valueOf((Integer.parseInt(model.commodityNum) - 1));
                num.setText(model.commodityNum);
                commodityPrice();
                dialogInterface.dismiss();
            }
        });
        builder1.create().show();
    }


    /**
     * Recomputes first. For a zero-priced good, the first time its quantity goes above count, the
     * limit warning is shown and then turned off in the adapter.
     */
    @Override
    public void addNumClick(IncrementServiceCommoditypublic model) {
        commodityPrice();
        if ((int) Double.parseDouble(model.nowPrice) == 0) {
            if (commodityListAdapter.isShow && Integer.parseInt(model.commodityNum) > Integer.parseInt(count)) {
                CommodityTips(model);
                commodityListAdapter.isShow = false;
            }
        }
    }

    @Override
    public void subtractNumClick(IncrementServiceCommoditypublic model) {
        commodityPrice();
    }


    public void commodityPrice() {
        Double number = Double.parseDouble(count);
        Double enumber = 0.0;
        Double allmoney = 0.0;
        Double price = 0.0;
        Double originalPrice = 0.0;
        String code;
        String name;
        commodityList.clear();
        for (IncrementServiceCommoditypublic bean : BraratroApplication.incrementServiceCommoditypublics) {
            // A null quantity counts as zero units.
            enumber = Double.parseDouble(bean.commodityNum == null ? "0.00" : bean.commodityNum);
            price = Double.parseDouble(bean.nowPrice);
            originalPrice = Double.parseDouble(bean.originalPrice);
            name = bean.name;
            code = bean.code;
            if (price == 0) {
                if (number > 0) {
                    if (number >= enumber) {
                        allmoney = allmoney + (enumber * price);
                        addCommodity(code, name, price, enumber);
                        number = number - enumber;
                    } else {
                        allmoney = allmoney + (number * price);
                        addCommodity(code, name, price, number);
                        Double onmoney = enumber - number;
                        allmoney = allmoney + (onmoney * originalPrice);
                        addCommodity(code, name, originalPrice, onmoney);
                        // All free slots are used up, so later zero-priced goods are skipped and
                        // add no line.
                        number = number - number;
                    }
                }
            } else {
                allmoney = allmoney + (enumber * price);
                addCommodity(code, name, price, enumber);
            }
            // Lines with a whole quantity below 1 are dropped, e.g. a quantity of 0.
            for (Iterator<Commodity> iterator = commodityList.iterator(); iterator.hasNext(); ) {
                Commodity CommodityList1 = iterator.next();
                if (CommodityList1.number < 1) {
                    iterator.remove();
                }
            }
            AllCommodityPrice = allmoney;

            // this.price is the service subtotal field; the local price holds a unit price.
            double pay = (Double.parseDouble(this.price) - deductionMoney);
            if (pay <= 0) {
                mTvPayResultPrice.setText("¥" + NumberFormat.format(0.0 + AllCommodityPrice));
            } else {
                mTvPayResultPrice.setText("¥" + NumberFormat.format(pay + AllCommodityPrice));
            }

        }
    }

    /**
     * Converts the quantity to an int by cutting off any fraction, e.g. 2.0 becomes 2, and appends
     * the line to commodityList.
     */
    private void addCommodity(String code, String name, Double price, Double enumber) {
        Commodity items = new Commodity();
        items.code = code;
        items.name = name;
        items.price = BigDecimal.valueOf(price);
        items.number = enumber.intValue();
        commodityList.add(items);
    }

    //  公共参数
    private HashMap parm2() {
        HashMap<String, Object> hashMap = new HashMap<>();
        Commodity item = null;
        for (IncrementServiceCommoditypublic bean : BraratroApplication.CommodityList) {
            if (Double.parseDouble(bean.nowPrice) == 0) {
                item = new Commodity();
                item.code = bean.code;
                item.name = bean.name;
                item.price = BigDecimal.valueOf(0);
                Log.e("zgnzgnzgn123", " commodityList  " + bean.name);
            }
        }
        if (item != null) {
            item.number = BraratroApplication.orderSubmitInfoModelList.size();
            // Removing the previous free line first keeps repeated payment attempts from stacking
            // copies.
            commodityList.remove(freeCommodity);
            freeCommodity = item;
            commodityList.add(item);
        }

        hashMap.put("orderNo", BraratroApplication.OrderNo);
        // The live commodityList is put in, so the lines from the last commodityPrice run are what
        // callers turn into JSON.
        hashMap.put("goodsList", commodityList);
        Log.e("zgnzgnzgn", " commodityList  " + commodityList.size() + "");
        ArrayList<String> ListId = new ArrayList<>();
        if (couponJson.size() > 0) {

            for (CouponJson model : couponJson) {
                ListId.add(model.couponNo);

            }
        }
        // Example: two applied coupons give couponList ["C1","C2"]; none gives an empty list.
        hashMap.put("couponList", ListId);
        return hashMap;
    }

    /**
     * 通过弱引用持有Activity，避免Handler导致的内存泄漏。
     */
    public class TimeHandler extends Handler {
        private final WeakReference<OrdernumberConfirmActivity> mActivity;

        public TimeHandler(OrdernumberConfirmActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the screen is gone is dropped. A pay result goes to
            // aliyunPayHandler, and countdown text goes into the static label.
            OrdernumberConfirmActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        activity.aliyunPayHandler((String) msg.obj);
                        break;
                    case UPDATE_COUNTDOWNTIME:
                        if (mTvCountTime != null) {
                            mTvCountTime.setText(msg.obj.toString());
                        }
                        break;
                }
            }
        }
    }
}
