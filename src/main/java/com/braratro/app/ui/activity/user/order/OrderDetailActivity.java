/*
 * Shows the detail screen for one order. It reads the order number and an origin flag from the
 * launching intent, fetches the order from the server when a stored token exists, and fills the
 * price, discount, payment-type and item-list views from the reply. After a successful reply, and
 * then every 60 seconds from a daemon Timer, Time recomputes a remaining-time text for each listed
 * item from its arrival time and posts UPDATE to the handler, which refreshes the adapter. A
 * ServicesCommentEvent can mark the data as stale, so that returning to the screen fetches it
 * again.
 */
package com.braratro.app.ui.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.OrderDetailAdapter;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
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
 * Acts as the single click listener for the navigation and re_choujiang views registered in
 * onCreate.
 */
public class OrderDetailActivity extends CommonTitleActivity implements View.OnClickListener {
    private OrderDetailAdapter adapter;
    private String token;
    private String orderNo;
    /**
     * Shop coordinate from the last reply, used as the route end point; it stays null until a
     * reply with a non-empty item list arrives.
     */
    private String zb;
    private static final int UPDATE = 1;
    /**
     * Written only by onEvent and read in onRestart; no shown code resets it after a refresh.
     */
    private boolean isNeedUpdate = false;//是否需要刷新数据
    /**
     * Created on the first TimeCompare call and reused for every later parse.
     */
    private SimpleDateFormat CurrentTime;
    /**
     * Non-empty when the launching intent supplied it; then the title reads as payment success,
     * and leaving the screen also opens MainActivity.
     */
    private String laiyuan;
    private Timer timer;
    /**
     * Replaced by each successful load; Time writes each item's daojishi text into these same
     * objects in place.
     */
    ArrayList<OrderServicesMemberInfo> list;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;//总价
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;//优惠
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.list_book_stores)
    NestedListView listBookStores;
    @BindView(R.id.PreferentialDeduction)
    RelativeLayout preferentialDeduction;//优惠
    @BindView(R.id.pay_type)
    TextView payType;//支付方式
    @BindView(R.id.daohagbtn)
    TextView daohangbtn;//导航
    @BindView(R.id.re_choujiang)
    RelativeLayout rechoujiang;//抽奖
    @BindView(R.id.rere)
    RelativeLayout rere;

    /**
     * Created while the activity is constructed, so it handles messages on the main looper; that
     * is why Time, which also runs on the Timer thread, posts here instead of touching the adapter
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE) {
                adapter.notifyDataSetChanged();//更新
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        this.setContentView(R.layout.activity_order_detail);
        ActivityManager.getInstance().addActivity(this);

        // Must follow setContentView, because the generated binding searches the window's decor
        // view for each id.
        ButterKnife.bind(this);

        // Lets onEvent receive ServicesCommentEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Runs after binding because init writes into tvOrderNo and may start a load that fills
        // the other bound views.
        init();

        timer = new Timer(true);
        // The first run comes after 60,000 ms and then repeats every 60,000 ms, so the countdown
        // text moves in whole minutes; the Timer was created as a daemon, so its thread does not
        // keep the process alive.
        timer.schedule(task, 1000 * 60, 1000 * 60); // 60秒后启动任务，每隔60秒执行一次
        daohangbtn.setOnClickListener(this);
        rechoujiang.setOnClickListener(this);
    }

    private void init() {
        token = PreferenceUtil.getSharedPreference("token");
        orderNo = getIntent().getStringExtra("orderNo");
        tvOrderNo.setText(orderNo);
        laiyuan = getIntent().getStringExtra("laiyuan");
        if (StringUtils.isEmpty(laiyuan)) {
            this.setHeaderTitle("订单详情");
        } else {
            this.setHeaderTitle("支付成功");
        }
        // Without a token no request is made, and the login prompt is shown instead.
        if (!StringUtils.isEmpty(token)) {
            fillData();
        } else {
            showLoginTipDialog();
        }

        setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as the back key in onKeyDown: with an origin flag, MainActivity is
                // started before this screen closes.
                if (!StringUtils.isEmpty(laiyuan)) {
                    startActivity(MainActivity.class);
                }
                finish();
            }
        });
    }

    private void fillData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);

        RequestClient<OrderDetailResult> client = new RequestClient<OrderDetailResult>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<OrderDetailResult>() {

            @Override
            public void onLoadFinish(OrderDetailResult result) {
                // A null result means the request failed, while a code other than "1" shows the
                // server's msg; only code "1" goes on to fill the views and run Time.
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (result.data != null) {
                            //0代表关闭、1代表开启
                            if (result.display.equals("1")) {
                                rechoujiang.setVisibility(View.VISIBLE);
                            } else {
                                rechoujiang.setVisibility(View.GONE);
                            }
                            list = result.data.list;
                            // Every view except re_choujiang is filled only when the list has
                            // items, so an empty order leaves the prices, payment label and list
                            // as the layout shows them.
                            if (list != null && list.size() > 0) {
                                zb = result.data.shopCoordinate;
                                adapter = new OrderDetailAdapter(OrderDetailActivity.this, result.data.shopName);
                                if (!StringUtils.isEmpty(result.data.orderState)) {
                                    adapter.setOrderState(result.data.orderState);
                                }
                                tv_total_price.setText(result.data.totalJine);
                                // An empty coupon price hides the whole discount row rather than
                                // showing an empty amount.
                                if (StringUtils.isEmpty(result.data.couponPrice)) {
                                    preferentialDeduction.setVisibility(View.GONE);
                                } else {
                                    preferentialDeduction.setVisibility(View.VISIBLE);
                                    tv_coupon_price.setText(result.data.couponPrice);
                                }
                                // Codes "0" to "9" each pick a payment label; any other code
                                // leaves the label text unchanged.
                                switch (result.data.payType) {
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
                                    default:
                                        break;
                                }
                                tv_pay.setText(result.data.totalPrice);
                                adapter.setList(list);
                                listBookStores.setAdapter(adapter);
                                listBookStores.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs once right after a successful load, so the remaining times show up
                        // without waiting 60 seconds for the first timer tick; if the list is
                        // empty it does nothing.
                        Time();
                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("加载失败...");
                }
            }
        });
        // The first argument is the loading text shown while the request runs; the reply is parsed
        // into OrderDetailResult and delivered to the listener above.
        client.execute("正在加载...", "https://app-server.example/braratro-app/app_verify/searchIndentByOrderNo",
                OrderDetailResult.class, params);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only when an event has flagged the data as stale while this screen was
        // stopped.
        if (isNeedUpdate) {
            fillData();// 数据请求
        }
    }

    @Subscribe
    public void onEvent(ServicesCommentEvent event) {
        // Stores whatever the event says, so a later event carrying false cancels a pending
        // refresh.
        isNeedUpdate = event.isNeedUpdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops queued UPDATE messages and nulls the handler; Time checks the handler for null, so
        // a tick already in progress afterward posts nothing.
        handler.removeMessages(UPDATE);
        handler = null;
        task = null;
        // Cancelling the Timer is what stops further ticks; setting task to null alone would not,
        // because the Timer keeps its own reference to the scheduled task.
        timer.cancel();
        timer = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!StringUtils.isEmpty(laiyuan)) {
                    startActivity(MainActivity.class);
                }
                finish();
                // super is not called for the back key, so the default back handling does not run
                // on top of this finish.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 当前时间与到达时间比较，返回剩余时间
     */
    private String TimeCompare(String beginTime) {
        // The result stays null unless parsing succeeds and the arrival time is still in the
        // future.
        String str = null;
        if (CurrentTime == null)
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date bt = CurrentTime.parse(beginTime);// 到达时间
            long l = System.currentTimeMillis();
            long l2 = bt.getTime();
            // 相差毫秒数
            long d = l2 - l;
            // An arrival time that is now or already past gives null, so Time keeps the item's
            // previous text.
            if (d <= 0) return null;
            // 计算差多少天
            long day = d / (24 * 60 * 60 * 1000);
            d = d % (24 * 60 * 60 * 1000);
            // 计算差多少小时
            long hour = d / (60 * 60 * 1000);
            d = d % (60 * 60 * 1000);
            // 计算差多少分钟
            long min = d / (60 * 1000);
            StringBuilder builder = new StringBuilder();
            // Day and hour parts appear only when they are positive, but minutes are always added,
            // and leftover seconds are dropped, so 59,000 ms gives "0分". Each toString returns the
            // whole builder, so str ends up holding the full text.
            if (day > 0) str = builder.append(day).append("天").toString();
            if (hour > 0) str = builder.append(hour).append("小时").toString();
            str = builder.append(min).append("分").toString();
        } catch (ParseException e) {
            // An arrival time that does not match yyyy-MM-dd HH:mm:ss is reported as null, the
            // same as an expired one.
            e.printStackTrace();
            return null;
        }
        return str;
    }

    private void Time() {
        // The handler is null only after onDestroy; this keeps late timer ticks from posting.
        if (handler != null) {
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String str = TimeCompare(list.get(i).arriveTime);
                    // A null or empty result leaves that item's existing daojishi unchanged.
                    if (!StringUtils.isEmpty(str))
                        list.get(i).daojishi = str;
                }
                // Sends one refresh per pass, however many items changed.
                handler.sendEmptyMessage(UPDATE);
            }
        }
    }

    /**
     * Runs on the Timer's own thread, not the UI thread, and does all its work through Time.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Time();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daohagbtn:
                Intent intent = new Intent(this, DaoHang.class);
                // Needs both the app's current coordinate and the shop coordinate zb; if either is
                // empty, a message is shown and nothing is started.
                if (!StringUtils.isEmpty(BraratroApplication.coordinate) && !StringUtils.isEmpty(zb)) {
                    intent.putExtra("startlocation", BraratroApplication.coordinate);//起点坐标
                    intent.putExtra("endlocation", zb);//终点坐标
                    startActivity(intent);
                } else {
                    showMessage("当前定位不成功!");
                }
                break;
            case R.id.re_choujiang:
                // Passes only the order number on to ChouJiangActivity.
                Intent intent1 = new Intent(this, ChouJiangActivity.class);
                intent1.putExtra("orderNo", orderNo);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
