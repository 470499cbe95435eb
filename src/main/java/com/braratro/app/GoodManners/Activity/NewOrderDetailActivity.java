/*
 * Shows the details of one order, whose number comes from the launching intent. A network request
 * fills totals, discounts, pay type, service-commitment rows, a lottery entry and a per-store list
 * adapter. A daemon Timer fires every minute on a background thread and calls Time(), which
 * recomputes countdown strings and posts a message to a Handler so the adapter refreshes on the
 * thread that created the activity. An EventBus event marks the order as changed, and onRestart
 * then requests the data again. onDestroy unregisters from EventBus, stops the timer and clears
 * the handler, so a late timer tick finds a null handler and returns.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.braratro.app.adapter.NewOrderDetailAdapter;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.config.Entity.OrderDetialModel;
import com.braratro.app.databinding.ItemFuwuclBinding;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.OrderDetailModel;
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

public class NewOrderDetailActivity extends CommonTitleActivity implements View.OnClickListener{
    private String orderNo;

    private String token;

    /**
     * Store entries from the latest response; the adapter is built around this list and reads from
     * it.
     */
    ArrayList<OrderDetialModel.OrderDetial.DetailVoData>
            listss;
    /**
     * Entries whose daodianTime drives the countdown text written by Time().
     */
    ArrayList<OrderDetailModel.OrderDetailsInfoMOdel.OrderDetailsList>
            list;

    private NewOrderDetailAdapter adapter;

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
    @Bind(R.id.PreferentialDeduction)
    LinearLayout preferentialDeduction;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.servicecommitment)
    TextView servicecommitment;
    @Bind(R.id.daohagbtn)
    TextView daohangbtn;
    @Bind(R.id.re_choujiang)
    RelativeLayout rechoujiang;
    @Bind(R.id.fuwu)
    LinearLayout fuwu;
    @Bind(R.id.linfuwu)
    LinearLayout linfuwu;
    @Bind(R.id.rere)
    RelativeLayout rere;

    /**
     * 表示更新状态
     */
    private boolean isNeedUpdate = false;
    /**
     * Non-empty when the screen was opened after a payment; it switches the title and makes back
     * navigation open MainActivity first.
     */
    private String laiyuan;
    /**
     * Store coordinate from the latest response, which the navigation button uses as its
     * destination.
     */
    private String zb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // ButterKnife.bind must run after setContentView and before init(), because init() writes
        // to tvOrderNo and the click listeners below need the bound views.
        setContentView(R.layout.activity_order_detail);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        timer = new Timer(true);
        // First run after 60 s, then every 60 s; true makes the timer thread a daemon so it does
        // not keep the process alive.
        timer.schedule(task, 1000 * 60, 1000 * 60);
        daohangbtn.setOnClickListener(this);
        rechoujiang.setOnClickListener(this);
    }

    private void init() {
        token = PreferenceUtil.getSharedPreference("token");
        orderNo = getIntent().getStringExtra("orderNo");
        tvOrderNo.setText(orderNo);
        laiyuan = getIntent().getStringExtra("laiyuan");
        // An empty laiyuan means a normal detail view; anything else is the post-payment screen,
        // with a different title.
        if (StringUtils.isEmpty(laiyuan)) {
            setHeaderTitle("订单详情");
        }else {
            setHeaderTitle("支付成功");
        }
        getData();

        // The request above is sent whatever the token holds; an empty token only adds the login
        // prompt.
        if (StringUtils.isEmpty(token)){
            showLoginTipDialog();
        }

        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the hardware back key in onKeyDown: coming from payment returns to
                // MainActivity rather than to the previous screen.
                if (!StringUtils.isEmpty(laiyuan)){
                    startActivity(MainActivity.class);
                }
                finish();
            }
        });
    }

    private void getData() {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("orderNo",orderNo);
        ExecuteNetworkRequest request = ExecuteNetworkRequest.getInstance();
        request.get(new BuilderModel.Builder()
                .context(NewOrderDetailActivity.this)
                .hashMap(hashMap)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object resultStr) {
                        final OrderDetialModel model= (OrderDetialModel)resultStr;
                        // "200" fills the screen and then refreshes countdowns, "300" sends the
                        // user to login tagged with this activity, and any other code only shows
                        // the server message.
                        if (model.code.equals("200")){
                            if (model.data!=null){
                                //判定是否显示抽奖活动
                                if (model.data.showActivity){
                                    rechoujiang.setVisibility(View.VISIBLE);
                                }else {
                                    rechoujiang.setVisibility(View.GONE);
                                }
                                //服务承诺
                                if (model.data.commitment!=null&&model.data.commitment.length>0){
                                    linfuwu.setVisibility(View.VISIBLE);
                                    // Clearing first keeps a repeat request from onRestart from
                                    // appending a second copy of the commitment rows.
                                    fuwu.removeAllViews();
                                    for (int i=0;i<model.data.commitment.length;i++){
                                        ItemFuwuclBinding binding= DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_fuwucl,null,false);
                                        binding.tvcontent.setText(model.data.commitment[i]);
                                        fuwu.addView(binding.getRoot());
                                    }
                                }else{
                                    linfuwu.setVisibility(View.GONE);
                                }
                                //详细信息
                                listss=model.data.detailVoData;
                                // All price, pay-type and list updates sit inside this check, so
                                // an empty detail list leaves those views and zb as they were.
                                if (listss!=null&&listss.size()>0) {
                                    zb=model.data.coordinate;
                                    // The adapter takes the store name of the first entry only.
                                    adapter=new NewOrderDetailAdapter(NewOrderDetailActivity.this,listss.get(0).storeName);
                                    if (listss != null && listss.size() > 0) {
                                        // Each entry with a non-empty status is passed in turn, so
                                        // the adapter ends up with the last such status in list
                                        // order.
                                        for (int i=0,len=listss.size();i<len;i++){
                                            OrderDetialModel.OrderDetial.DetailVoData orderDetialBaen=listss.get(i);
                                            if (!StringUtils.isEmpty(orderDetialBaen.orderStatus)){
                                                adapter.setOrderState(orderDetialBaen.orderStatus);
                                            }
                                        }
                                    }
                                    tv_total_price.setText(model.data.totalMoney);
                                    // The coupon row is hidden when there is no discount text,
                                    // instead of showing an empty amount.
                                    if (StringUtils.isEmpty(model.data.coupinDiscount)) {
                                        preferentialDeduction.setVisibility(View.GONE);
                                    } else {
                                        preferentialDeduction.setVisibility(View.VISIBLE);
                                        tv_coupon_price.setText(model.data.coupinDiscount);
                                    }
                                    // An empty pay-type text leaves whatever the layout or an
                                    // earlier response put there.
                                    if (!StringUtils.isEmpty(model.data.payTypeContent)) {
                                        payType.setText(model.data.payTypeContent);
                                    }
                                    tv_pay.setText(model.data.payMoney);
                                    adapter.setList(listss);
                                    listBookStores.setAdapter(adapter);
                                    listBookStores.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs for any "200" response, even with null data, so countdowns
                            // refresh right away instead of waiting up to a minute for the timer.
                            Time();
                        }else if (model.code.equals("300")){
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "NewOrderDetailActivity");
                            ToLogin(bundle, model.msg);
                        }else {
                            ToastUtil.showShortMessage(NewOrderDetailActivity.this, model.msg);
                        }
                    }
                }).DialgShow(false)
                .mClass(OrderDetialModel.class)
                .url("https://api.example/api/shop-marketing-my/UserOrder/searchOrderDetail")
                .build());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set by onEvent; a reload happens only when an event reported a change while this screen
        // was stopped.
        if (isNeedUpdate){
            //如果订单状态发生变化则需重新请求网络
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 接收事件
     * @param event 事件本身
     */
    @Subscribe
    public void onEvent(ServicesCommentEvent event) {
        isNeedUpdate = event.isNeedUpdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending refresh messages are dropped and the handler nulled, so Time() returns early if
        // the timer thread fires once more before cancel takes effect.
        handler.removeMessages(UPDATE);
        handler=null;
        task=null;
        if (timer != null) {
            timer.cancel();
        }
        timer=null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity itself, going through MainActivity when it was opened after
        // payment, and returns without calling super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (!StringUtils.isEmpty(laiyuan)){
                startActivity(MainActivity.class);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Created lazily and then reused for every parse; it expects text like "yyyy-MM-dd HH:mm:ss".
     */
    private SimpleDateFormat CurrentTime;
    /**
     * Returns the time left until begintime as days, hours and minutes, or null when the time is
     * now or past, or cannot be parsed. Example: 93,900,000 ms ahead gives day = 1, hour =
     * 7,500,000 / 3,600,000 = 2 and min = 300,000 / 60,000 = 5, which yields "1天2小时5分". Days and
     * hours are left out when zero, but minutes are always added, so 30 s ahead gives "0分".
     * Integer division truncates each part.
     */
    private String TimeCompare(String begintime){
        if(CurrentTime==null){
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            Date bt = CurrentTime.parse(begintime);
            long dt= System.currentTimeMillis();
            long st=bt.getTime();
            if(dt<st) {
                long c = st - dt;
                long day = c / (24 * 60 * 60 * 1000);
                long hour = (c - day * (24 * 60 * 60 * 1000))
                        / (60 * 60 * 1000);
                long min = ((c - day * (24 * 60 * 60 * 1000)) - hour
                        * (60 * 60 * 1000))
                        / (60 * 1000);
                StringBuilder ti = new StringBuilder();
                if(day>0){
                    ti.append(day);
                    ti.append("天");
                }
                if(hour>0){
                    ti.append(hour);
                    ti.append("小时");
                }
                ti.append(min);
                ti.append("分");
                return ti.toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 定义一个计时器线程
     */
    private Timer timer;
    private static final int UPDATE= 1;
    /**
     * Created on the thread that constructs the activity, so UPDATE messages sent from the timer
     * thread refresh the adapter on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Called from the network callback and from the timer thread; it changes only entries whose
     * countdown parses, keeping the old daojishi otherwise, and sends UPDATE once after the loop.
     */
    private void Time() {
        if (handler==null)return;
        if (list != null && list.size() > 0) {
            for (int i = 0,len=list.size(); i <len; i++) {
                OrderDetailModel.OrderDetailsInfoMOdel.OrderDetailsList orderDetailsList = list.get(i);
                String success = TimeCompare(orderDetailsList.daodianTime);
                if (!StringUtils.isEmpty(success)){
                    list.get(i).daojishi = success;
                }
            }
            handler.sendEmptyMessage(UPDATE);
        }
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Time();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.daohagbtn:
                Intent intent=new Intent(NewOrderDetailActivity.this,DaoHang.class);
                // Navigation needs both the app's current coordinate and the store coordinate from
                // the response; if either is empty, a message is shown instead.
                if (StringUtils.isEmpty(BraratroApplication.coordinate)||StringUtils.isEmpty(zb)){
                    showMessage("当前定位不成功!");
                }else {
                    intent.putExtra("startlocation", BraratroApplication.coordinate);
                    intent.putExtra("endlocation", zb);
                    startActivity(intent);
                }
                break;
            case R.id.re_choujiang:
                // The lottery screen receives the same order number this screen was opened with.
                Intent in=new Intent(NewOrderDetailActivity.this,ChouJiangActivity.class);
                in.putExtra("orderNo",orderNo);
                startActivity(in);
                break;
        }
    }
}
