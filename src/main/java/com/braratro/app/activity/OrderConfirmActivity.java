/*
 * Drives the order-confirmation and payment screen for the order held in BraratroApplication.
 * onCreate adds up the serviceAmount of every entry in orderSubmitInfoModelList into price, then
 * starts async requests for requirement tags, account balance and coupons whose callbacks fill the
 * views. Coupon choices accumulate in deductionMoney and couponJson, and the amount due is shown
 * as price minus deductionMoney in mTvPayResultPrice. Confirming payment first submits the
 * requirement notes, then branches on which of the three payment radio buttons is checked. Several
 * steps read amounts back from TextViews by dropping the first character, so those texts must keep
 * a one-character currency prefix.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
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
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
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
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.CouponsInfo;
import com.braratro.app.vo.model.MyCouponsResult;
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

public class OrderConfirmActivity extends FragmentActivity {

    @Bind(R.id.list_book_stores)
    NestedListView mListBookStores;

    @Bind(R.id.iv_back)
    ImageView ivBack;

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
    @Bind(R.id.textView)
    TextView textView;

    /**
     * Running total of applied coupon deductions. getMyCoupons and onActivityResult reset and
     * rebuild it, gxCoupons adds to it and clearOrder subtracts from it.
     */
    double deductionMoney = 0.00;// 抵扣金额

    /**
     * Message codes for TimeHandler: SDK_PAY_FLAG carries the payment SDK's result string and
     * UPDATE_COUNTDOWNTIME carries countdown text. onDestroy removes pending messages of both
     * kinds.
     */
    private  static  final int SDK_PAY_FLAG = 1;
    private static final int UPDATE_COUNTDOWNTIME = 2;

    /**
     * The one dialog reused by ShowDialog(String); it is set back to null only when its OK button
     * is tapped.
     */
    private Dialog dialog = null;
    /**
     * Order total as a decimal string from getSumPrice. clearOrder lowers it when a technician is
     * removed, and every discount and amount due is derived from it.
     */
    private String price = "";// 订单金额
    private String userId = "";
    /**
     * Created with the activity and set to null in onDestroy. This is why the pay thread copies it
     * to a local before checking and sending.
     */
    private TimeHandler handler = new TimeHandler(this);
    private ChoiceServiceAdapter adapter;

    /**
     * Static so TimeHandler can write to it without the activity. It is reassigned in each
     * onCreate, so it points at the most recently created screen's view.
     */
    public static TextView mTvCountTime = null;// 计时时间文本控件

    private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private int width;
    private int height;
    /**
     * A quarter of the screen width, handed to the requirement-tag adapter when loaddata's
     * response arrives.
     */
    private int width1;

    @Bind(R.id.beizhu)
    EditText beizhu;
    @Bind(R.id.num)
    TextView num;

    /**
     * Coupons available for this order, replaced by the coupon response or by the list returned
     * from MyCouponsActivity. Each entry's isSelect flag records whether it is applied.
     */
    private ArrayList<CouponsInfo> CouponsList = new ArrayList<>();
    private Bundle couponbd;//传给优惠券页面的数据

    /**
     * prompt, couponCode and count come from the launching intent and stay null without extras.
     * prompt is the pay-confirmation message and couponCode names a coupon to apply first. count
     * is compared with "1" in gxCoupons and parsed as an integer in clearOrder.
     */
    private String prompt;
    private Bundle  bundle;
    private String couponCode;//券号
    private String count;
    @Bind(R.id.btn_to_charge)
    TextView btn_to_charge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Registered before any request starts so countdown and recharge events are received;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Binding must precede loaddata and every other use of the annotated fields, which are
        // null until this call.
        ButterKnife.bind(this);

        loaddata();

        // The recharge button is hidden when the stored member level is empty or "0"; any other
        // level leaves it visible.
        String level = PreferenceUtil.getSharedPreference("memberlevel");
        if (!StringUtils.isEmpty(level)) {
            if (level.equals("0")) {
                btn_to_charge.setVisibility(View.GONE);
            }
        } else {
            btn_to_charge.setVisibility(View.GONE);
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // The loaddata callback reads width1, so it must be set before that response is handled.
        width1 = width / 4;

         bundle = getIntent().getExtras();
        if (bundle != null) {
            couponCode = bundle.getString("couponCode");
            prompt = bundle.getString("prompt");
            count = bundle.getString("count");
        }

        mTvCountTime = (TextView) findViewById(R.id.tv_count_time);

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancleOrderTipDialog();
            }
        });

        BraratroApplication applicationContext = (BraratroApplication) getApplicationContext();
        // userId must be read before getMyCoupons and doBalanceAndScoreRequest, because both put
        // it into their request parameters.
        userId = PreferenceUtil.getSharedPreference("userId");
        adapter = new ChoiceServiceAdapter(this);

        getMyCoupons();


        doBalanceAndScoreRequest();

        // Deleting a technician row in the list adapter goes through cancelTech, which asks for
        // confirmation only when it is the last row.
        adapter.setCallBack(new OrderDeleteCallBack() {
            @Override
            public void Delete( String technicianId, String totalPrice, String orderUid) {

                cancelTech(technicianId,totalPrice,orderUid);
            }
        });

        // The adapter is attached only when the shared order list has entries. With an empty list
        // the list view has no adapter and the total is 0.
        if (BraratroApplication.orderSubmitInfoModelList.size() != 0) {
            adapter.setList(BraratroApplication.orderSubmitInfoModelList);
            mListBookStores.setAdapter(adapter);
        }
        // Example: service amounts "120" and "80.5" give price "200.5", which is displayed
        // formatted with the currency prefix. The coupon callback reads price, so this must be
        // assigned before that response is handled.
        price = String.valueOf(getSumPrice());
        mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.valueOf(Double.parseDouble(price))));

        // Tapping the balance text refetches the balance, which may also preselect a different
        // payment method.
        mTvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBalanceAndScoreRequest();
            }
        });

        init();
        // The counter only updates while the note is non-empty, so clearing the field leaves the
        // last count shown.
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int number = s.toString().length();
                if (number > 0) {
                    num.setText(number + "/100");
                }
            }
        });

    }

    /**
     * Keeps the three payment radio buttons mutually exclusive by hand: checking one unchecks the
     * other two. The unchecks are posted to each view's queue, so they run after the current
     * callback returns. The unchecked callbacks they trigger do nothing, because every listener
     * acts only when b is true.
     */
    private void init() {
        mRbtnWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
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
                if (b) {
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

                    // Compares balance with the amount due by parsing both TextViews after their
                    // first character. Example: "¥50.00" against "¥80.00" gives 50 >= 80 false, so
                    // the warning shows and the button is unchecked again. That uncheck re-enters
                    // this listener with b false, which does nothing.
                    boolean b1 = Double.parseDouble(mTvBalance.getText().toString().substring(1)) >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1));
                    if (!b1) {
                        showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
                        mRbtnMemberBalance.setChecked(false);
                    }
                }
            }
        });
    }


    /**
     * Sums the serviceAmount strings of the shared order list. An empty list gives 0, and an entry
     * that does not parse as a number throws.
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

    /**
     * Handles the three views from the annotation and the view binder. Confirming payment requires
     * one payment method to be checked first.
     */
    @OnClick({R.id.btn_to_charge, R.id.rl_my_electric, R.id.btn_confirm_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_pay:
                if (isSelectePayMethod()) {// 确认支付
                    showExecutePayDialog();
                } else {
                    showMessage("你未选择支付方式");
                }
                break;
            case R.id.btn_to_charge:
                Intent intent = new Intent(this, MyReChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_electric:

                // The coupon picker opens only when coupons were loaded. It receives the coupon
                // list, the number of order entries, the order number and the intent's couponCode
                // and count. Its result comes back through onActivityResult with request code 1.
                if (CouponsList.size() > 0) {
                    couponbd = new Bundle();
                    couponbd.putSerializable("CouponsList", CouponsList);
                    couponbd.putInt("quantity", BraratroApplication.orderSubmitInfoModelList.size());
                    couponbd.putString("orderNo", BraratroApplication.OrderNo);
                    couponbd.putString("couponCode", couponCode);
                    couponbd.putString("count", count);
                    Intent intent2 = new Intent(this, MyCouponsActivity.class);
                    intent2.putExtras(couponbd);
                    startActivityForResult(intent2, 1);
                } else {
                    ShowDialog("暂无可用优惠券！");
                }
                break;
            default:
                break;
        }
    }
    /**
     * While the dialog field is non-null, a later call re-shows the existing dialog with the
     * message it was built with. Only its OK button dismisses it and clears the field, so the next
     * call builds a new dialog with the new message. Always returns null.
     */
    public LinearLayout ShowDialog(String msg) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            linearLayou.setOnClickListener(new View.OnClickListener() {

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
    /**
     * Asks for confirmation before paying, using the prompt from the intent as the message. With
     * no order entries it shows a message and pays nothing.
     */
    private void showExecutePayDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(prompt);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Empties the cache_json entry in ACache as payment begins; cancelTech clears
                    // the same entry when the order is abandoned.
                    ACache.get(OrderConfirmActivity.this).put("cache_json", "");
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
     * Sends the requirement notes first, then picks one payment path. A checked balance button
     * always returns here, even when it only shows the insufficient-balance message. Otherwise an
     * amount due of at most 0.0001 still goes through executeBalancePay. Example: price 100 with
     * 100 deducted shows "¥0.00", which parses to 0, so the balance endpoint settles the order.
     * Larger amounts go to Alipay or WeChat, whichever is checked.
     */
    private void executePay() {

        submitrequest();

        if (mRbtnMemberBalance.isChecked()) {
            // Checked again because the balance or amount due may have changed since the radio
            // button was checked.
            boolean b = Double.parseDouble(mTvBalance.getText().toString().substring(1)) >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1));
            if (b) {
                executeBalancePay();
            } else {
                showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
            }
            return;
        }
        if (Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1))<=0.0001) {
            executeBalancePay();
            return;
        }else {
            if (mRbtnAlipay.isChecked()) {
                executeAlipayPay();

            }
            if (mRbtnWechat.isChecked()) {
                execuWechatPay();
            }
        }




    }

    /**
     * Rebuilt on every submitrequest call from the selected entries of list.
     */
    private List<String> questid = new ArrayList<>();

    /**
     * Requirement tags appended by each loaddata response. It holds the same objects given to the
     * tag adapter, so isselect flags changed on those objects are what submitrequest reads.
     */
    private List<QuestModel.QuestList> list = new ArrayList<>();

    /**
     * 提交需求
     */
    private void submitrequest() {

        // Collects the ids of tags whose isselect is set and posts them as a JSON array together
        // with the note text. Nothing is sent when no tag is selected and the note is empty. Any
        // exception is caught and discarded, so a failure here never stops the payment that
        // executePay starts next.
        try{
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

            HashMap<String, String> params = new HashMap<>();
            params.put("orderNo", BraratroApplication.OrderNo);
            params.put("id", new Gson().toJson(questid));
            params.put("beizhu", beizhu.getText().toString());

            RequestClient<BaseModel> req = new RequestClient<BaseModel>(OrderConfirmActivity.this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                @Override
                public void onLoadFinish(BaseModel result) {
                    // A code other than "1" only shows the server message; the payment started by
                    // executePay goes ahead regardless.
                    if (result != null) {


                        if (!result.code.equals("1")) {
                            ToastUtil.showShortMessage(OrderConfirmActivity.this, result.msg);
                        }
                    } else {
                        showMessage("请求失败！");
                    }

                }
            });
            req.execute("加载中...", "http://app-api.example/shop-app/app/SubmitIndentxuqiu", BaseModel.class, params);
        }
        }catch (Exception e){
           e.getMessage();
        }
    }

   /**
    * Applied coupons in the form the payment endpoints expect, serialized to JSON by every payment
    * path. gxCoupons and onActivityResult build it, and clearOrder removes entries from its end.
    */
   private ArrayList<CouponJson> couponJson = new ArrayList<>();//--优惠券


    /**
     * Requests payment data with payType "1", the order number and the applied coupons. On code
     * "1" it copies the server's tranData, merSignMsg and merCert into a ThirdPayReq and hands it
     * to AliPayAPI. Otherwise it shows the server message or a failure toast.
     */
    private void AlipayPay() {

        HashMap<String, String> params = new HashMap<>();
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
                        AliPayAPI.getInstance().doAliPay(OrderConfirmActivity.this, alireq);
                    } else {
                        ToastUtil.showShortMessage(OrderConfirmActivity.this, result.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(OrderConfirmActivity.this, "支付失败...");
                }
            }
        });
        req.execute("支付请求中...", "http://pay-api.example/shopPay/orderPay", NewWxModel.class, params);
    }

    /**
     * Makes no request itself. It passes the order number, the coupons as JSON, the origin flag
     * and the amount due without its currency character to WechatPayActivity, which carries out
     * the payment.
     */
    private void execuWechatPay() {
        Bundle bd = new Bundle();
        bd.putString("outTradeNo", BraratroApplication.OrderNo);
        bd.putString("couponNo", new Gson().toJson(couponJson));
        bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bd.putString("resultprice", mTvPayResultPrice.getText().toString().substring(1));
        Intent intent = new Intent(OrderConfirmActivity.this, WechatPayActivity.class);
        intent.putExtras(bd);
        startActivity(intent);
    }
    /**
     * Fetches requirement tags with no parameters. On code "1" it sets a horizontal layout and
     * appends the tags to list. It creates the adapter once with the first response and width1;
     * later responses only notify that adapter.
     */
    private void loaddata() {
        HashMap<String, String> params = new HashMap<>();

        RequestClient<QuestModel> req = new RequestClient<>(OrderConfirmActivity.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
            @Override
            public void onLoadFinish(QuestModel result) {

                if (result != null) {
                    if (result.code.equals("1")) {

                      LinearLayoutManager ms= new LinearLayoutManager(OrderConfirmActivity.this);
                        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                           recycler.setLayoutManager(ms);


                        if (result.xuqiu.size() > 0) {
                            list.addAll(result.xuqiu);
                        }

                        if (confirmtvRecyclerAdapter == null) {
                            confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(OrderConfirmActivity.this, result.xuqiu, width1);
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

        req.execute("加载中...", "http://app-api.example/shop-app/app/customer_xuqiu", QuestModel.class, params);
    }

    /**
     * Gets a signed parameter string for the order and coupons. It then calls PayTask.pay on a new
     * thread, because that call blocks until the payment UI finishes. The result string returns to
     * the main thread as an SDK_PAY_FLAG message handled by aliyunPayHandler.
     */
    private void executeAlipayPay() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("outTradeNo", BraratroApplication.OrderNo);
        params.put("couponJson", new Gson().toJson(couponJson));


        RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(OrderConfirmActivity.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {

                        final String signParam = result.param;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                                String result = alipay.pay(signParam, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Copied to a local so the null check and the send use the same
                                // reference. onDestroy may null the field in the meantime, and
                                // then the result is dropped.
                                TimeHandler payHandler = handler;
                                if (payHandler != null) {
                                    payHandler.sendMessage(msg);
                                }
                            }
                        };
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
        req.execute("支付宝支付中...", "http://app-api.example/shop-app/app/AlipayParam", AlipayPayResult.class, params);
    }

    /**
     * Settles the order from the account with type "0" and the applied coupons. On code "1" it
     * stops the shared countdown, shows the remaining balance from the response and opens the
     * order detail, which also finishes this screen. Any other outcome only shows a message.
     */
    private void executeBalancePay() {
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

                        BraratroApplication.countDownTimer.cancel();
                        mTvBalance.setText("¥" + result.money);
                        Bundle bd = new Bundle();
                        bd.putString("orderNo", BraratroApplication.OrderNo);
                        bd.putString("price", price);
                        bd.putString("payMethod", "余额支付");
                        bd.putString("tip", result.tip);

                        Toorderinfo( BraratroApplication.OrderNo  );


                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("余额支付失败...");
                }
            }
        });
        req.execute("余额支付中...", "http://app-api.example/shop-app/app_verify/orderByBalance_july", BalancePayResult.class, params);
    }

    /**
     * Opens the order detail with the order number and laiyuan "1", then finishes this activity so
     * back does not return to the paid order.
     */
    private  void       Toorderinfo(String orderNo){
        Intent intent = new Intent(this, NewOrderDetailActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("laiyuan","1");
        startActivity(intent);
        finish();
    }

    /**
     * True when any of the three payment buttons is checked; init keeps at most one checked at a
     * time.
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
     * Fetches the account, shows balance plus gift balance, and preselects balance if the sum
     * covers the amount due, otherwise WeChat. Example: balance "30" and giftBalance "25.5" give
     * 55.5, so with "¥50.00" due the balance button is checked. An empty balance shows ¥0.00 and
     * selects nothing, and an empty giftBalance counts as 0. Called from onCreate, from a tap on
     * the balance text and after a ChargeMoneyEvent.
     */
    private void doBalanceAndScoreRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);// 用户id

        RequestClient<BalanceAndScore> req = new RequestClient<BalanceAndScore>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            @Override
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null) {
                    Double b = 0.0;
                    if (!StringUtils.isEmpty(result.balance)) {
                        Double a = Double.parseDouble(result.balance);
                        if (!StringUtils.isEmpty(result.giftBalance)) {
                            b = Double.parseDouble(result.giftBalance);
                        }

                        Double sum = a + b;
                        boolean bb = sum >= Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1));
                        if (bb) {// 账户余额大于等于订单金额直接选择余额支付
                            // Posted, so it runs after mTvBalance is updated below, and the
                            // balance listener's own comparison then sees the new sum.
                            mRbtnMemberBalance.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRbtnMemberBalance.setChecked(true);
                                }
                            });

                        } else {// 否则选择微信支付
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
        req.execute("正在获取数据...", "http://app-api.example/shop-app/app_verify/searchAccountInfoByUserId", BalanceAndScore.class, params);
    }

    /**
     * Back always opens the cancel-order dialog and is consumed, so it never finishes the activity
     * directly.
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
     * With no order entries it goes straight to MainActivity. Otherwise, confirming leaves for
     * MainActivity at once, stops the countdown and then asks the server to cancel by order
     * number. Dialog texts come from BraratroApplication.hint, with literal fallbacks when those
     * are null.
     */
    private void cancleOrderTipDialog() {
        if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
            Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
        builder.setTitle("温馨提示");
        builder.setPositiveButton(BraratroApplication.hint.option_cancel == null ? "确认" : BraratroApplication.hint.option_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

                // The shared timer may be null, so it is checked before cancelling.
                if (BraratroApplication.countDownTimer != null) {
                    BraratroApplication.countDownTimer.cancel();
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("orderNo", BraratroApplication.OrderNo);

                RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(OrderConfirmActivity.this);
                cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
                    @Override
                    public void onLoadFinish(CancleOder cancleOder) {
                        if (cancleOder != null) {
                            // Only a successful cancel clears the shared order and technician
                            // lists; on failure they keep their entries.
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
                cancleoderReq.execute("正在取消订单...", "http://app-api.example/shop-app/app_verify/cancelOrderByOrderNo", CancleOder.class, params);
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

    public void showMessage(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    /**
     * Also closes earlier booking screens held by ActivityManager and unregisters from EventBus to
     * match onCreate. It clears pending handler messages before dropping the handler, so a late
     * pay result or countdown tick never reaches this screen.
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
     * 获取优惠券
     */
    private void getMyCoupons() {

        // Loads coupons for this user and order with type "0", then chooses which to apply
        // automatically.
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("orderNo", BraratroApplication.OrderNo);
        param.put("type", "0");
        RequestClient<MyCouponsResult> couponsReq = new RequestClient<>(OrderConfirmActivity.this);
        couponsReq.setOnLoadCompleteListener(new OnLoadFinishListener<MyCouponsResult>() {
            @Override
            public void onLoadFinish(MyCouponsResult myCouponsResult) {

                if (myCouponsResult != null) {
                    if (myCouponsResult.code.equals("1")) {

                        // Each successful response rebuilds the deduction from zero, so clearOrder
                        // can call this again without counting coupons twice.
                        deductionMoney = 0.00;
                        if (myCouponsResult.list!=null) {


                        int len = myCouponsResult.list.size();
                        if (len > 0) {

                            CouponsList = myCouponsResult.list;
                            // ss starts as the number of order entries, one coupon slot per entry.
                            // It drops by one when the intent's couponCode is applied.
                            int ss = BraratroApplication.orderSubmitInfoModelList.size();

                            couponJson.clear();

                            // First pass: the coupon whose couponNo equals the intent's couponCode
                            // is applied before any other, if its use is "1".
                            for (int i = 0; i < len; i++) {
                                CouponsInfo info = CouponsList.get(i);
                                if (!StringUtils.isEmpty(couponCode)) {

                                    if (couponCode.equals(info.couponNo)) {
                                        if (info.use.equals("1")) {
                                            gxCoupons(info);
                                            ss -= 1;
                                        }
                                    }
                                }
                            }

                            // The second pass looks only at list positions below ss, so with three
                            // entries and couponCode applied, only indices 0 and 1 are considered.
                            // A usable, unselected coupon with an empty dsg is applied and the
                            // loop continues. One whose dsg is "102" is applied and ends the loop,
                            // and any other dsg is skipped.
                            for (int i = 0; i < len; i++) {
                                CouponsInfo info = CouponsList.get(i);
                                if (ss > i) {
                                    if (info.use.equals("1")) {

                                        if (!info.isSelect) {
                                            if (!StringUtils.isEmpty(info.dsg)) {
                                                if (info.dsg.equals("102")) {
                                                    gxCoupons(info);
                                                    break;
                                                }
                                            } else {
                                                gxCoupons(info);
                                            }

                                        }
                                    }
                                }
                            }

                            // Sets couponType for the picker: dsg "102" gives 2, and percentage
                            // "1" gives 1 and wins when both match. Both empty gives 0, and other
                            // combinations keep the existing value.
                            for (CouponsInfo couponEntity : CouponsList) {

                                if (StringUtils.isNotNull(couponEntity.dsg)) {

                                    if (couponEntity.dsg.equals("102")) {
                                        couponEntity.couponType = 2;
                                    }
                                }

                                if (StringUtils.isNotNull(couponEntity.percentage)) {

                                    if (couponEntity.percentage.equals("1")) {
                                        couponEntity.couponType = 1;
                                    }
                                }

                                if (StringUtils.isEmpty(couponEntity.dsg)&&StringUtils.isEmpty(couponEntity.percentage)) {

                                    couponEntity.couponType = 0;
                                }
                            }

                            // Example: price "200.0" with 40 deducted shows 160. The return skips
                            // the unchecked-icon update below, which runs only when the list is
                            // null or empty.
                            Double a = Double.parseDouble(price);
                            Double b = 0.00;

                            b = a - deductionMoney;
                            mTvPayResultPrice.setText("¥" + NumberFormat.format(b));


                            return;
                        }
                        }
                        checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);

                    } else if (myCouponsResult.code.equals("22")||myCouponsResult.code.equals("23")) {
                        showLoginTipDialog();
                    }

                }
            }
        });
        couponsReq.execute("正在加载...", "http://app-api.example/shop-app/app/searchUserIdCoupon_July", MyCouponsResult.class, param);

    }




    /**
     * 未登录弹框
     */
    public void showLoginTipDialog() {
        // Builds a new dialog on every call and keeps it in dialognew so the OK handler can
        // dismiss it. OK opens LoginActivity and shows the exception message if that launch
        // throws.
        dialognew = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(BraratroApplication.hint.login_lose == null ? "你还未登录，是否去登录?" : BraratroApplication.hint.login_lose);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    startActivity(new Intent(OrderConfirmActivity.this, LoginActivity.class));
                } catch (Exception e) {
                    showMessage(e.getMessage());
                }
                dialognew.dismiss();
            }
        });
        dialognew.setContentView(view);
        dialognew.show();
    }

    public Dialog dialognew ;

    /**
     * Applies one coupon: updates the coupon labels, decides whether it is selected, and if so
     * adds its deduction and appends a CouponJson entry. A percentage coupon is selected only when
     * percentage is "1" and count is "1"; a coupon without percentage is always selected. A
     * percentage deduction is price times one minus percentageno; a fixed coupon deducts its
     * price. onActivityResult repeats this calculation, so both must change together.
     */
    private void     gxCoupons(CouponsInfo info){


        if (!StringUtils.isEmpty(info.youhuiming)) {
            if (info.use.equals("1")) {
                textView.setText(info.youhuiming);
            } else {
                textView.setText("我的代金券");
            }
        } else {

            textView.setText("我的代金券");
        }

        if (!StringUtils.isEmpty(info.percentage)) {

            daijinquantext.setText("代金券折扣");
        } else {
            daijinquantext.setText("代金券抵扣");
        }

        if (!StringUtils.isEmpty(info.percentage)) {
            if (info.percentage.equals("1")) {

                if (count.equals("1")) {
                    info.isSelect = true;
                }
            }
        } else {
            info.isSelect = true;
        }
        if (info.isSelect) {

            CouponJson info1 = new CouponJson();
            if (!StringUtils.isEmpty(info.percentage)) {

                if (info.percentage.equals("1")) {


                    DecimalFormat df = new DecimalFormat("#.00");
                    // The product is formatted to two decimals and parsed back, so the deduction
                    // is rounded. Example: price 199.99 with percentageno "0.85" gives 29.9985,
                    // which becomes 30.00.
                    String str = df.format(Double.parseDouble("" + Double.parseDouble(price) * (1 - Double.parseDouble(info.percentageno))));// 保留两位小数
                    deductionMoney += Double.parseDouble(str);
                    info1.couponNo = info.couponNo;
                    info1.dsg = info.dsg;
                    if (!StringUtils.isEmpty(info.percentageno)) {
                        info1.price = info.percentageno;
                        info1.zhekouType = "1";
                        info1.zhekoubi = info.percentageno;
                    }
                    info1.type = "2";

                }
            } else {
                deductionMoney += Double.parseDouble(info.price);
                info1.couponNo = info.couponNo;
                info1.price = info.price;
                info1.zhekouType = "";
                info1.dsg = info.dsg;
                info1.zhekoubi = "";
                info1.type = "1";

            }
            // Shows the raw double, so a deduction of 40 appears as "¥40.0". The icon is unchecked
            // only while the total prints as "0.0".
            tv_electric.setText("¥" + deductionMoney);
            if (String.valueOf(deductionMoney).equals("0.0")) {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);

            } else {
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);

            }
            couponJson.add(info1);
        }

    }


    /**
     * Resets the coupon icon to unchecked whenever the deduction text is empty on resume.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (TextUtils.isEmpty(tv_electric.getText().toString())) {
            checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
        }

    }

    /**
     * Posted after a recharge elsewhere. Refetching the balance may switch the preselected payment
     * method.
     */
    @Subscribe
    public void onEventChargeMoney(ChargeMoneyEvent event) {
        if (event != null) {
            doBalanceAndScoreRequest();
        }

    }



    /**
     * Called from the list adapter's delete callback. Removing the only entry ends the order, so
     * it asks first, then goes to MainActivity, calls clearOrder, stops the countdown and clears
     * cache_json. With several entries, clearOrder runs without asking.
     */
    private void cancelTech(final String TechCode, final String totalPrice  , final String orderUid) {
        if (BraratroApplication.orderSubmitInfoModelList.size() == 1 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定取消该订单?");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    clearOrder(orderUid,TechCode,totalPrice);

                    if (BraratroApplication.countDownTimer != null) {
                        BraratroApplication.countDownTimer.cancel();
                    }
                    ACache.get(OrderConfirmActivity.this).put("cache_json", "");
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
            clearOrder(orderUid,TechCode,totalPrice);
        }
    }



    /**
     * Cancels one technician's part of the order by orderUid and employee number. On code "1" it
     * updates local state: count drops by one, the last applied coupon and its deduction are
     * removed, price drops by totalPrice, and the amount due is recomputed.
     */
    private void clearOrder(String orderUid, final String TechCode, final String totalPrice){

        HashMap<String, String> param = new HashMap<>();
        param.put("orderUid", orderUid);//要清空的订单号
        param.put("employeeNum", TechCode);

        RequestClient<BaseModel> req = new RequestClient<BaseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {

                        // count must hold an integer string here. gxCoupons reads it again when
                        // the coupons are reloaded.
                        count = String.valueOf(Integer.parseInt(count)-1);
                        if (couponJson != null  & couponJson.size()>0) {

                            // Only the last entry of couponJson is undone. With a dsg it is always
                            // removed; without one it is removed only when couponJson has no more
                            // entries than the order list, which still includes the technician
                            // being removed. Both branches reload coupons through getMyCoupons,
                            // whose response rebuilds deductionMoney from zero.
                            if (!StringUtils.isEmpty(couponJson.get(couponJson.size()-1).dsg)) {

                                CouponJson deleteJson = couponJson.get(couponJson.size() - 1);
                                deductionMoney=deductionMoney - Double.parseDouble(deleteJson.price);
                                int len=CouponsList.size();
                                for(int i=0;i<len;i++){
                                    CouponsInfo info = CouponsList.get(i);
                                    if(info.couponNo.equals(deleteJson.couponNo)){

                                        if (StringUtils.isEmpty(deleteJson.dsg)) {
                                            info.isSelect = false;
                                        }else {
                                            getMyCoupons();
                                            info.isSelect = false;
                                        }
                                    }
                                }

                                couponJson.remove(couponJson.size() - 1);
                                if (couponJson.size()==0){
                                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                }
                                tv_electric.setText("¥" + deductionMoney);
                            } else if (couponJson != null  & couponJson.size()>0 && couponJson.size()<=BraratroApplication.orderSubmitInfoModelList.size()) {

                                CouponJson deleteJson = couponJson.get(couponJson.size() - 1);
                                deductionMoney=deductionMoney - Double.parseDouble(deleteJson.price);

                                int len=CouponsList.size();
                                for(int i=0;i<len;i++){
                                    CouponsInfo info = CouponsList.get(i);
                                    if(info.couponNo.equals(deleteJson.couponNo)){

                                            getMyCoupons();
                                            info.isSelect = false;
                                    }
                                }

                                couponJson.remove(couponJson.size() - 1);
                                if (couponJson.size()==0){
                                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
                                }
                                tv_electric.setText("¥"+deductionMoney);
                                }
                            }
                            // Example: price "300.0", totalPrice "100" and 20 still deducted give
                            // price "200.0" and 180 due.
                            double a = Double.parseDouble(price) - Double.parseDouble(totalPrice);

                            price = String.valueOf(a);
                            double b = 0.00;
                            b = a - deductionMoney;
                            mTvPayResultPrice.setText("¥" + com.braratro.app.util.NumberFormat.format(Double.valueOf(b)));




                        // Drops the shared entries whose techCode equals TechCode and refreshes
                        // the list adapter.
                        for (int i = 0; i < BraratroApplication.orderSubmitInfoModelList.size(); i++) {
                            if (BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(TechCode)) {
                                BraratroApplication.orderSubmitInfoModelList.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();









                    } else {
                        ToastUtil.showShortMessage(OrderConfirmActivity.this, baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "http://app-api.example/shop-app/app_verify/cancelOrderByOrderUid", BaseModel.class, param);

    }

    /**
     * Countdown ticks arrive on the main thread and are relayed through the handler to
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
     * When the countdown ends, a blocking dialog reports the timeout, and its OK button returns to
     * MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent){

        ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime,true );

    }

    /**
     * Unlike ShowDialog(String), this builds a fresh local dialog on every call, and neither back
     * nor a tap outside closes it. OK dismisses it and, when show is true, opens MainActivity.
     * Returns null.
     */
    public LinearLayout ShowDialog(String msg,boolean show) {
        Dialog dialog = null;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            final Dialog finalDialog = dialog;
            linearLayou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    if (show) {
                        Intent intent = new Intent(OrderConfirmActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
        return null;
    }

    // 处理支付宝支付结果
    private void aliyunPayHandler(String msg){
        // Parses the SDK result string and reads its status. "9000" counts as success: it stops
        // the countdown and opens the order detail. "8000" only reports that the result is being
        // confirmed, and anything else shows a failure toast.
        PayResult payResult = new PayResult(msg);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            BraratroApplication.countDownTimer.cancel();
            ToastUtil.showShortMessage(this, "支付成功");
            Bundle bd = new Bundle();
            bd.putString("orderNo",  BraratroApplication.OrderNo);
            bd.putString("price", price);
            bd.putString("payMethod", "支付宝支付");

            Toorderinfo( BraratroApplication.OrderNo  );


        } else if(TextUtils.equals(resultStatus, "8000")){

            ToastUtil.showShortMessage(this, "支付结果确认中");

        }else {
            ToastUtil.showShortMessage(this, "支付失败");

        }
    }


    /**
     * Holds the activity through a weak reference so queued messages do not keep it alive, and
     * ignores messages once it is collected. SDK_PAY_FLAG goes to aliyunPayHandler, and
     * UPDATE_COUNTDOWNTIME writes its text into the static mTvCountTime.
     */
    public class TimeHandler extends Handler {
        private final WeakReference<OrderConfirmActivity> mActivity;

        public TimeHandler(OrderConfirmActivity activity) {
            mActivity = new WeakReference<OrderConfirmActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            final OrderConfirmActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        activity.aliyunPayHandler((String)msg.obj);
                        break;
                    case UPDATE_COUNTDOWNTIME:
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
     * Takes the coupon list back from MyCouponsActivity (request code 1) and recomputes every
     * applied coupon from the returned isSelect flags. It uses gxCoupons' formulas but skips the
     * count check. Example: fixed coupons "10" and "5" selected with price "200.0" give a
     * deduction of 15 and 185 due. If the returned list is null or empty, the previous deduction
     * is kept and only the amount due is recomputed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            Bundle bd;
            bd = data.getExtras();
            ArrayList<CouponsInfo> couponsInfos = (ArrayList<CouponsInfo>) bd.getSerializable("CouponsList");

            if (couponsInfos != null && couponsInfos.size() > 0) {
                CouponsList.clear();
                CouponsList.addAll(couponsInfos);
                int len =couponsInfos.size();
                deductionMoney = 0.00;
                couponJson.clear();

                for (int i = 0; i < len; i++) {

                    CouponsInfo info = couponsInfos.get(i);
                    if (info.isSelect) {

                        if (!StringUtils.isEmpty(info.youhuiming)) {
                            if (info.use.equals("1")) {
                                textView.setText(info.youhuiming);
                            } else {
                                textView.setText("我的代金券");
                            }
                        } else {
                            textView.setText("我的代金券");
                        }

                        if (!StringUtils.isEmpty(info.percentage)) {

                            daijinquantext.setText("代金券折扣");
                        } else {
                            daijinquantext.setText("代金券抵扣");
                        }


                        CouponJson info1 = new CouponJson();
                        if (!StringUtils.isEmpty(info.percentage)) {

                            if (info.percentage.equals("1")) {


                                DecimalFormat df = new DecimalFormat("#.00");
                                String str = df.format(Double.parseDouble("" + Double.parseDouble(price) * (1 - Double.parseDouble(info.percentageno))));// 保留两位小数
                                deductionMoney += Double.parseDouble(str);
                                info1.couponNo = info.couponNo;
                                info1.dsg = info.dsg;
                                if (!StringUtils.isEmpty(info.percentageno)) {
                                    info1.price = info.percentageno;
                                    info1.zhekouType = "1";
                                    info1.zhekoubi = info.percentageno;
                                }
                                info1.type = "2";

                            }
                        } else {
                            deductionMoney += Double.parseDouble(info.price);
                            info1.couponNo = info.couponNo;
                            info1.price = info.price;
                            info1.zhekouType = "";
                            info1.dsg = info.dsg;
                            info1.zhekoubi = "";
                        info1.type = "1";
                         }
                        couponJson.add(info1);


                    }


                }

                tv_electric.setText("¥" + deductionMoney);

                if (String.valueOf(deductionMoney).equals("0.0")) {
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);

                } else {
                    checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);

                }

            }
            // Also covers an empty returned list with no deduction, so the icon is reset whichever
            // branch ran.
            if (deductionMoney==0.0){
                checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
            }

            System.out.println("json"+price);

            Double a=Double.parseDouble(price);
            Double b=0.00;

            b=a-deductionMoney;
            mTvPayResultPrice.setText("¥"+ com.braratro.app.util.NumberFormat.format(Double.valueOf(b)));
        }
    }
}
