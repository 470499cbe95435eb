/*
 * Confirm-and-pay screen for a pending service order. It shows the technician items in the
 * application-wide BraratroApplication.orderSubmitInfoModelList, their summed price, the account
 * balance, coupons and a row of optional request tags, then pays by balance, Alipay or a separate
 * WeChat pay screen. onCreate starts the tag, coupon and balance requests; coupon results and the
 * coupon picker rebuild deductionMoney and couponJson, and the payable amount shown is price minus
 * deductionMoney. Payment reads the payable amount and the balance back from their TextViews by
 * dropping the leading "¥". TimeHandler carries Alipay results from a worker thread and countdown
 * text from EventBus events, while back navigation and item deletion cancel the order on the
 * server and stop the application-wide timers.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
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
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.CallBack.RunCountDownTimerEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ChoiceServiceAdapter;
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
import com.braratro.app.bean.event.ChargeMoneyEvent;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.chooseCoupon.MyCouponsActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.util.CLUtils;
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
import com.braratro.app.widget.HorizontalListView;
import com.braratro.app.widget.NestedListView;
import com.braratro.app.widget.radioGroup.MyRadioGroup;
import com.google.gson.Gson;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, and adds itself to the
 * ActivityManager queue so it can be tracked with the other screens of the purchase flow.
 */
public class OrderConfirmActivity extends FragmentActivity{
    //支付宝支付结果
    private static final int SDK_PAY_FLAG = 1;
    //更新定时器
    private static final int UPDATE_COUNTDOWNTIME = 2;
    /**
     * Lists the entries of orderSubmitInfoModelList; its delete callback is routed to cancelTech,
     * so removing a row cancels that technician on the server.
     */
    private ChoiceServiceAdapter adapter;
    /**
     * Created only on the first successful tag load in loaddata; later loads just notify it.
     */
    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;
    /**
     * Its text is always "¥" followed by a number, and several methods recover the payable amount
     * with substring(1) and Double.parseDouble, so any new text written here must keep that
     * one-character prefix and a parseable number.
     */
    @BindView(R.id.tv_pay_result_price)
    TextView mTvPayResultPrice;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_count_time)
    TextView tvCountTime;
    @BindView(R.id.tv_storeName)
    TextView tvStoreName;
    @BindView(R.id.list_book_stores)
    NestedListView mListBookStores;
    @BindView(R.id.rbtn_wechat)
    RadioButton mRbtnWechat;
    @BindView(R.id.rbtn_member_balance)
    RadioButton mRbtnMemberBalance;
    @BindView(R.id.rbtn_alipay)
    RadioButton mRbtnAlipay;
    /**
     * Holds the three payment radio buttons; their mutual exclusion is enforced by the listeners
     * set in init.
     */
    @BindView(R.id.rg_pay_method)
    MyRadioGroup rgPayMethod;
    /**
     * Shown only while CouponsList is non-empty; getMyCoupons sets its visibility.
     */
    @BindView(R.id.rg_pay_coupon)
    MyRadioGroup rgPayCoupon;
    /**
     * Same "¥" plus number format as the payable amount, because init and executePay parse it with
     * substring(1); tapping it re-fetches the balance.
     */
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.rl_banlance)
    RelativeLayout rlBanlance;
    @BindView(R.id.btn_confirm_pay)
    LinearLayout btnConfirmPay;
    /**
     * Shows deductionMoney as "¥" plus the raw double, for example "¥45.0"; onResumeFragments
     * treats an empty text as no coupon applied.
     */
    @BindView(R.id.tv_electric)
    TextView tv_electric;
    @BindView(R.id.rl_my_electric)
    RelativeLayout rlMyElectric;
    @BindView(R.id.commodity_list_View)
    HorizontalListView commodityListView;
    /**
     * Stays visible only for a stored memberlevel that is non-empty and not "0"; onCreate hides it
     * otherwise.
     */
    @BindView(R.id.btn_to_charge)
    TextView btn_to_charge;
    @BindView(R.id.goods)
    LinearLayout goods;
    @BindView(R.id.base_tv_center)
    TextView baseTvCenter;
    /**
     * Switches between the gouxuan and bugouxuan drawables depending on whether any coupon
     * deduction is applied.
     */
    @BindView(R.id.checkbox_electronic_coupon)
    ImageView checkbox_electronic_coupon;
    @BindView(R.id.dzyhq_im)
    ImageView dzyhqIm;
    @BindView(R.id.balance_im)
    ImageView balanceIm;
    @BindView(R.id.view_eletric_coupon)
    LinearLayout viewEletricCoupon;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.daijinquantext)
    TextView daijinquantext;
    @BindView(R.id.goods_title)
    TextView goodsTitle;
    @BindView(R.id.goods_title_memo)
    TextView goodsTitleMemo;
    /**
     * Free-text remark; submitrequest sends it with the selected tags, and its length is mirrored
     * into num.
     */
    @BindView(R.id.beizhu)
    EditText beizhu;
    /**
     * Shows the remark length as "n/100".
     */
    @BindView(R.id.num)
    TextView num;

    //被选中的电子券总价值
    double deductionMoney=0.00;

    /**
     * Static so TimeHandler can write countdown text without going through the activity; assigned
     * in onCreate, and the handler skips the update while it is null.
     */
    public static TextView mTvCountTime;
    //登陆用户的id
    private String userId ="";
    //跳转意向页面所用参数
    private Bundle bundle;
    //计时器的业务Handler
    private TimeHandler handler = new TimeHandler(this);
    //代金券集合列表
    private ArrayList<CouponsInfo> CouponsList=new ArrayList<>();
    /**
     * Coupon entries sent as JSON with every payment request; gxCoupons and onActivityResult
     * append to it and clearOrder removes from its end.
     */
    private ArrayList<CouponJson> couponJson=new ArrayList<>();
    /**
     * Coupon number from the intent extras; getMyCoupons applies a matching usable coupon before
     * any other and passes it on to the coupon picker.
     */
    private String couponCode;
    /**
     * Count string from the extras; gxCoupons selects a percentage coupon only when it equals "1",
     * and clearOrder decrements it as an integer.
     */
    private String count;
    /**
     * Extras handed to MyCouponsActivity; rebuilt on each tap of the coupon row.
     */
    private Bundle couponbd;

    public Dialog dialognew;
    /**
     * Ids of the selected request tags, cleared and rebuilt on each submitrequest call.
     */
    private List<String> questid = new ArrayList<>();
    /**
     * Holds the same QuestList objects that loaddata passes to ConfirmtvRecyclerAdapter (addAll
     * copies references), so an isselect flag set on those objects is seen here by submitrequest.
     */
    private List<QuestModel.QuestList> list = new ArrayList<>();
    /**
     * Screen size read in onCreate; only width1 is used afterwards.
     */
    private int width;
    private int height;
    /**
     * A quarter of the screen width, passed to ConfirmtvRecyclerAdapter; for a 1080-pixel-wide
     * screen it is 270.
     */
    private int width1;

    /**
     * Request-tag row; loaddata gives it a horizontal LinearLayoutManager.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rbt_demotext)
    RadioButton rbtDemotext;
    @BindView(R.id.rbtn_electronic_coupon)
    RadioButton rbtnElectronicCoupon;

    /**
     * Order matters: ButterKnife.bind must run before any bound view is touched, and userId must
     * be read before getMyCoupons and doBalanceAndScoreRequest put it into their params. Their
     * callbacks also read price and the payable text, which this method sets after starting them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        TextView textView=new TextView(this);
        //初始化EventBus
        EventBus.getDefault().register(this);
        //加入队列
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(OrderConfirmActivity.this);
        loaddata();
        // The charge button stays only for a non-empty memberlevel other than "0"; a missing or
        // "0" level hides it.
        String memberlevel = PreferenceUtil.getSharedPreference("memberlevel");
        if (!StringUtils.isEmpty(memberlevel) && !memberlevel.equals("0")) {
        }else {
            btn_to_charge.setVisibility(View.GONE);
        }
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        width = display.getWidth();//手机宽度
        height = display.getHeight();//手机高度
        // Integer division, so any remainder pixels are dropped.
        width1=width/4;

        // Any of couponCode, prompt and count stays null when the activity was started without
        // extras.
        this.bundle = this.getIntent().getExtras();
        if(bundle!=null){
             couponCode=bundle.getString("couponCode");
             prompt = bundle.getString("prompt");
             count = bundle.getString("count");
        }

        // Fills the static reference that TimeHandler uses for countdown text.
        mTvCountTime = (TextView)this.findViewById(R.id.tv_count_time);

        // The on-screen back icon takes the same path as the hardware back key, so leaving always
        // goes through the cancel-order dialog.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrderTipDialog();
            }
        });
        BraratroApplication myApp = (BraratroApplication) this.getApplicationContext();
        // Read before the coupon and balance requests below, which send it as a parameter.
        userId = PreferenceUtil.getSharedPreference("userId");
        adapter = new ChoiceServiceAdapter(OrderConfirmActivity.this);
        getMyCoupons();
        doBalanceAndScoreRequest();
        // A row deletion reports the technician code, its price and the order uid; cancelTech
        // decides whether to confirm first.
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete(String code, String price, String orderuid) {
                    cancelTech(code, price, orderuid);
            }
        });
        // Leaves the list without an adapter when no items are held.
        if(BraratroApplication.orderSubmitInfoModelList.size()!=0){
            adapter.setList(BraratroApplication.orderSubmitInfoModelList);
            mListBookStores.setAdapter(adapter);
        }
        // Example: items with serviceAmount "128" and "98.5" give 226.5, stored as "226.5"; this
        // field is the base for every later deduction and for the amount passed on after balance
        // or Alipay success.
        price=String.valueOf(getSumPrice());
        mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.parseDouble(price)));
        // Lets the user refresh the balance by tapping it, for example after charging elsewhere.
        mTvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBalanceAndScoreRequest();
            }
        });
        init();
        // Only afterTextChanged acts: it updates the counter while the text is non-empty, so
        // deleting all the text leaves the previous count displayed.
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
                    num.setText(length + "/100");
                }
            }
        });

    }

    /**
     * Each of the three payment radio buttons unchecks the other two when it becomes checked. The
     * unchecks are posted to the views rather than done inline, so they run after the current
     * check-change dispatch has finished instead of re-entering the listeners in the middle of it.
     */
    private void init() {

        mRbtnWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Posted so the change runs after this listener returns; unchecking fires the
                    // other listener only with b false, which does nothing.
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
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
        // Besides clearing the other two, the balance option checks the balance against the
        // payable amount and refuses itself when the balance is short.
        mRbtnMemberBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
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
                    // Example: balance "¥50.00" and payable "¥80.00" give 50 < 80, so the message
                    // is shown and the button is unchecked again; equal amounts pass.
                    if (Double.parseDouble(mTvBalance.getText().toString().substring(1)) >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                    } else {
                        // A server-supplied hint text overrides the built-in message whenever it
                        // is non-null; the same pattern is used for the other hint texts.
                        showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                        mRbtnMemberBalance.setChecked(false);
                    }
                }
            }
        });
    }

    //获取总价的方法
    private double getSumPrice(){
        double price = 0;
        int size = BraratroApplication.orderSubmitInfoModelList.size();

        if(size>0){
            for (int j = 0; j < size; j++) {
                price = price+Double.parseDouble(BraratroApplication.orderSubmitInfoModelList.get(j).serviceAmount);
            }
        }
        return price;
    }

    /**
     * Click handler bound by ButterKnife for the pay button, the coupon row and the charge button.
     */
    @OnClick({R.id.btn_confirm_pay, R.id.rl_my_electric, R.id.btn_to_charge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_pay://确认支付按钮
                // Payment needs one of the three radio buttons checked; otherwise only a toast is
                // shown.
                if (isSelectePayMethod()) {
                    //提交服务
                    showExecutePayDialog();

                } else {
                    showMessage("你未选择支付方式");
                }
                break;
            case R.id.btn_to_charge:  //去充值按钮
               // The balance shown here is refreshed later when a ChargeMoneyEvent arrives through
               // onEventChargeMoney.
               startActivity(new Intent(OrderConfirmActivity.this, MyReChargeActivity.class));
                break;
            // Opens the coupon picker with the current list, the item count, the order number,
            // couponCode and count; request code 1 is the one onActivityResult handles. With no
            // coupons only a notice dialog is shown.
            case R.id.rl_my_electric:
                if(CouponsList.size()>0){
                    couponbd=new Bundle();
                    couponbd.putSerializable("CouponsList",CouponsList);
                    couponbd.putInt("quantity",BraratroApplication.orderSubmitInfoModelList.size());
                    couponbd.putString("orderNo",BraratroApplication.OrderNo);
                    couponbd.putString("couponCode",couponCode);
                    couponbd.putString("count",count);
                    Intent intent =new Intent(OrderConfirmActivity.this,MyCouponsActivity.class);
                    intent.putExtras(couponbd);
                    startActivityForResult(intent,1);
                }else{
                    ShowDialog("暂无可用优惠券！");
                }
                break;
        }
    }

    /**
     * Single reusable notice dialog; it stays non-null until its OK button is pressed.
     */
    private Dialog dialog = null;
    /**
     * Builds the dialog only when none exists, so a call made while one is already built shows
     * that dialog again with its first message and ignores the new one. OK dismisses it and clears
     * the field so the next call builds a fresh one. The return value is always null.
     */
    public LinearLayout ShowDialog(String message){
        if (dialog == null) {
            dialog = new Dialog(OrderConfirmActivity.this, R.style.Dialog);
            dialog.setCancelable(false);
            View requestView = LayoutInflater.from(OrderConfirmActivity.this).inflate(
                    R.layout.message_dialog, null);
            TextView tv_message = (TextView) requestView
                    .findViewById(R.id.message);
            tv_message.setText(message);
            LinearLayout ok = (LinearLayout) requestView
                    .findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setContentView(requestView);
        }
        dialog.show();
        return null;
    }

    //提交支付display执行多种支付
    private void showExecutePayDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(prompt);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //清空缓存json
                    ACache.get(OrderConfirmActivity.this).put("cache_json", "");
                    executePay();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
     * Sends the tags and remark first, then chooses the payment path. A checked balance option
     * pays by balance when the balance covers the payable amount. Otherwise, a payable amount of
     * at most 0.0001 (fully covered by coupons) also goes to balance pay unless the balance option
     * already handled it; larger amounts go to Alipay or WeChat according to the checked button.
     */
    private void executePay() {
        submitrequest();
        if (mRbtnMemberBalance.isChecked()) {
            if (Double.parseDouble(mTvBalance.getText().toString().substring(1)) >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                executeBalancePay();
            } else {
                showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
            }
        }
        // Example: coupons bring the payable amount to "¥0.00" with WeChat checked, so 0 <= 0.0001
        // and executeBalancePay runs instead of opening the WeChat screen; the threshold absorbs
        // rounding remainders.
        if(Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))<= 0.0001){
            if (!mRbtnMemberBalance.isChecked()) {
                executeBalancePay();
            }
        }else{
            if (mRbtnAlipay.isChecked()) {
                executeAlipayPay();
            }

            if (mRbtnWechat.isChecked()) {
                execuWechatPay();
            }
        }
    }

    /**
     * Collects the ids of tags flagged isselect and posts them as a JSON array with the remark,
     * for example ids "3" and "7" go out as ["3","7"]. Nothing is sent when no tag is selected and
     * the remark is empty. The request runs independently of payment, and any exception here is
     * caught and dropped so payment still proceeds.
     */
    private void submitrequest() {
        try {

            questid.clear();
            if (list!= null) {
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
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", BraratroApplication.OrderNo);
                params.put("id", new Gson().toJson(questid));
                params.put("beizhu", beizhu.getText().toString());

                RequestClient<BaseModel> client = new RequestClient(this);
                // A code "1" reply needs no action; any other code shows the server message, and a
                // null result shows a generic failure toast.
                client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel result) {
                        if (result != null) {
                            if (result.code.equals("1")) {

                            } else {
                                ToastUtil.showShortMessage(OrderConfirmActivity.this, result.msg);
                            }
                        } else {
                            showMessage("请求失败！");
                        }
                    }
                });
                String url = "https://api.massage-shop.example/shop-app/app/SubmitIndentxuqiu";
                client.execute("加载中...", url, BaseModel.class,params);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    //工行支付
    private void AlipayPay(){
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("coupon", new Gson().toJson(couponJson));
        params.put("payType", "1");
        RequestClient<NewWxModel> client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {
            @Override
            public void onLoadFinish(NewWxModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                            ThirdPayReq payReq = new ThirdPayReq();
                            payReq.setInterfaceName("ICBC_WAPB_THIRD");
                            payReq.setInterfaceVersion("1.0.0.0");
                            payReq.setTranData(result.tranData);
                            payReq.setMerSignMsg(result.merSignMsg);
                            payReq.setMerCert(result.merCert);
                            payReq.setClientType("24");
                            AliPayAPI.getInstance().doAliPay(OrderConfirmActivity.this, payReq);

                    } else {
                        ToastUtil.showShortMessage(OrderConfirmActivity.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(OrderConfirmActivity.this, "支付失败...");
                }
            }
        });

        String url = "https://pay.massage-shop.example/shopPay/orderPay";
        client.execute("支付请求中...", url, NewWxModel.class, params);
    }

    //微信支付
    private void execuWechatPay() {
        Bundle bundle = new Bundle();
        bundle.putString("outTradeNo",BraratroApplication.OrderNo);
        bundle.putString("couponNo", new Gson().toJson(couponJson));
        bundle.putInt("skipFrom",WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bundle.putString("resultprice", mTvPayResultPrice.getText().toString().substring(1));
        Intent wechatPayIntent = new Intent(this, WechatPayActivity.class);
        wechatPayIntent.putExtras(bundle);
        startActivity(wechatPayIntent);
    }

    /**
     * Fetches the selectable request tags. On code "1" it sets up the horizontal layout, appends
     * the tags to list and creates the adapter once; later successful loads only notify the
     * existing adapter.
     */
    private void loaddata() {
        HashMap<String, String> params = new HashMap<>();
        RequestClient<QuestModel> client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {

                        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderConfirmActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler.setLayoutManager(layoutManager);

                        if(result.xuqiu.size() > 0){
                            list.addAll(result.xuqiu);
                        }

                        if (confirmtvRecyclerAdapter == null) {
                            confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(
                                    OrderConfirmActivity.this, result.xuqiu,width1);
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
        client.execute("加载中...", "https://api.massage-shop.example/shop-app/app/customer_xuqiu", QuestModel.class, params);
    }

    //支付宝
    private void executeAlipayPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("outTradeNo", BraratroApplication.OrderNo);
        params.put("couponJson",new Gson().toJson(couponJson));

        RequestClient<AlipayPayResult> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        final String orderInfo = result.param;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                                String resultInfo = alipay.pay(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = resultInfo;
                                // Copied to a local and null-checked because onDestroy sets
                                // handler to null; a result that arrives after the screen is
                                // destroyed is dropped.
                                TimeHandler payHandler = handler;
                                if (payHandler != null) {
                                    payHandler.sendMessage(msg);
                                }
                            }
                        };
                        Thread alipayThread = new Thread(payRunnable);
                        alipayThread.start();

                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("支付宝支付失败...");
                }
            }

        });

        String url = "https://micro.massage-shop.example/api/shop-marketing-pay/OrderPay/alipayAPP";
        client.execute("支付宝支付中...", url, AlipayPayResult.class, params);
    }


    //余额支付
    private void executeBalancePay() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("couponJson",new Gson().toJson(couponJson));
        params.put("type","0");
        RequestClient<BalancePayResult> client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
            @Override
            public void onLoadFinish(BalancePayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        BraratroApplication.countDownTimer.cancel();
                        if (BraratroApplication.countDownTimerAll != null) {
                            BraratroApplication.countDownTimerAll.cancel();
                        }
                        mTvBalance.setText("¥"+result.money);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", BraratroApplication.OrderNo);
                        bundle.putString("price", price);
                        bundle.putString("payMethod", "余额支付");
                        bundle.putString("tip", result.tip);

                        Toorderinfo(BraratroApplication.OrderNo);
                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("余额支付失败...");
                }
            }
        });
        String url = "https://micro.massage-shop.example/api/shop-marketing-pay/OrderPay/balance";
        client.execute("余额支付中...", url, BalancePayResult.class, params);
    }

    /**
     * Opens the order detail with laiyuan "1" and finishes this screen so back does not return to
     * an order that is already paid.
     */
    private void Toorderinfo(String orderNo){
        Intent i = new Intent(OrderConfirmActivity.this, NewOrderDetailActivity.class);
        i.putExtra("orderNo", orderNo);
        i.putExtra("laiyuan", "1");
        startActivity(i);
        finish();
    }

    //判断是否选择支付方式
    private boolean isSelectePayMethod() {
        boolean isSelected = false;
        if (mRbtnMemberBalance.isChecked()) isSelected = true;
        if (mRbtnAlipay.isChecked()) isSelected = true;
        if (mRbtnWechat.isChecked()) isSelected = true;

        return isSelected;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches balance and gift balance and shows their sum, counting a missing gift balance as 0.
     * When the sum covers the payable amount the balance option is pre-checked, otherwise WeChat.
     * An empty balance shows "¥0.00" and pre-checks nothing. isShow "1" decides whether the
     * balance row is visible.
     */
    private void doBalanceAndScoreRequest() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RequestClient<BalanceAndScore> client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    //没有赠送余额时按0计算
                    Double price = 0.0;
                    if(!StringUtils.isEmpty(result.getData().getBalance())){
                        Double balance =Double.parseDouble(result.getData().getBalance());

                        if(!StringUtils.isEmpty(result.getData().getGiftBalance())){
                            price = Double.parseDouble(result.getData().getGiftBalance());
                        }
                         // Example: balance "100" and gift "20" give 120; against a payable
                         // "¥80.00" the balance option is pre-checked.
                         price = balance + price;
                        if (price >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                            // Checking a button this way fires the init listeners, so the balance
                            // listener clears the other two options and checks the amount again.
                            mRbtnMemberBalance.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRbtnMemberBalance.setChecked(true);
                                }
                            });
                        }else {
                            mRbtnWechat.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRbtnWechat.setChecked(true);
                                }
                            });
                        }
                        mTvBalance.setText("¥" + NumberFormat.format(price));
                    }else {
                        mTvBalance.setText("¥0.00");
                    }

                    if(result.getData().getIsShow().equals("1")){
                        rlBanlance.setVisibility(View.VISIBLE);
                    }else {
                        rlBanlance.setVisibility(View.GONE);
                    }
                } else {
                    showMessage("数据获取失败...");

                }
            }
        });
        client.execute("正在获取数据...", "https://micro.massage-shop.example/api/shop-marketing-my/AccountInformation/balance?userId=" + PreferenceUtil.getSharedPreference("userId") + "&coordinate=" + BraratroApplication.longtitu + "," + BraratroApplication.latitu, BalanceAndScore.class, null, 0);
    }


    //序列化传递支付价格使用
    private String price="";
    //全局 Prompt
    private String prompt;


    /**
     * Intercepts the back key and shows the cancel-order dialog instead of simply closing the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancleOrderTipDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }





    //后退取消操作
    private void cancleOrderTipDialog() {
        if(BraratroApplication.orderSubmitInfoModelList.size()==0){
            Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            // 取消订单dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
            builder.setTitle("温馨提示");
            builder.setPositiveButton(BraratroApplication.hint.option_cancel == null ? "确认" : BraratroApplication.hint.option_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    if (BraratroApplication.countDownTimerAll != null) {
                        BraratroApplication.countDownTimerAll.cancel();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> client = new RequestClient(OrderConfirmActivity.this);
                    client.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                        @Override
                        public void onLoadFinish(CancleOder result) {
                            if (result != null) {
                                if (result.code.equals("1")) {
                                    // Dismisses the confirmation dialog captured by this click
                                    // handler.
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

                    String url = "https://api.massage-shop.example/shop-app/app_verify/cancelOrderByOrderNo";
                    client.execute("正在取消订单...", url, CancleOder.class, params);
                }
            });

            builder.setNegativeButton(BraratroApplication.hint.option_confirm == null ? "取消" : BraratroApplication.hint.option_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * All user messages in this screen go through a short toast.
     */
    public void showMessage(String str) {
        ToastUtil.showShortMessage(this, str);
    }

    /**
     * Recomputes the amount one couponJson entry deducted, using the current price field. A type
     * "2" entry holds a rate: price "200" and rate "0.8" give 200 × 0.2 = 40, formatted "40.00",
     * so 40.0. Any other entry deducts its price directly.
     */
    private double couponDeduction(CouponJson couponJsonObj) {
        if ("2".equals(couponJsonObj.type)) {
            DecimalFormat df = new DecimalFormat("#.00");
            return Double.parseDouble(df.format(Double.parseDouble(price) * (1 - Double.parseDouble(couponJsonObj.price))));
        }
        return Double.parseDouble(couponJsonObj.price);
    }

    /**
     * Finishes the earlier screens of the purchase flow and unregisters from EventBus before
     * clearing the handler. Countdown events therefore stop arriving before the handler becomes
     * null, which matters because onEvent uses handler without a null check. Removing pending
     * messages drops any countdown update or Alipay result still queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
        ActivityManager.getInstance().finishActivity(NewTechnicianListActivity.class);
        EventBus.getDefault().unregister(this);

        if (handler != null) {
            handler.removeMessages(SDK_PAY_FLAG);
            handler.removeMessages(UPDATE_COUNTDOWNTIME);
            handler = null;
        }
    }

    /**
     * Fetches the coupons for this order. On code "1" it resets the deduction and coupon JSON,
     * applies coupons automatically, tags each coupon with a couponType and recomputes the payable
     * amount. Codes "22" and "23" show the login tip dialog with this screen's extras.
     */
    private void getMyCoupons() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("type", "0");
        RequestClient<MyCouponsResult> client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<MyCouponsResult>() {
            @Override
            public void onLoadFinish(MyCouponsResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {

                        // Starts from zero because the coupons are re-applied from the fresh list;
                        // clearOrder relies on this when it refetches.
                        deductionMoney=0;
                        int size = 0;
                        // The server's list replaces CouponsList by reference, so the isSelect
                        // flags set below are the ones later passed to the coupon picker.
                        if (result.list != null && (size = result.list.size()) > 0) {
                            CouponsList = result.list;
                            int tech_size = BraratroApplication.orderSubmitInfoModelList.size();
                            couponJson.clear();
                         // 做过扫码跳转优惠券处理
                            for (int i = 0; i < size; i++) {
                                CouponsInfo couponsInfo = CouponsList.get(i);
                                if (!StringUtils.isEmpty(couponCode) && couponCode.equals(couponsInfo.couponNo) && couponsInfo.use.equals("1")) {
                                    gxCoupons(couponsInfo);
                                    tech_size = tech_size - 1;
                                }
                            }

                            // Applies coupons by list index while the index is below tech_size,
                            // giving at most one coupon per remaining item. The index counts every
                            // coupon, usable or not: with one item and coupons [unusable X, usable
                            // Y], X is skipped at index 0 and Y fails the index check at 1. A
                            // coupon with dsg "102" is applied and ends the pass, a coupon with
                            // any other non-empty dsg is skipped, and a coupon without dsg is
                            // applied.
                            for (int i = 0; i < size; i++) {
                                CouponsInfo couponsInfo = CouponsList.get(i);
                            if (tech_size > i && couponsInfo.use.equals("1") && !couponsInfo.isSelect) {
                                    if(!StringUtils.isEmpty(couponsInfo.dsg)){
                                        if (couponsInfo.dsg.equals("102")) {
                                            gxCoupons(couponsInfo);
                                            break;
                                        }
                                    }else{
                                        gxCoupons(couponsInfo);
                                    }
                                }
                            }

                            // couponType is set in order: dsg "102" gives 2, and percentage "1"
                            // then overrides it with 1. Empty dsg and percentage give 0. Any other
                            // combination keeps whatever value the coupon already had.
                            for (CouponsInfo couponsInfo : CouponsList) {
                                if (StringUtils.isNotNull(couponsInfo.dsg) && couponsInfo.dsg.equals("102")) {
                                    couponsInfo.couponType = 2;
                                }

                                if (StringUtils.isNotNull(couponsInfo.percentage) &&couponsInfo.percentage.equals("1")) {
                                    couponsInfo.couponType = 1;
                                }

                                if (StringUtils.isEmpty(couponsInfo.dsg) && StringUtils.isEmpty(couponsInfo.percentage)) {
                                    couponsInfo.couponType = 0;
                                }
                            }

                            //加载完代金券后进行支付金额判断
                            Double price = Double.parseDouble(OrderConfirmActivity.this.price)-deductionMoney;
                            mTvPayResultPrice.setText("¥" + NumberFormat.format(price));

                        }else {
                            // No coupons returned: the coupon checkbox shows unchecked. The
                            // previous CouponsList is kept, so the group's visibility below
                            // follows the earlier list.
                            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                        }
                        if (CouponsList.size() == 0) {
                            rgPayCoupon.setVisibility(View.GONE);
                        } else {
                            rgPayCoupon.setVisibility(View.VISIBLE);
                        }
                    }else if(result.code.equals("22") || result.code.equals("23") ){
                        CLUtils.showLoginTipDialog(OrderConfirmActivity.this, OrderConfirmActivity.this.bundle, result.msg);
                    }
                }
            }
        });

        String url = "https://api.massage-shop.example/shop-app/app/searchUserIdCoupon_July";
        client.execute("正在加载...", url, MyCouponsResult.class, params);
    }


    /**
     * Applies one coupon: it updates the coupon labels, adds its value to deductionMoney and
     * appends this coupon's entry to couponJson. A percentage coupon is selected only when
     * percentage and count are both "1", so count must be set from the extras in that case.
     */
    private void gxCoupons(CouponsInfo bestCanuseCoupons) {
       // Label text uses the coupon's own name only when it has one and is usable.
       CouponsInfo  bestCanuseCoupons_one = bestCanuseCoupons;
            if(!StringUtils.isEmpty(bestCanuseCoupons_one.youhuiming)&& bestCanuseCoupons_one.use.equals("1")){
                textView.setText(bestCanuseCoupons_one.youhuiming);
            }else{
                textView.setText("我的代金券");
            }
            if(!StringUtils.isEmpty(bestCanuseCoupons_one.percentage)){
                daijinquantext.setText("代金券折扣");
            }else{
                daijinquantext.setText("代金券抵扣");
            }
          // A coupon without percentage is always selected; a percentage coupon only when
          // percentage and count are both "1", otherwise it is left unselected and nothing is
          // deducted.
          if(!StringUtils.isEmpty(bestCanuseCoupons_one.percentage)){
            if (bestCanuseCoupons_one.percentage.equals("1") && count.equals("1")) {
                bestCanuseCoupons_one.isSelect = true;
            }

        }else{
              bestCanuseCoupons_one.isSelect = true;
          }
          if (bestCanuseCoupons_one.isSelect) {

            CouponJson couponJsonObj  = new CouponJson();
            if(!StringUtils.isEmpty(bestCanuseCoupons_one.percentage)){
                if (bestCanuseCoupons_one.percentage.equals("1")) {

                    DecimalFormat df   = new DecimalFormat("#.00");
                    // Deduction for a percentage coupon is price × (1 − percentageno), rounded by
                    // "#.00". Price "300" and percentageno "0.85" give about 45.00000000000001,
                    // formatted "45.00", so 45.0 is added.
                    double value =Double.parseDouble(price) * (1 - Double.parseDouble(bestCanuseCoupons_one.percentageno));
                    String  s = df.format(value);
                    deductionMoney = deductionMoney+Double.parseDouble(s);
                    couponJsonObj.couponNo =bestCanuseCoupons_one.couponNo;
                    couponJsonObj.dsg =bestCanuseCoupons_one.dsg;

                    if(!StringUtils.isEmpty(bestCanuseCoupons_one.percentageno)){
                        couponJsonObj.price =bestCanuseCoupons_one.percentageno;
                        couponJsonObj.zhekouType="1";
                        couponJsonObj.zhekoubi=bestCanuseCoupons_one.percentageno;
                    }
                    // Type "2" marks a rate entry, and couponDeduction later reads its price field
                    // as that rate; type "1" entries carry a fixed amount.
                    couponJsonObj.type = "2";
                }
            }else{
                deductionMoney = deductionMoney+Double.parseDouble(bestCanuseCoupons_one.price);
                couponJsonObj.couponNo =bestCanuseCoupons_one.couponNo;
                couponJsonObj.price =bestCanuseCoupons_one.price;
                couponJsonObj.zhekouType="";
                couponJsonObj.dsg =bestCanuseCoupons_one.dsg;
                couponJsonObj.zhekoubi="";
                couponJsonObj.type = "1";
            }
            // The raw double is shown without formatting, and the checkbox shows unchecked only
            // when the total is exactly zero.
            tv_electric.setText("¥" + deductionMoney);
            if (String.valueOf(deductionMoney).equals("0.0")) {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
            } else {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
            }

            couponJson.add(couponJsonObj);
        }
    }

    /**
     * Shows the coupon checkbox unchecked whenever the deduction label is empty on resume.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (TextUtils.isEmpty(tv_electric.getText().toString())) {
            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);

        }
    }

    //接收充值成功的订阅事件
    @Subscribe
    public void onEventChargeMoney(ChargeMoneyEvent event) {
        if(event!=null){
            doBalanceAndScoreRequest();
        }
    }
    /**
     * 取消调理师服务
     *
     */
    private void cancelTech(final String code, final String price, final String orderuid) {
        if(BraratroApplication.orderSubmitInfoModelList.size()==1){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定取消该订单?");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    clearOrder(orderuid,code,price);
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    if (BraratroApplication.countDownTimerAll != null) {
                        BraratroApplication.countDownTimerAll.cancel();
                    }
                    //清空缓存json
                    ACache.get(OrderConfirmActivity.this).put("cache_json", "");
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }else{
            clearOrder(orderuid,code,price);
        }
    }


    /**
     * Cancels one technician by order uid and employee number. On success it undoes the most
     * recently added couponJson entry, lowers price by that item's price, recomputes the payable
     * amount and removes entries with this technician code from the global list. getMyCoupons,
     * when called here, runs later and rebuilds the coupon state from the server against the
     * reduced price.
     */
    private void clearOrder(String orderuid, final String code, final String prithec){
        HashMap<String, String> params = new HashMap<>();
        params.put("orderUid",orderuid);
        params.put("employeeNum",code);
        RequestClient<BaseModel> client = new RequestClient(OrderConfirmActivity.this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        //修改数据删除对号的办法
                        count =  String.valueOf(Integer.parseInt(count)-1);
                        if((couponJson!=null & couponJson.size()>0)){
                            // Entries are undone last-in first-out: the final couponJson entry is
                            // removed and the coupons with its number are unselected. When that
                            // entry has a dsg, the coupons are also refetched.
                            if(!StringUtils.isEmpty(couponJson.get(couponJson.size()-1).dsg)){
                                CouponJson couponJsonObj  = couponJson.get(couponJson.size()-1);
                                deductionMoney = deductionMoney-couponDeduction(couponJsonObj);
                                int couponlist_size = CouponsList.size();
                                for (int i = 0; i < couponlist_size; i++) {
                                    CouponsInfo couponsInfo = CouponsList.get(i);
                                    if(couponsInfo.couponNo.equals(couponJsonObj.couponNo)){
                                        if(StringUtils.isEmpty(couponJsonObj.dsg)) {
                                            couponsInfo.isSelect = false;
                                        }else{
                                            getMyCoupons();
                                            couponsInfo.isSelect = false;
                                        }

                                    }

                                }
                                couponJson.remove(couponJson.size()-1);
                                if(couponJson.size()==0){
                                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                }
                                tv_electric.setText("¥" + deductionMoney);

                            }else {

                                // An entry without dsg is undone only while couponJson has no more
                                // entries than there are held items.
                                if(((couponJson!=null) & (couponJson.size()>0) )&& (couponJson.size()<=BraratroApplication.orderSubmitInfoModelList.size())){
                                    CouponJson couponJsonObj  = couponJson.get(couponJson.size()-1);
                                    deductionMoney = deductionMoney-couponDeduction(couponJsonObj);
                                    int couponlist_size = CouponsList.size();
                                    for (int i = 0; i < couponlist_size; i++) {
                                        CouponsInfo couponsInfo = CouponsList.get(i);
                                        if(couponsInfo.couponNo.equals(couponJsonObj.couponNo)){
                                            getMyCoupons();
                                            couponsInfo.isSelect = false;
                                        }
                                    }
                                    couponJson.remove(couponJson.size()-1);
                                    if(couponJson.size()==0){
                                        checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                    }

                                    tv_electric.setText("¥" + deductionMoney);
                                }
                            }
                        }
                        // Example: price "226.5" and removed item "98.5" give 128.0, stored as
                        // "128.0"; with deductionMoney 20 the payable shows "¥" plus the formatted
                        // 108.
                        Double price1 = Double.parseDouble(price)-Double.parseDouble(prithec);
                        OrderConfirmActivity.this.price = String.valueOf(price1);
                        //加载完代金券后进行支付金额判断
                        Double price = price1 - deductionMoney;
                        mTvPayResultPrice.setText("¥" + NumberFormat.format(price));
                        //动态刷新数据
                        for(int i = 0;i < BraratroApplication.orderSubmitInfoModelList.size();i++){
                            if(BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(code)){
                                BraratroApplication.orderSubmitInfoModelList.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showShortMessage(OrderConfirmActivity.this, result.msg);
                    }
                }
            }
        });

        String url = "https://api.massage-shop.example/shop-app/app_verify/cancelOrderByOrderUid";
        client.execute("正在提交...", url, BaseModel.class, params);
    }


    /**
     * Runs on the main thread and forwards the countdown text to TimeHandler, which writes it into
     * mTvCountTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent (RunCountDownTimerEvent event) {
            Message message = new Message();
            message.what = UPDATE_COUNTDOWNTIME;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        }


    /**
     * Shows the order-timeout notice; its OK button opens MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent event) {
                    ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime, true);
    }

    /**
     * Builds a new dialog on every call, closable only by its OK button, even with a touch
     * outside. OK dismisses it and, when show is true, starts MainActivity without finishing this
     * screen. Always returns null.
     */
    public LinearLayout ShowDialog(String message, final boolean show) {
        final Dialog dialog = new Dialog(OrderConfirmActivity.this, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View requestView = LayoutInflater.from(OrderConfirmActivity.this).inflate(
                R.layout.message_dialog, null);
        TextView tv_message = (TextView) requestView
                .findViewById(R.id.message);
        tv_message.setText(message);
        LinearLayout ok = (LinearLayout) requestView
                .findViewById(R.id.ok);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if(show) {
                    Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.setContentView(requestView);
        dialog.show();
        return null;
    }

    //计时器业务Handler
    public class TimeHandler extends Handler {
        private final WeakReference<OrderConfirmActivity> mActivity;

        public TimeHandler(OrderConfirmActivity activity) {
            mActivity = new WeakReference<OrderConfirmActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderConfirmActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // Only reached while the activity is still referenced; the result string
                        // is parsed in aliyunPayHandler.
                        activity.aliyunPayHandler((String) msg.obj);
                        break;
                    }
                    case UPDATE_COUNTDOWNTIME:
                        // Uses the static view directly rather than the referenced activity.
                        if(mTvCountTime!=null){
                            mTvCountTime.setText(msg.obj.toString());
                        }
                        break;
                }
            }
        }
    }

    //支付宝支付结果处理
    private void aliyunPayHandler(String msg) {
        PayResult payResult = new PayResult(msg);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {

            BraratroApplication.countDownTimer.cancel();
            if (BraratroApplication.countDownTimerAll != null) {
                BraratroApplication.countDownTimerAll.cancel();
            }
            ToastUtil.showShortMessage(OrderConfirmActivity.this, "支付成功");
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", BraratroApplication.OrderNo);
            bundle.putString("price", price);
            bundle.putString("payMethod", "支付宝支付");

            Toorderinfo(BraratroApplication.OrderNo);
        } else if (TextUtils.equals(resultStatus, "8000")) {

            ToastUtil.showShortMessage(OrderConfirmActivity.this, "支付结果确认中");
        } else {

            ToastUtil.showShortMessage(OrderConfirmActivity.this, "支付失败");
        }
    }

    /**
     * Handles the coupon picker's reply (request code 1) whenever data is present, whatever the
     * resultCode. The returned list replaces CouponsList, and every coupon marked isSelect is
     * added to couponJson the same way gxCoupons does, though without its count rule. The payable
     * amount is then recomputed from price.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data without a list, or with an empty one, leaves the coupon state unchanged; only the
        // payable amount below is refreshed.
        if (requestCode == 1 && data!=null) {
            Bundle bundle = data.getExtras();
            ArrayList<CouponsInfo> arrayList = (ArrayList<CouponsInfo>) bundle.getSerializable("CouponsList");

            if(arrayList!=null && arrayList.size()>0){
                CouponsList.clear();
                CouponsList.addAll(arrayList);
                int arrayListSize= arrayList.size();
                deductionMoney=0.00;
                couponJson.clear();
                for (int i = 0; i < arrayListSize; i++) {
                CouponsInfo  coupons_two = arrayList.get(i);
                    if(coupons_two.isSelect){

                        if(!StringUtils.isEmpty(coupons_two.youhuiming)&&  coupons_two.use.equals("1")){
                            textView.setText(coupons_two.youhuiming);
                        }else{
                            textView.setText("我的代金券");
                        }
                        if(!StringUtils.isEmpty(coupons_two.percentage)){
                            daijinquantext.setText("代金券折扣");
                        }else{
                            daijinquantext.setText("代金券抵扣");
                        }

                        CouponJson  couponJsonObj = new CouponJson();//每个订单对象
                        if(!StringUtils.isEmpty(coupons_two.percentage)){
                            if (coupons_two.percentage.equals("1")) {
                                DecimalFormat df   = new DecimalFormat("#.00");
                                // Same rounding as gxCoupons: price "200" and percentageno "0.9"
                                // deduct 20.00.
                                double value =Double.parseDouble(price) * (1 - Double.parseDouble(coupons_two.percentageno));
                                String  s = df.format(value);
                                deductionMoney = deductionMoney+Double.parseDouble(s);
                                couponJsonObj.couponNo =coupons_two.couponNo;
                                couponJsonObj.dsg =coupons_two.dsg;

                                if(!StringUtils.isEmpty(coupons_two.percentageno)){
                                    couponJsonObj.price =coupons_two.percentageno;
                                    couponJsonObj.zhekouType="1";
                                    couponJsonObj.zhekoubi=coupons_two.percentageno;
                                }
                                couponJsonObj.type = "2";
                            }
                        }else{
                            // Fixed coupons add their face value; two coupons of "20" and "10"
                            // give a deductionMoney of 30.
                            deductionMoney = deductionMoney +Double.parseDouble(coupons_two.price);
                            couponJsonObj.couponNo =coupons_two.couponNo;
                            couponJsonObj.price =coupons_two.price;
                            couponJsonObj.zhekouType="";
                            couponJsonObj.dsg =coupons_two.dsg;
                            couponJsonObj.zhekoubi="";
                            couponJsonObj.type = "1";
                        }
                        couponJson.add(couponJsonObj);
                    }
                   }
                tv_electric.setText("¥" + deductionMoney);
                if (String.valueOf(deductionMoney).equals("0.0")) {
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                } else {
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
                }
            }
            // Also covers the case where no list came back and the deduction is still zero.
            if (deductionMoney == 0.0) {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
            }
            System.out.println("json"+price);
            // Example: price "226.5" minus deductionMoney 30 shows "¥" plus the formatted 196.5.
            Double price = Double.parseDouble(OrderConfirmActivity.this.price) - deductionMoney;
            mTvPayResultPrice.setText("¥" + NumberFormat.format(price));
        }
    }


}
