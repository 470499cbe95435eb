/*
 * Shows one order's details. onCreate takes the order number from the Intent, loads the order from
 * the server with the stored token, and fills the price, payment-type, service-commitment and
 * item-list views. It then keeps a countdown to each item's arrival time. A one-minute Timer
 * thread rewrites the countdown text in the shared list and posts UPDATE to a main-thread Handler,
 * which refreshes the adapter. A ServicesCommentEvent sets a flag that makes the order reload when
 * the activity restarts, and a non-empty laiyuan extra changes the title and sends back navigation
 * to MainActivity.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.user.order.ChouJiangActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.R;
import com.braratro.app.adapter.OrderDetailAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.OrderDetailResult;
import com.braratro.app.vo.model.OrderServicesMemberInfo;
import com.braratro.app.widget.NestedListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述:订单详情
 */
public class OrderDetailActivity extends CommonTitleActivity implements View.OnClickListener {

    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tv_pay)
    TextView tv_pay;
    @Bind(R.id.list_book_stores)
    NestedListView listBookStores;
    private String token;
    private String orderNo;
    private OrderDetailAdapter adapter;
    @Bind(R.id.PreferentialDeduction)
    LinearLayout preferentialDeduction;
    @Bind(R.id.pay_type)
    TextView payType;
    /**
     * Items of the loaded order. Time writes each item's daojishi here in place and then asks the
     * adapter to redraw, so this list and the adapter must describe the same order.
     */
    ArrayList<OrderServicesMemberInfo> list;
    @Bind(R.id.servicecommitment)
    TextView servicecommitment;
    @Bind(R.id.daohagbtn)
    TextView daohangbtn;
    //剩余时间
    private SimpleDateFormat CurrentTime;
    private Timer timer;
    private static final int UPDATE = 1;//修改所有的时间
    /**
     * Shop coordinate from the last load. It stays null until a load returns a non-empty item
     * list, and while it is empty the navigation button only shows a message.
     */
    private String zb;
    /**
     * Set only by ServicesCommentEvent; onRestart reloads the order while it is true.
     */
    private boolean isNeedUpdate = false; //判断是否需要更新
    private String laiyuan;
    @Bind(R.id.re_choujiang)
    RelativeLayout rechoujiang;
    @Bind(R.id.rere)
    RelativeLayout rere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_order_detail);
        ActivityManager.getInstance().addActivity(this);
        // Binding needs the layout already set on the line above, and init writes straight into
        // the bound views, so these steps must keep this order.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        //倒计时
        timer = new Timer(true);
        // The first tick comes one minute after creation and then one every minute. Timer(true)
        // runs it on a daemon thread, so the task must not touch views directly.
        timer.schedule(task, 1000 * 60, 1000 * 60);


        // These two listeners are set by hand because the binder assigns fields only.
        daohangbtn.setOnClickListener(this);
        rechoujiang.setOnClickListener(this);


    }

    private void init() {
        token = PreferenceUtil.getSharedPreference("token");
        orderNo = getIntent().getStringExtra("orderNo");
        tvOrderNo.setText(orderNo);

        //判断是从哪里过来的
        laiyuan = getIntent().getStringExtra("laiyuan");

        // An empty laiyuan extra shows the plain order-details title; any value shows the
        // payment-succeeded title.
        if (StringUtils.isEmpty(laiyuan)) {
            setHeaderTitle("订单详情");
        } else {
            setHeaderTitle("支付成功");

        }

        // Without a token nothing is requested and a login prompt is shown instead.
        if (!StringUtils.isEmpty(token)) {
            fillData();
        } else {
            showLoginTipDialog();
        }


        // The title's left button behaves like the back key: with a laiyuan value it opens
        // MainActivity first, then it always finishes.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(laiyuan)) {
                    startActivity(MainActivity.class);
                }
                finish();
            }
        });
    }


    /**
     * Posts orderNo to the order query. The callback fills views only when result.code is "1" and
     * data is present; otherwise it shows the server's msg, or a load-failure text when the result
     * is null.
     */
    private void fillData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderNo);
        RequestClient<OrderDetailResult> ordetReq = new RequestClient<OrderDetailResult>(this);
        ordetReq.setOnLoadCompleteListener(new OnLoadFinishListener<OrderDetailResult>() {
            @Override
            public void onLoadFinish(OrderDetailResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {


                        if (result.data != null) {
                            // A display of "1" shows the re_choujiang row; any other value hides
                            // it.
                            if (result.display.equals("1")) {
                                rechoujiang.setVisibility(View.VISIBLE);
                            } else {
                                rechoujiang.setVisibility(View.GONE);
                            }


                            servicecommitment.setText(result.data.serviceCommitment);

                            list = result.data.list;
                            // Prices, payment type and the item list are filled only when at least
                            // one item came back. With an empty list those views keep what the
                            // layout gave them.
                            if (list != null && list.size() > 0) {

                                zb = result.data.shopCoordinate;
                                adapter = new OrderDetailAdapter(OrderDetailActivity.this, result.data.shopName);

                                if (!StringUtils.isEmpty(result.data.orderState)) {
                                    adapter.setOrderState(result.data.orderState);
                                }

                                tv_total_price.setText(result.data.totalJine);
                                // No couponPrice hides the whole deduction row rather than showing
                                // an empty amount.
                                if (StringUtils.isEmpty(result.data.couponPrice)) {
                                    preferentialDeduction.setVisibility(View.GONE);
                                } else {
                                    preferentialDeduction.setVisibility(View.VISIBLE);
                                    tv_coupon_price.setText(result.data.couponPrice);
                                }

                                //判断类型
                                switch (result.data.payType) {
                                    // Payment codes "0" to "9" each get their own label; any other
                                    // code leaves the label as it was.
                                    case "0":
                                        payType.setText("余额支付:");
                                        break;
                                    case "1":
                                        payType.setText("积分支付:");
                                        break;
                                    case "2":
                                        payType.setText("支付宝支付:");
                                        break;
                                    case "3":
                                        payType.setText("微信支付:");
                                        break;
                                    case "4":
                                        payType.setText("现金支付:");
                                        break;
                                    case "5":
                                        payType.setText("营销支付:");
                                        break;
                                    case "6":
                                        payType.setText("和信通支付:");
                                        break;
                                    case "7":
                                        payType.setText("团购支付:");
                                        break;
                                    case "8":
                                        payType.setText("pos支付:");
                                        break;
                                    case "9":
                                        payType.setText("疗程支付:");
                                        break;
                                }

                                tv_pay.setText(result.data.totalPrice);

                                adapter.setList(list);
                                listBookStores.setAdapter(adapter);
                                listBookStores.setVisibility(View.VISIBLE);

                            }

                        }
                        // Runs the countdown once at once, so arrival times show without waiting a
                        // minute for the first tick. It does nothing while the list is null or
                        // empty.
                        Time();
                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("加载失败...");
                }
            }
        });
        ordetReq.execute("正在加载...", "http://shop-api.example/mobile-app/app_verify/searchIndentByOrderNo",
                OrderDetailResult.class, param);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isNeedUpdate)
            fillData();
    }

    @Subscribe
    public void onEvent(ServicesCommentEvent event) {
        // The event decides whether the next return to this screen reloads the order.
        isNeedUpdate = event.isNeedUpdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending UPDATE messages are dropped before the handler is nulled. Any later Time call
        // then finds handler null and posts nothing.
        handler.removeMessages(UPDATE);
        handler = null;
        task = null;

        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * 处理物理按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back opens MainActivity first when laiyuan is set, then always finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(laiyuan)) {
                startActivity(MainActivity.class);
            }
            finish();
            result = false;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }


    /**
     * Built during field initialization on the main thread, so UPDATE is handled there and the
     * adapter refresh runs on the UI thread even when Time runs on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case UPDATE:
                    // adapter is never null here. It is created whenever list is non-empty, and
                    // Time only posts UPDATE in that case.
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    /**
     * Returns the time left until begintime as days, hours and minutes text, or null when
     * begintime is not after now or fails to parse. For example, 1 day 3 h 20 min 40 s ahead gives
     * 1天3小时20分, and 50 min ahead gives 50分. Seconds are dropped, and a zero hours part is left out
     * even when days show, as in 2天5分.
     */
    private String TimeCompare(String begintime) {
        if (CurrentTime == null) {
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            Date serviceBeginTime = CurrentTime.parse(begintime);
            long dt = System.currentTimeMillis();
            long st = serviceBeginTime.getTime();

            if (dt < st) {
                StringBuilder stringBuilder = new StringBuilder();
                long diff = st - dt;
                // The divisors are milliseconds per day, hour and minute; each step subtracts the
                // larger units already counted.
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                if (days > 0) {
                    stringBuilder.append(days);
                    stringBuilder.append("天");
                }
                if (hours > 0) {
                    stringBuilder.append(hours);
                    stringBuilder.append("小时");
                }
                stringBuilder.append(minutes);
                stringBuilder.append("分");

                return stringBuilder.toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    TimerTask task = new TimerTask() {
        public void run() {
            Time();
        }
    };

    /**
     * For each item with a future arriveTime, stores the countdown text in daojishi. Items whose
     * time has passed or cannot be parsed keep their old text. UPDATE is posted once, after the
     * whole loop.
     */
    private void Time() {
        String success;
        if (handler != null) {
            if (list != null && list.size() > 0) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    OrderServicesMemberInfo info = list.get(i);
                    if (StringUtils.isEmpty((success = TimeCompare(info.arriveTime)))) {
                    } else {
                        list.get(i).daojishi = success;
                    }
                }
                handler.sendEmptyMessage(UPDATE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Navigation needs both the app's current coordinate and the shop coordinate from the
            // last load; if either is empty, the location-failure message is shown instead.
            case R.id.daohagbtn:
                Intent intent = new Intent(this, DaoHang.class);
                if (!StringUtils.isEmpty(BraratroApplication.coordinate) && !StringUtils.isEmpty(zb)) {
                    intent.putExtra("startlocation", BraratroApplication.coordinate);
                    intent.putExtra("endlocation", zb);
                    startActivity(intent);
                } else {
                    showMessage("当前定位不成功!");
                }

                break;
            // The order number is passed on so the opened screen refers to this same order.
            case R.id.re_choujiang:
                Intent in = new Intent(this, ChouJiangActivity.class);
                in.putExtra("orderNo", orderNo);
                startActivity(in);
                break;
        }
    }
}
