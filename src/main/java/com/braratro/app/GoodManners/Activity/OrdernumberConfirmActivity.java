/*
 * Takes the pending order through coupon choice and payment. onCreate binds views, starts the
 * requirement, coupon and balance requests, and sets price from the shared order list; getData and
 * gxCoupons then choose default coupons into couponJson and deductionMoney, and onActivityResult
 * rebuilds both from the coupon picker. The pay button leads through Method to executePay, which
 * posts the notes via submitrequest and then pays by balance, Alipay or WeChat. The Alipay result
 * returns from a worker thread through TimeHandler to aliyunPayHandler. EventBus events drive the
 * countdown text, the timeout dialog and balance refreshes, so the registration in onCreate and
 * the unregistration in onDestroy belong together.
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
import androidx.fragment.app.FragmentActivity;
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
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.ChoiceServiceAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.http.config.Entity.CounponModel;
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
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QuestModel;
import com.braratro.app.widget.NestedListView;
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
 * Payment confirmation screen for the order in BraratroApplication.OrderNo. It reads and changes
 * the shared BraratroApplication.orderSubmitInfoModelList, so cancelling an item here changes what
 * other screens see. mTvPayResultPrice and mTvBalance must always hold "¥" followed by a plain
 * number, because several methods strip the first character and parse the rest.
 */
public class OrdernumberConfirmActivity extends FragmentActivity{

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.list_book_stores)
    NestedListView mListBookStores;
    @Bind(R.id.rbtn_member_balance)
    RadioButton mRbtnMemberBalance;
    @Bind(R.id.rbtn_wechat)
    RadioButton mRbtnWechat;
    @Bind(R.id.rbtn_alipay)
    RadioButton mRbtnAlipay;
    /**
     * Shows the amount still to pay after coupons; executePay, init, execuWechatPay and
     * doBalanceAndScoreRequest read it back as a number.
     */
    @Bind(R.id.tv_pay_result_price)
    TextView mTvPayResultPrice;
    /**
     * Shows balance plus gift balance from doBalanceAndScoreRequest; until that answer arrives it
     * holds the layout's own text, which init and executePay would parse.
     */
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.btn_to_charge)
    TextView btn_to_charge;
    /**
     * 记录选择的电子优惠劵 优惠金额
     */
    double deductionMoney = 0.00;
    /**
     * Dialog for ShowDialog(String). While it is non-null, later calls re-show it with its old
     * text; only its OK button clears it, so the next call builds a new one with the new message.
     */
    private Dialog dialog = null;
    /**
     * Sum of all order items' serviceAmount before coupons, kept as a decimal string such as
     * "208.0". Discount coupons and clearOrder compute from it, and clearOrder lowers it when an
     * item is cancelled.
     */
    private String price = "";
    private String userId = "";
    private static final int SDK_PAY_FLAG = 1;
    private Bundle bundle;
    /**
     * Read from the launching intent's extras in onCreate and left null when there are none; count
     * is compared with "1" in gxCoupons and parsed as an int in clearOrder.
     */
    private String couponCode, prompt, count;
    /**
     * Receives the Alipay result from the pay thread and countdown text from onEvent; onDestroy
     * sets it to null, which the pay thread checks before sending.
     */
    private TimeHandler handler = new TimeHandler(this);
    /**
     * SDK_PAY_FLAG and UPDATE_COUNTDOWNTIME are the two message codes TimeHandler switches on.
     */
    private static final int UPDATE_COUNTDOWNTIME = 2;
    private ChoiceServiceAdapter adapter;
    /**
     * Static, so it is shared by every instance of this screen; TimeHandler writes countdown text
     * into it and checks it for null first.
     */
    public static TextView mTvCountTime = null;
    /**
     * Coupons from getData or from the coupon picker. gxCoupons sets the entries' isSelect flags
     * and clearOrder clears them, and the whole list is passed to OrderCouponsActivity.
     */
    private ArrayList<Counpon> Coupons =new ArrayList<>();
    @Bind(R.id.daijinquantext)
    TextView daijinquantext;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.beizhu)
    EditText beizhu;
    @Bind(R.id.num)
    TextView num;
    /**
     * width1 is a quarter of the display width and is passed to ConfirmtvRecyclerAdapter when the
     * requirement list loads.
     */
    private int width;
    private int height;
    private int width1;
    /**
     * Extras for OrderCouponsActivity, rebuilt on every tap of the coupon row.
     */
    private Bundle couponbd;


    /**
     * 该集合是用来记录优惠劵数据信息
     */
    private ArrayList<CouponJson> couponJson = new ArrayList<>();

    @Bind(R.id.tv_electric)
    TextView tv_electric;

    @Bind(R.id.checkbox_electronic_coupon)
    ImageView checkbox_electronic_coupon;

    /**
     * Ids of the requirement entries marked isselect, rebuilt from list on every submitrequest
     * call.
     */
    private List<String> questid = new ArrayList<>();
    /**
     * Requirement entries from loaddata. They are the same objects handed to
     * ConfirmtvRecyclerAdapter, so an isselect flag set on one of the adapter's items is seen here
     * by submitrequest.
     */
    private List<QuestModel.QuestList> list = new ArrayList<>();
    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Binding must follow setContentView, because the generated binder looks up every field's
        // view in the layout just set.
        ButterKnife.bind(this);
        // loaddata's callback reads width1 and the bound recycler; width1 is only assigned a few
        // lines below.
        loaddata();
        String memberlevel = PreferenceUtil.getSharedPreference("memberlevel");
        if (!StringUtils.isEmpty(memberlevel)) {
            if (memberlevel.equals("0")) {
                //非会员
            }
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1 = width / 4;

        bundle = getIntent().getExtras();
        if (bundle != null) {
            couponCode = bundle.getString("couponCode");
            prompt = bundle.getString("prompt");
            count = bundle.getString("count");
        }
        /**
         * 倒计时文本
         */
        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);
        // The back arrow and the hardware back key in onKeyDown both go through MethodDialog.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodDialog();
            }
        });
        BraratroApplication applicationContext = (BraratroApplication) getApplicationContext();

        // userId must be read before getData and doBalanceAndScoreRequest, since both send it.
        userId = PreferenceUtil.getSharedPreference("userId");
        
        adapter = new ChoiceServiceAdapter(this);
        // getData's callback parses price, which is only assigned further down in this method.
        getData();

        doBalanceAndScoreRequest();
        // 调取订单取消接口
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete(String technicianId, String totalPrice, String orderUid) {
                // Removing a row in the order list cancels that technician's item through
                // MethodcancelTech.
                MethodcancelTech(technicianId, totalPrice, orderUid);
            }
        });
        // With an empty shared order list no adapter is attached, so the list stays blank.
        if (BraratroApplication.orderSubmitInfoModelList.size() != 0) {
            adapter.setList(BraratroApplication.orderSubmitInfoModelList);
            mListBookStores.setAdapter(adapter);
        }

        // Example: items with serviceAmount "88" and "120" give price "208.0", and the label shows
        // "¥" plus NumberFormat.format(208.0); a sum of zero or less is shown as zero.
        price = String.valueOf(getSumPrice());
        if (Double.parseDouble(price) <= 0) {
            mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.parseDouble("0")));
        } else {
            mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.parseDouble(price)));
        }

        // Tapping the balance label fetches the balance again, which can also re-select a payment
        // button.
        mTvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBalanceAndScoreRequest();
            }
        });
        // The radio listeners are attached after doBalanceAndScoreRequest has been sent. A button
        // checked by its callback still passes through them, because that callback checks it
        // through post, which runs after onCreate has finished.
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
                int number = s.toString().length();
                // Only a non-empty note updates the counter, so clearing the field leaves the last
                // count on screen.
                if (number > 0) {
                    num.setText(number + "/100");
                }

            }
        });
    }

    /**
     * The three payment buttons are kept exclusive by hand: each listener unchecks the other two
     * when its own button becomes checked. The unchecking is posted, so it runs after the current
     * listener returns rather than from inside it.
     */
    private void init() {
        // RdoButton选择监听处理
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

                    // 判断余额是否足够支付
                    double balance = Double.parseDouble(mTvBalance.getText().toString().substring(1));
                    // substring(1) drops the leading "¥". Example: a balance of ¥50.00 against
                    // ¥80.00 to pay shows the shortfall message and unchecks balance again, which
                    // re-enters this listener with isChecked false and does nothing.
                    if (!(balance >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)))) {
                        // BraratroApplication.hint.balance_over replaces the built-in text when it
                        // is non-null.
                        showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                        mRbtnMemberBalance.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * 计算总价
     *
     * @return
     */
    private double getSumPrice() {
        // Adds up serviceAmount of every entry in the shared order list as doubles, and an empty
        // list gives 0. Each serviceAmount must be a plain number; for example "88" plus "120.5"
        // gives 208.5.
        double sum = 0;
        int len = BraratroApplication.orderSubmitInfoModelList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                sum += Double.parseDouble(BraratroApplication.orderSubmitInfoModelList.get(i).serviceAmount);
            }
        }
        return sum;
    }

    /**
     * Handles the three ids wired by the ViewBinder; any other id falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.btn_confirm_pay, R.id.btn_to_charge, R.id.rl_my_electric})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_charge:
                // 跳转最新会员 充值 界面
                Intent intent = new Intent(this, MyReChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_confirm_pay:
                // 判断支付方式
                boolean hasSelectPayMethod = isSelectePayMethod();
                // Payment starts only when one of the three radio buttons is checked; Method then
                // asks for confirmation before executePay.
                if (hasSelectPayMethod) {
                    Method();
                } else {
                    showMessage("你未选择支付方式");
                }
                break;
            case R.id.rl_my_electric:
                // The picker opens only after getData has filled Coupons. It receives the list,
                // the number of order items, the order number, the preselected couponCode and
                // count, and its answer comes back to onActivityResult under request code 1.
                if (Coupons.size()>0) {
                    couponbd = new Bundle();
                    couponbd.putSerializable("CouponsList", Coupons);
                    couponbd.putInt("quantity", BraratroApplication.orderSubmitInfoModelList.size());
                    couponbd.putString("orderNo", BraratroApplication.OrderNo);
                    couponbd.putString("couponCode", couponCode);
                    couponbd.putString("count", count);

                    Intent intent1 = new Intent(this, OrderCouponsActivity.class);
                    intent1.putExtras(couponbd);
                    startActivityForResult(intent1, 1);
                }else {
                    ShowDialog("暂无可用优惠券！");
                }
                break;
        }
    }




    /**
     * Always returns null; it is called only for the dialog it shows. The dialog cannot be
     * dismissed with back, only with its OK button.
     */
    public LinearLayout ShowDialog(String msg){
        if(dialog == null){
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView dianc = (TextView) view.findViewById(R.id.message);
            dianc.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            linearLayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog =null;
                }
            });
            dialog.setContentView(view);

        }
        dialog.show();
        return null;
    }
    /**
     * 显示支付的提示信息
     */
    private void showExecutePayDialog() {
        // AlertDialog form of the confirmation in Method. Confirming empties the "cache_json"
        // entry in ACache and then calls executePay.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(prompt);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ACache.get(OrdernumberConfirmActivity.this).put("cache_json", "");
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
    }

    /**
     * 支付确认dialog
     */
    private void Method() {
        // A new dialog is built on every call, showing prompt from the intent extras. Confirming
        // empties the "cache_json" entry in ACache before executePay; cancelling only closes the
        // dialog.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialogcard, null);
        TextView dianc = (TextView) view.findViewById(R.id.message);
        dianc.setText(prompt);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qushezhi);
        LinearLayout linearqx = (LinearLayout) view.findViewById(R.id.quxiao);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACache.get(OrdernumberConfirmActivity.this).put("cache_json", "");
                executePay();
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

    /**
     * 确认支付处理
     */
    private void executePay() {
        // submitrequest is started first and not awaited, so payment goes ahead whatever the notes
        // request returns. With balance checked, the payment is made only when the balance covers
        // the amount. Separately, when balance is not checked and the amount is at most 0.0001,
        // balance payment is used whatever else is checked; otherwise the checked Alipay or WeChat
        // route runs.
        submitrequest();
        // 判断支付方式
        if (mRbtnMemberBalance.isChecked()) {
            // 判断余额是否足够支付！
            double balance = Double.parseDouble(mTvBalance.getText().toString().substring(1));
            if (balance >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                executeBalancePay();
            } else {
                showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
            }
        }
        // Example: a price of 100 fully covered by a 100 coupon shows zero, so with WeChat checked
        // the order still goes to executeBalancePay. The 0.0001 bound treats rounding leftovers as
        // zero.
        if (!mRbtnMemberBalance.isChecked() && Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1)) <= 0.0001) {
            // 执行与余额交互处理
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
     * Sends the ids of the selected requirement entries and the note text for this order; when
     * there is neither a selected entry nor any note text, nothing is sent.
     */
    private void submitrequest() {
        try {
            questid.clear();
            if (list != null) {
                int len = list.size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        if (list.get(i).isselect){
                            questid.add(list.get(i).id);
                        }
                    }
                }
            }
            if (!(questid.size()>0)&&StringUtils.isEmpty(beizhu.getText().toString())){
                return;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("orderNo", BraratroApplication.OrderNo);
            // Gson writes the ids as a JSON array, for example ["3","7"], or [] when only a note
            // was typed.
            params.put("id", new Gson().toJson(questid));
            params.put("beizhu", beizhu.getText().toString());
            RequestClient<BaseModel> req = new RequestClient<BaseModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                @Override
                public void onLoadFinish(BaseModel result) {
                    if (result != null) {
                        // A code other than "1" only shows the server message; the payment already
                        // under way is not stopped.
                        if (!result.code.equals("1")) {
                            ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, result.msg);
                            return;
                        }
                    } else {
                        showMessage("请求失败！");
                    }
                }
            });
            req.execute("加载中...", "https://api.spa-service.example/mobile-app/app/SubmitIndentxuqiu", BaseModel.class, params);

        } catch (Exception e) {
            // Any exception while building or sending the request ends here and is not shown to
            // the user.
            e.getMessage();
        }
    }

    /**
     * 支付宝支付处理
     */
    private void AlipayPay() {
        // Asks the server for a signed payment request with payType "1" and the selected coupons
        // as JSON, then hands the returned tranData, merSignMsg and merCert to AliPayAPI inside a
        // ThirdPayReq.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("coupon", new Gson().toJson(couponJson));
        params.put("payType", "1");
        RequestClient<NewWxModel> req = new RequestClient<NewWxModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {
            @Override
            public void onLoadFinish(NewWxModel result) {
                if (result != null) {
                    // Only code "1" carries the signed fields; any other code shows the server
                    // message, and a null result shows a failure toast.
                    if (result.code.equals("1")) {
                        ThirdPayReq alireq = new ThirdPayReq();
                        alireq.setInterfaceName("ICBC_WAPB_THIRD");
                        alireq.setInterfaceVersion("1.0.0.0");
                        alireq.setTranData(result.tranData);
                        alireq.setMerSignMsg(result.merSignMsg);
                        alireq.setMerCert(result.merCert);
                        alireq.setClientType("24");
                        AliPayAPI.getInstance().doAliPay(OrdernumberConfirmActivity.this, alireq);

                    } else {
                        ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, "支付失败...");
                }
            }
        });
        req.execute("支付请求中...", "https://pay.spa-service.example/spaPay/orderPay", NewWxModel.class, params);
    }

    /**
     * 微信支付
     */
    private void execuWechatPay() {

        // Hands the payment to WechatPayActivity with the order number, the selected coupons as
        // JSON and TYPE_FROM_ORDER_SUBMIT as skipFrom.
        Bundle bd = new Bundle();
        bd.putString("outTradeNo", BraratroApplication.OrderNo);
        bd.putString("couponNo", new Gson().toJson(couponJson));
        bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);

        // The amount after coupons is passed without its "¥"; for example "¥72.00" becomes
        // "72.00".
        bd.putString("resultprice", mTvPayResultPrice.getText().toString().substring(1));
        Intent intent = new Intent(this, WechatPayActivity.class);
        intent.putExtras(bd);
        startActivity(intent);
    }

    /**
     * Fetches the requirement entries with no parameters and shows them in a horizontal list.
     * Results are appended to list, and the adapter is created on the first success and only
     * notified afterwards.
     */
    private void loaddata() {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestClient<QuestModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        LinearLayoutManager ms = new LinearLayoutManager(OrdernumberConfirmActivity.this);
                        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler.setLayoutManager(ms);

                        int len = result.xuqiu.size();
                        if (len > 0) {
                            list.addAll(result.xuqiu);
                        }
                        if (confirmtvRecyclerAdapter == null) {
                            confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(OrdernumberConfirmActivity.this, result.xuqiu, width1);
                            recycler.setAdapter(confirmtvRecyclerAdapter);
                        } else {
                            confirmtvRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A null result shows an empty toast.
                    showMessage("");
                }
            }
        });
        req.execute("加载中...", "https://api.spa-service.example/mobile-app/app/customer_xuqiu", QuestModel.class, params);

    }

    /**
     * 支付宝支付处理
     */
    private void executeAlipayPay() {
        // Gets the signed order string from the server, then runs PayTask.pay on a new thread
        // because it blocks until the Alipay flow ends. The result string goes back to the main
        // thread through handler with SDK_PAY_FLAG and lands in aliyunPayHandler.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("outTradeNo", BraratroApplication.OrderNo);
        params.put("couponJson", new Gson().toJson(couponJson));
        RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        final String signParam = result.param;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrdernumberConfirmActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(signParam, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // handler is copied and null-checked because onDestroy may have
                                // cleared it while the pay flow was open; in that case the result
                                // is dropped.
                                TimeHandler currentHandler = handler;
                                if (currentHandler != null) {
                                    currentHandler.sendMessage(msg);
                                }
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("支付宝支付失败...");
                }
            }
        });
        req.execute("支付宝支付中...", "https://api.spa-service.example/mobile-app/app/AlipayParam", AlipayPayResult.class, params);
    }

    /**
     * 执行余额支付处理
     */
    private void executeBalancePay() {
        // Pays the order from the member balance, sending the selected coupons as JSON and type
        // "0". On code "1" the shared countdown is cancelled, the new balance from result.money is
        // shown, and the order detail screen replaces this one; other codes show the server
        // message.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("orderNo", BraratroApplication.OrderNo);
        params.put("couponJson", new Gson().toJson(couponJson));
        params.put("type", "0");

        RequestClient<BalancePayResult> req = new RequestClient<BalancePayResult>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
            @Override
            public void onLoadFinish(BalancePayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // 在钱包中减去余额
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
        req.execute("余额支付中...", "https://api.spa-service.example/mobile-app/app_verify/orderByBalance_july", BalancePayResult.class, params);
    }

    /**
     * 执行订单明细
     *
     * @param orderNo
     */
    private void Toorderinfo(String orderNo) {
        // Opens the order detail with laiyuan "1" and finishes this screen, so back from the
        // detail does not return to payment.
        Intent intent = new Intent(this, NewOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("laiyuan", "1");
        startActivity(intent);
        finish();
    }

    /**
     * 判断支付方式
     *
     * @return
     */
    private boolean isSelectePayMethod() {
        // True when any of the three payment buttons is checked; the init listeners uncheck the
        // others when one becomes checked.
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
     * 会员余额交互
     */
    private void doBalanceAndScoreRequest() {
        // Fetches balance and gift balance, shows their sum and preselects the payment route:
        // balance when the sum covers the amount to pay, WeChat otherwise. Example: balance "30",
        // gift "25.5" and ¥50.00 to pay give 55.5, so balance is checked. A missing balance shows
        // ¥0.00 and selects nothing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        RequestClient<BalanceAndScore> req = new RequestClient<BalanceAndScore>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    if (!StringUtils.isEmpty(result.balance)) {
                        Double balance = Double.parseDouble(result.balance);
                        Double giftBalance = 0.0;
                        if (!StringUtils.isEmpty(result.giftBalance)) {
                            giftBalance = Double.parseDouble(result.giftBalance);
                        }
                        Double sum = balance + giftBalance;
                        if (sum >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
                            // The check is posted, so when init's balance listener runs it already
                            // sees the new sum written to mTvBalance just below, not the old
                            // label.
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
                        mTvBalance.setText("¥" + com.braratro.app.util.NumberFormat.format(sum));
                    } else {
                        mTvBalance.setText("¥0.00");
                    }

                } else {
                    showMessage("数据获取失败...");
                }

            }
        });
        req.execute("正在获取数据...", "https://api.spa-service.example/mobile-app/app_verify/searchAccountInfoByUserId", BalanceAndScore.class, params);
    }

    /**
     * 捕获手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to MethodDialog, so this screen never closes directly
        // on back; other keys keep the default handling.
        boolean onKeyDown;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MethodDialog();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }


    /**
     * showDialog 弹框
     */
    private void MethodDialog() {
        // When the shared order list is empty, the screen goes straight to the main screen.
        // Otherwise a confirmation dialog opens. Its confirm button opens the main screen,
        // finishes this one, stops the countdown and asks the server to cancel the whole order.
        if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
            Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            final Dialog dialog1 = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialogcard, null);
            TextView dianc = (TextView) view.findViewById(R.id.message);
            dianc.setText(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qushezhi);
            LinearLayout linearqx = (LinearLayout) view.findViewById(R.id.quxiao);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(OrdernumberConfirmActivity.this);
                    cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                        @Override
                        public void onLoadFinish(CancleOder cancleOder) {
                            if (cancleOder != null) {
                                if (cancleOder.code.equals("1")) {
                                    dialog1.dismiss();
                                    // Only a confirmed cancellation clears the shared order and
                                    // technician lists; a failure leaves them in place for other
                                    // screens.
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
                    cancleoderReq.execute("正在取消订单...", "https://api.spa-service.example/mobile-app/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
                    // The dialog is closed at once, without waiting for the cancel request to
                    // answer.
                    dialog1.dismiss();
                }
            });
            linearqx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.setContentView(view);
            dialog1.show();
        }
    }

    /**
     * 取消订单提示对话框
     */
    private void cancleOrderTipDialog() {

        // AlertDialog form of MethodDialog, with the same cancel request and the same clearing of
        // the shared lists on success.
        if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
            Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("orderNo", BraratroApplication.OrderNo);
                    RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(OrdernumberConfirmActivity.this);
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
                    cancleoderReq.execute("正在取消订单...", "https://api.spa-service.example/mobile-app/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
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
        }
    }

    /**
     * Short toast used for every user message on this screen.
     */
    public void showMessage(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    /**
     * Closes the earlier booking screens held by ActivityManager. It then unregisters from
     * EventBus before clearing handler, so onEvent cannot post to a null handler afterwards, and
     * drops pending pay and countdown messages.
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
     * 获取用户可用优惠券并默认选中
     */
    private void getData() {
        // Loads the user's coupons for this order and picks defaults. The first pass selects the
        // usable coupon matching couponCode and uses up one of the size slots, one slot per order
        // item. The second pass looks only at the first size entries and selects any usable one
        // not yet selected. Example: two items and a couponCode matching index 3 leave size 1, so
        // only index 0 is tried next.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("orderNo", BraratroApplication.OrderNo);

        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(this)
                .hashMap(hashMap)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object resultStr) {
                        // The result is cast to CounponModel, the class given to mClass below.
                        CounponModel counponModel = (CounponModel) resultStr;
                        // Code "200" means success here, unlike the "1" used by the RequestClient
                        // calls; "300" asks the user to log in.
                        if (counponModel.code.equals("200")) {
                            // deductionMoney restarts at zero, but couponJson is cleared only when
                            // coupons come back.
                            deductionMoney = 0;

                            if (counponModel.data != null) {
                                int len = counponModel.data.size();
                                if (len > 0) {
                                    // Coupons is replaced by the response list, so the picker
                                    // later gets these same objects with their isSelect flags.
                                    Coupons=counponModel.data;
                                    int size = BraratroApplication.orderSubmitInfoModelList.size();
                                    couponJson.clear();
                                    for (int i = 0; i < len; i++) {
                                        Counpon info = Coupons.get(i);
                                        if (!StringUtils.isEmpty(couponCode)) {
                                            if (couponCode.equals(info.couponNo)) {
                                                if (info.usable) {
                                                    gxCoupons(info);
                                                    size--;
                                                }
                                            }
                                        }
                                    }
                                    for (int i = 0; i < len; i++) {
                                        Counpon info = Coupons.get(i);
                                        // size holds the remaining order-item slots, so comparing
                                        // it with i limits how many leading entries this pass
                                        // considers.
                                        if (size > i) {
                                            if (info.usable) {
                                                if (!info.isSelect) {
                                                    gxCoupons(info);
                                                }
                                            }
                                        }
                                    }

                                    for (Counpon couponEntity : Coupons) {
                                        // 0现金券   1代金券
                                        if (couponEntity.discount) {
                                            couponEntity.couponType = 1;
                                        } else {
                                            couponEntity.couponType = 0;
                                        }
                                    }

                                    // Example: price "208.0" and deductionMoney 30 leave 178 to
                                    // show, while a deduction larger than the price shows zero.
                                    // The early return keeps the unticked icon below from being
                                    // set when coupons exist.
                                    Double req = Double.parseDouble(price) - deductionMoney;
                                    if (req <= 0) {
                                        mTvPayResultPrice.setText("¥" + NumberFormat.format((double) 0));
                                    } else {
                                        mTvPayResultPrice.setText("¥" + NumberFormat.format(req));
                                    }
                                    return;
                                }

                            }
                            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                        } else if (counponModel.code.equals("300")) {
                            showLoginTipDialog(counponModel.msg);
                        } else {
                            ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, counponModel.msg);
                        }
                    }
                })
                .DialgShow(true)
                .mClass(CounponModel.class)
                .url("https://micros.spa-service.example/api/marketing-my/Coupon/searchUserCoupon").build());


    }

    /**
     * Replaced on each showLoginTipDialog call.
     */
    public Dialog dialognew;

    public void showLoginTipDialog(String msg) {
        dialognew = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView dianc = (TextView) view.findViewById(R.id.message);
        dianc.setText(msg == null ? "你还未登录，是否去登录?" : msg);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If LoginActivity cannot be started, a toast shows the exception message; the
                    // dialog closes either way.
                    startActivity(new Intent(OrdernumberConfirmActivity.this, LoginActivity.class));
                } catch (Exception e) {
                    showMessage(e.getMessage());
                }
                dialognew.dismiss();
            }
        });
        dialognew.setContentView(view);
        dialognew.show();
    }

    /**
     * Marks one coupon selected, records it in couponJson and adds its value to deductionMoney.
     * couponJson keeps the coupons recorded by earlier calls, just as deductionMoney keeps what
     * earlier calls added.
     */
    private void gxCoupons(Counpon info) {
        // The title uses youhuiming only for a usable coupon with a non-empty name; every other
        // case gets the fixed label.
        if (!StringUtils.isEmpty(info.youhuiming)) {
            if (info.usable) {
                textView.setText(info.youhuiming);
            } else {
                textView.setText("我的代金券");
            }
        } else {
            textView.setText("我的代金券");
        }
        if (info.discount) {
            daijinquantext.setText("代金券折扣");
            // A discount coupon is selected only when count is "1", while a cash coupon is always
            // selected. count comes from the intent extras, and clearOrder lowers it.
            if (count.equals("1")) {
                info.isSelect = true;
            }

        } else {
            info.isSelect = true;
            daijinquantext.setText("代金券抵扣");
        }
        if (info.isSelect) {

            CouponJson coupon = new CouponJson();
            if (info.discount) {//折扣券
                // The deduction is price times one minus the ratio, formatted with "#.00".
                // Example: price 200 and discountRatio "0.85" give 30.00.
                DecimalFormat df = new DecimalFormat("#.00");
                String format = df.format(Double.parseDouble("" + Double.parseDouble(price) * (1 - Double.parseDouble(info.discountRatio))));
                deductionMoney = deductionMoney + Double.parseDouble(format);//优惠力度

                coupon.couponNo = info.couponNo;
                coupon.dsg = "";
                if (!StringUtils.isEmpty(info.discountRatio)) {
                    // For discount coupons coupon.price holds the ratio, while for cash coupons it
                    // holds the amount; clearOrder subtracts coupon.price from deductionMoney.
                    coupon.price = info.discountRatio;
                    coupon.zhekouType = "1";//0 现金抵扣  1 代金折扣
                    coupon.zhekoubi = info.discountRatio;//折扣率
                }
                coupon.type = "2";//1现金券   2 代金券
            } else {//非折扣券
                if (!StringUtils.isEmpty(info.priceContent)) {
                    // The first character of priceContent is dropped before parsing, so "¥20" adds
                    // 20.
                    deductionMoney = deductionMoney + Double.parseDouble(info.priceContent.substring(1));
                    coupon.couponNo = info.couponNo;
                    coupon.price = info.priceContent.substring(1);
                    coupon.zhekouType = "";//0 现金抵扣  1 代金折扣
                    coupon.dsg = "";
                    coupon.zhekoubi = "";//折扣率
                    coupon.type = "1";//1现金券   2 代金券

                }
            }
            // tv_electric shows the raw double, for example "¥30.0", not the two-decimal form used
            // for the price.
            tv_electric.setText("¥" + deductionMoney);
            // String.valueOf(0.0) is "0.0", so this picks the unticked icon exactly when the total
            // deduction is zero.
            if (String.valueOf(deductionMoney).equals("0.0")) {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
            } else {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
            }

            // couponJson goes out as JSON with every payment request, in the order the coupons
            // were selected.
            couponJson.add(coupon);
        }

    }


    /**
     * Whenever the screen resumes, an empty coupon amount label shows the unticked icon.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (TextUtils.isEmpty(tv_electric.getText().toString())) {
            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
        }
    }

    /**
     * A ChargeMoneyEvent fetches the balance again, which may also change which payment button is
     * preselected.
     */
    @Subscribe
    public void onEventChargeMoney(ChargeMoneyEvent event) {
        if (event!=null){
            doBalanceAndScoreRequest();
        }
    }

    /**
     * 取消技师订单，只剩一单时先弹框确认
     */
    private void MethodcancelTech(final String TechCode, final String totalPrice, final String orderUid) {

        // When the item is the last one, cancelling it empties the order, so the user confirms
        // first and is sent to the main screen. With more items the cancel request goes out at
        // once.
        if (BraratroApplication.orderSubmitInfoModelList.size() == 1) {
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialogcard, null);
            TextView dianc = (TextView) view.findViewById(R.id.message);
            dianc.setText("确定取消该订单?");
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.qushezhi);
            LinearLayout linearqx = (LinearLayout) view.findViewById(R.id.quxiao);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // clearOrder is started after finish; its callback still updates the shared
                    // order list once the server answers.
                    clearOrder(orderUid, TechCode, totalPrice);

                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    ACache.get(OrdernumberConfirmActivity.this).put("cache_json", "");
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
        } else {
            clearOrder(orderUid, TechCode, totalPrice);
        }
    }

    /**
     * AlertDialog form of MethodcancelTech, with the same steps on confirm.
     */
    private void cancelTech(final String TechCode, final String totalPrice, final String orderUid) {

        if (BraratroApplication.orderSubmitInfoModelList.size() == 1) {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("确定取消该订单?");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    clearOrder(orderUid, TechCode, totalPrice);

                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    ACache.get(OrdernumberConfirmActivity.this).put("cache_json", "");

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

    /**
     * Asks the server to cancel one technician's item. On code "1" it lowers count, undoes the
     * most recent coupon when the rules below allow, works out the amount to pay again and removes
     * the item from the shared list. A null response leaves everything unchanged.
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
                        // count is parsed as a whole number and lowered by one; for example "2"
                        // becomes "1".
                        count = String.valueOf(Integer.parseInt(count) - 1);
                        if (couponJson != null & couponJson.size() > 0) {
                            // First case: the last recorded coupon has a non-empty dsg. Its price
                            // is subtracted from deductionMoney, its entry in Coupons is
                            // unselected, and it is removed from couponJson.
                            if (!StringUtils.isEmpty(couponJson.get(couponJson.size() - 1).dsg)) {
                                CouponJson couponCount = couponJson.get(couponJson.size() - 1);
                                deductionMoney -= Double.parseDouble(couponCount.price);
                                int len = Coupons.size();

                                for (int i = 0; i < len; i++) {
                                    Counpon info = Coupons.get(i);
                                    if (info.couponNo.equals(couponCount.couponNo)) {
                                        if (StringUtils.isEmpty(couponCount.dsg)) {
                                            info.isSelect = false;
                                        } else {
                                            getData();
                                            info.isSelect = false;
                                        }
                                    }
                                }
                                couponJson.remove(couponJson.size() - 1);


                                // Once no coupon remains recorded, the icon is unticked.
                                if (couponJson.size() == 0) {
                                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                }

                                tv_electric.setText("¥" + deductionMoney + "");
                            } else
                                if (couponJson != null & couponJson.size() > 0) {
                                    // Second case: the last coupon is dropped only while
                                    // couponJson holds no more entries than there are order items,
                                    // counted before the cancelled item is removed below.
                                    if (couponJson.size() <= BraratroApplication.orderSubmitInfoModelList.size()) {

                                        CouponJson couponCount = couponJson.get(couponJson.size() - 1);
                                        deductionMoney -= Double.parseDouble(couponCount.price);

                                        int len = Coupons.size();
                                        for (int i = 0; i < len; i++) {
                                            Counpon info = Coupons.get(i);
                                            if (info.couponNo.equals(couponCount.couponNo)) {

                                                // getData fetches the coupons again and, when they
                                                // arrive, rebuilds the default selection and
                                                // deductionMoney from zero.
                                                getData();
                                                info.isSelect = false;
                                            }
                                        }

                                        couponJson.remove(couponJson.size() - 1);


                                        if (couponJson.size() == 0) {
                                            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                        }

                                        tv_electric.setText("¥" + deductionMoney + "");
                                    }
                                }


                        }

                        // Example: price "208.0" less a cancelled item of "88" gives "120.0". With
                        // deductionMoney 20 the label shows 100, and anything at or below zero
                        // shows zero.
                        double newPrice = Double.parseDouble(price) - Double.parseDouble(totalPrice);
                        price = String.valueOf(newPrice);
                        double req = newPrice - deductionMoney;
                        if (req <= 0) {
                            mTvPayResultPrice.setText("¥" + NumberFormat.format((double) 0));
                        } else {
                            mTvPayResultPrice.setText("¥" + NumberFormat.format(req));
                        }


                        // Entries whose techCode matches are removed from the shared list, which
                        // other screens read as well.
                        for (int i = 0; i < BraratroApplication.orderSubmitInfoModelList.size(); i++) {
                            if (BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(TechCode)) {
                                BraratroApplication.orderSubmitInfoModelList.remove(i);
                            }
                        }

                        // The adapter is notified so the order list redraws after the removal.
                        adapter.notifyDataSetChanged();


                    } else {
                        ToastUtil.showShortMessage(OrdernumberConfirmActivity.this, baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "https://api.spa-service.example/mobile-app/app_verify/cancelOrderByOrderUid", BaseModel.class, param);

    }


    /**
     * Runs on the main thread and forwards the countdown text to TimeHandler, which writes it into
     * mTvCountTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunCountDownTimerEvent messageEvent) {
        Message message = new Message();
        message.what = UPDATE_COUNTDOWNTIME;
        message.obj = messageEvent.getMessage();
        handler.sendMessage(message);
    }

    /**
     * When the countdown ends, the timeout dialog opens with show set to true, so its OK button
     * opens the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent) {
        // 显示提示
        ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime, true);
    }

    /**
     * Builds a new dialog on every call. The dialog ignores back and outside taps. Its OK button
     * closes it and, when show is true, opens MainActivity without finishing this screen. It
     * always returns null.
     */
    public LinearLayout ShowDialog(String msg, final boolean show) {
        Dialog dialog = null;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView dianc = (TextView) view.findViewById(R.id.message);
            dianc.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            final Dialog finalDialog = dialog;
            linearLayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    if (show) {
                        Intent intent = new Intent(OrdernumberConfirmActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
        return null;
    }

    /**
     * 处理支付宝支付
     *
     * @param str
     */
    private void aliyunPayHandler(String str) {
        // Parses the Alipay result string. On "9000" the countdown is cancelled and the order
        // detail replaces this screen; "8000" only shows a pending message and keeps the screen
        // open; any other status shows a failure toast.
        PayResult payResult = new PayResult(str);
        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
        payResult.getResult();

        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            //清除计时器
            BraratroApplication.countDownTimer.cancel();
            ToastUtil.showShortMessage(this, "支付成功");

            Bundle bd = new Bundle();
            bd.putString("orderNo", BraratroApplication.OrderNo);
            bd.putString("price", price);
            bd.putString("payMethod", "支付宝支付");
            Toorderinfo(BraratroApplication.OrderNo);

        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtil.showShortMessage(this, "支付结果确认中");
        } else {
            ToastUtil.showShortMessage(this, "支付失败");
        }
    }

    // 使用弱引用避免Handler泄漏
    public class TimeHandler extends Handler {

        /**
         * The handler is built in a field initializer, so it uses the main thread's looper and
         * handles pay results and countdown updates there. A cleared weak reference drops the
         * message.
         */
        private final WeakReference<OrdernumberConfirmActivity> mActivity;

        public TimeHandler(OrdernumberConfirmActivity activity) {
            mActivity = new WeakReference<OrdernumberConfirmActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrdernumberConfirmActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        activity.aliyunPayHandler((String) msg.obj);
                        break;
                    case UPDATE_COUNTDOWNTIME:
                        // mTvCountTime is static and may be null, so it is checked before writing.
                        if (mTvCountTime != null) {
                            mTvCountTime.setText(msg.obj.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Request code 1 is the coupon picker. Coupons, couponJson and deductionMoney are rebuilt from
     * the isSelect flags of the returned list, using the same formulas as gxCoupons but without
     * the count rule. Example: price 200, a selected cash coupon "¥20" and a discount coupon with
     * ratio "0.9" give 20 + 20.00 = 40, so 160 is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; only a null data intent skips the update.
        if (requestCode == 1) {
            if (data != null) {
                Bundle extras = data.getExtras();
                ArrayList<Counpon> couponsInfos = (ArrayList<Counpon>) extras.getSerializable("CouponsList");
                // A null or empty returned list leaves the previous coupons and deductionMoney in
                // place; only the amount to pay is worked out again.
                if (couponsInfos != null) {
                    if (couponsInfos.size() > 0) {
                        Coupons.clear();
                        Coupons.addAll(couponsInfos);
                        int len = couponsInfos.size();
                        deductionMoney = 0;
                        couponJson.clear();
                        for (int i = 0; i < len; i++) {
                            Counpon info = couponsInfos.get(i);
                            // Only entries with isSelect set become couponJson entries and add to
                            // deductionMoney.
                            if (info.isSelect) {
                                if (!StringUtils.isEmpty(info.youhuiming)) {
                                    if (info.usable) {
                                        textView.setText(info.youhuiming);
                                    } else {
                                        textView.setText("我的代金券");
                                    }
                                } else {
                                    textView.setText("我的代金券");
                                }
                                if (info.discount) {
                                    daijinquantext.setText("代金券折扣");
                                } else {
                                    daijinquantext.setText("代金券抵扣");
                                }
                                CouponJson coupon = new CouponJson();
                                if (info.discount) {//折扣券
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    String format = df.format(Double.parseDouble("" + Double.parseDouble(price) * (1 - Double.parseDouble(info.discountRatio))));
                                    deductionMoney = deductionMoney + Double.parseDouble(format);//优惠力度

                                    coupon.couponNo = info.couponNo;
                                    coupon.dsg = "";
                                    if (!StringUtils.isEmpty(info.discountRatio)) {
                                        coupon.price = info.discountRatio;
                                        coupon.zhekouType = "1";//0 现金抵扣  1 代金折扣
                                        coupon.zhekoubi = info.discountRatio;//折扣率
                                    }
                                    coupon.type = "2";//1现金券   2 代金券
                                } else {//非折扣券
                                    if (!StringUtils.isEmpty(info.priceContent)) {
                                        deductionMoney = deductionMoney + Double.parseDouble(info.priceContent.substring(1));
                                        coupon.couponNo = info.couponNo;
                                        coupon.price = info.priceContent.substring(1);
                                        coupon.zhekouType = "";//0 现金抵扣  1 代金折扣
                                        coupon.dsg = "";
                                        coupon.zhekoubi = "";//折扣率
                                        coupon.type = "1";//1现金券   2 代金券
                                    }
                                }
                                couponJson.add(coupon);

                            }
                        }
                        tv_electric.setText("¥" + deductionMoney);
                        if (String.valueOf(deductionMoney).equals("0.0")) {
                            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                        } else {
                            checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
                        }
                    }
                }
                if (deductionMoney == 0) {
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                }
                System.out.println("json" + price);

                // The amount to pay always starts again from price, so picking coupons several
                // times does not stack deductions.
                double req = Double.parseDouble(price) - deductionMoney;
                if (req <= 0) {
                    mTvPayResultPrice.setText("¥" + NumberFormat.format((double) 0));
                } else {
                    mTvPayResultPrice.setText("¥" + NumberFormat.format(req));
                }
            }
        }
    }

}
