/*
 * Shows one order's details and its lottery entry. On every onStart it reads the token and order
 * number, then makes two independent requests. getData fills the memo, a goods list without
 * zero-priced items, service-commitment rows, the price rows and a per-store adapter.
 * getNumberData fetches draw info and may show a popup and a clickable draw image. A Timer started
 * in onCreate calls Time every 60 seconds on its own thread, and Time posts UPDATE to a
 * main-thread Handler that refreshes the store adapter. An EventBus ServicesCommentEvent can flag
 * a refetch in onRestart, and onDestroy clears the handler, task and timer.
 */
package com.braratro.app.ui.activity.user.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.GoodsOrderDetailAdapter;
import com.braratro.app.adapter.NewOrderDetailAdapter;
import com.braratro.app.adapter.ViewPagerAdapter;
import com.braratro.app.bean.ChouJiangRst;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.databinding.ItemFuwuclBinding;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.config.Entity.OrderDetialModel;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.OrderDetailModel;
import com.braratro.app.widget.NestedListView;
import com.braratro.app.widget.RoundImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//订单详情
public class NewOrderDetailActivity extends CommonTitleActivity implements View.OnClickListener {
    //适配器
    private NewOrderDetailAdapter adapter;
    //商品列表
    @BindView(R.id.goodsListview)
    NestedListView goodsListview;
    /**
     * Container for the goods list; hidden when the response has no goods or every goods item has
     * a price of 0.
     */
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsList;
    /**
     * Per-store detail rows; made visible only after a 200 response with at least one detail row.
     */
    @BindView(R.id.list_book_stores)
    NestedListView listBookStores;
    //订单号数据
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    /**
     * Filled only when the response memo is non-empty, prefixed with "我的需求：".
     */
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    //赠送金额
    @BindView(R.id.tv_zz_price)
    TextView tvZzPrice;
    //优惠抵扣
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    //消费金额
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    //支付方式
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.pay_type)
    TextView payType;
    /**
     * Coupon row; hidden when coupinDiscount is empty, otherwise shown with the discount amount.
     */
    @BindView(R.id.PreferentialDeduction)
    RelativeLayout preferentialDeduction;
    //实付款
    @BindView(R.id.tv_sfk)
    TextView tvSfk;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    /**
     * Re-read from preferences on every onStart; when empty, a login prompt is shown after the
     * detail request has already been sent.
     */
    private String token;
    /**
     * Taken from the "orderNo" intent extra. It is the key for both the detail and draw requests
     * and is forwarded to ChouJiangActivity.
     */
    private String orderNo;
    /**
     * Non-empty when opened after a payment. It switches the title to "支付成功" and makes back
     * navigation open another screen before finishing.
     */
    private String laiyuan;
    /**
     * Store detail rows from the last 200 response; the first row's storeName labels the store and
     * the adapter.
     */
    ArrayList<OrderDetialModel.OrderDetial.DetailVoData> listss;
    @BindView(R.id.tv_storeName)
    TextView tvStoreName;
    /**
     * Entries whose daodianTime Time() turns into countdown text.
     */
    ArrayList<OrderDetailModel.OrderDetailsInfoMOdel.OrderDetailsList> list;
    @BindView(R.id.daohagbtn)  //导航按钮
            TextView daohangbtn;
    /**
     * Created as a daemon Timer, so its thread alone does not keep the process running.
     */
    private Timer timer; //定时器
    /**
     * Store coordinate from the last detail response, passed as the navigation end location.
     */
    private String zb;
    /**
     * Set from ServicesCommentEvent and checked in onRestart; it is not reset after a refetch.
     */
    private boolean isNeedUpdate = false;
    /**
     * Pager inside the popup dialog built by tanchuang.
     */
    private ViewPager viewFlipper;
    @BindView(R.id.tv_choujiang_content)
    TextView tvChoujiangContent;
    @BindView(R.id.img_icon_choujiang)
    ImageView imgIconChoujiang;
    @BindView(R.id.ll_choujiang)
    LinearLayout llChoujiang;
    @BindView(R.id.re_choujiang)
    RelativeLayout rechoujiang;
    @BindView(R.id.choujiangImg)
    RoundedImageView choujiangImg;
    private String takePrizeImg;
    /**
     * Popup dialog; the close button dismisses it and sets this field to null.
     */
    private Dialog ggtanchuan;
    @BindView(R.id.rere)
    RelativeLayout rere;
    private boolean isTanChuang=false;
    /**
     * Popup image from the detail response. Nothing orders the two requests, so when the draw
     * response arrives first, tanchuang gets the value from an earlier load or null.
     */
    private String takePrizeDialogBoxImg;
    @BindView(R.id.fuwu)
    LinearLayout fuwu;
    @BindView(R.id.linfuwu)
    LinearLayout linfuwu;
    @BindView(R.id.shoppingcart_delete)
    LinearLayout shoppingcartDelete;

    /**
     * ButterKnife.bind must follow setContentView so the bound views exist before listeners are
     * set. The timer's first run comes 60 seconds after creation, then every 60 seconds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_order_detail);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so the event subscription lives exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        /**
         *  创建定时器
         */
        timer = new Timer(true);
        /**
         * schedule(TimerTask task, long delay, long period)
         * 作用：将task安排到指定的execution time以后运行，运行间隔由period间隔确定。
         */
        timer.schedule(task, 60000,60000 );
        daohangbtn.setOnClickListener(this);
        choujiangImg.setOnClickListener(this);
    }

    /**
     * Runs on every start, including returns from other screens, so both the order detail and the
     * draw info are fetched again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        init();
        getNumberData();
    }

    private void init() {
        token = PreferenceUtil.getSharedPreference("token");
        orderNo = getIntent().getStringExtra("orderNo");
        tvOrderNo.setText(orderNo);
        //来源页面，非空时标题显示支付成功
        laiyuan = getIntent().getStringExtra("laiyuan");
        if (StringUtils.isEmpty(laiyuan)) {
            setHeaderTitle("订单详情");
        } else {
            setHeaderTitle("支付成功");
        }
        // Sent before the token check, so the request goes out even when no token is stored.
        getData();
        if (StringUtils.isEmpty(token)) {
            showLoginTipDialog();
        }
        // Title back action: when the screen was opened after payment it first opens the order
        // list, then always finishes.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(laiyuan)) {
                    startActivity(OrderListActivity.class);
                }
                finish();
            }
        });
        //设置左侧按钮的监听
        mTitleHeaderBar.getLeftViewContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OrderListActivity.class);
            }
        });

    }

    /**
     * GET to the order-detail endpoint with orderNo as the only parameter. Code "200" fills the
     * views, "300" redirects to login tagged with this activity, and any other code shows the
     * message as a toast.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        ExecuteNetworkRequest.getInstance().get(
                new BuilderModel.Builder()
                        .context(this)
                        .hashMap(map)
                        .callBack(new ResultCallBack() {
                            @Override
                            public void Success(Object result) {
                                OrderDetialModel model = (OrderDetialModel) result;
                                if (model.code.equals("200")) {
                                    if(model.data!=null) {
                                        //备注
                                        if (!TextUtils.isEmpty(model.data.memo)) {
                                            tvMemo.setText("我的需求：" + model.data.memo);
                                        }
                                        //商品详情
                                        if (model.data.goodsList != null && model.data.goodsList.size() != 0) {
                                            //过滤价格为0的商品
                                            List<OrderDetialModel.OrderDetial.GoodsDetail> list=new ArrayList<>();
                                            for (OrderDetialModel.OrderDetial.GoodsDetail goodsDetail:model.data.goodsList)
                                            {
                                                if (goodsDetail.price.floatValue()==0.0F)
                                                {
                                                    continue;
                                                }else {
                                                    list.add(goodsDetail);
                                                }
                                            }
                                            GoodsOrderDetailAdapter adapter = new GoodsOrderDetailAdapter(NewOrderDetailActivity.this);
                                            adapter.setList(list);
                                            goodsListview.setAdapter(adapter);
                                            if(list.size()==0)
                                            {
                                                llGoodsList.setVisibility(View.GONE);
                                            }

                                        } else {
                                            //没数据隐藏商品
                                            llGoodsList.setVisibility(View.GONE);
                                        }

                                        takePrizeDialogBoxImg=model.data.takePrizeDialogBoxImg;

                                        //服务承诺
                                        if(model.data.commitment!=null&&model.data.commitment.length>0)
                                        {
                                            linfuwu.setVisibility(View.VISIBLE);
                                            Log.e("zgmzgmzgm11","1");
                                            fuwu.removeAllViews();
                                            for(int i=0;i<model.data.commitment.length;i++)
                                            {
                                                Log.e("zgmzgmzgm22",""+i);
                                                // Inflated with a null parent; the row gets its
                                                // layout parameters when addView attaches it to
                                                // fuwu.
                                                ItemFuwuclBinding bindings = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_fuwucl, null, false);
                                                bindings.tvcontent.setText(model.data.commitment[i]);
                                                fuwu.addView(bindings.getRoot());
                                            }
                                        }else {

                                            linfuwu.setVisibility(View.GONE);

                                        }


                                        listss = model.data.detailVoData;

                                        // When there are no store rows, the store name,
                                        // coordinate, prices, payment info and store list keep
                                        // their previous contents.
                                        if (listss != null && listss.size() > 0) {
                                            tvStoreName.setText(listss.get(0).storeName);
                                            zb = model.data.coordinate;
                                            // Replaces the adapter field on each load; the UPDATE
                                            // handler refreshes whichever adapter this field holds
                                            // at that moment.
                                            adapter = new NewOrderDetailAdapter(NewOrderDetailActivity.this, listss.get(0).storeName);
                                            //获取状态
                                            if (listss != null && listss.size() > 0) {
                                                int leng = listss.size();
                                                // setOrderState is called for each non-empty status
                                                // in row order. With statuses "1", "" and "3" it
                                                // receives "1" and then "3".
                                                for (int i = 0; i < leng; i++) {
                                                    OrderDetialModel.OrderDetial.DetailVoData userCartDO = listss.get(i);
                                                    if (!StringUtils.isEmpty(userCartDO.orderStatus)) {
                                                        adapter.setOrderState(userCartDO.orderStatus);
                                                    }
                                                }
                                            }
                                            // Amounts are joined to "￥" as they are, so a null
                                            // amount shows as "￥null".
                                            tvZzPrice.setText("￥" + model.data.accrualMoney);
                                            tv_total_price.setText("￥" + model.data.serviceMoney);
                                            if (StringUtils.isEmpty(model.data.coupinDiscount)) {
                                                preferentialDeduction.setVisibility(View.GONE);
                                            } else {
                                                preferentialDeduction.setVisibility(View.VISIBLE);
                                                tv_coupon_price.setText("￥" + model.data.coupinDiscount);
                                            }
                                            if (!StringUtils.isEmpty(model.data.payTypeContent)) {
                                                tv_pay.setText(model.data.payTypeContent);
                                            }
                                            tvSfk.setText("￥" + model.data.totalMoney);

                                            tvPayTime.setText(model.data.payTime);

                                            adapter.setList(listss);
                                            listBookStores.setAdapter(adapter);
                                            listBookStores.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Runs after any 200 response, even one with null data, so
                                    // countdowns refresh at once instead of waiting for the next
                                    // 60-second tick.
                                    Time();
                                } else if (model.code.equals("300")) {
                                    // Code "300" sends the user to login with a bundle naming this
                                    // activity, along with the server message.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("activity_tag", "NewOrderDetailActivity");
                                    ToLogin(bundle, model.msg);
                                } else {
                                    ToastUtil.showShortMessage(NewOrderDetailActivity.this, model.msg);
                                }
                            }
                        })
                        .DialgShow(false)
                        .mClass(OrderDetialModel.class)
                        .url("https://micros.shop.example/api/marketing-my/UserOrder/searchOrderDetail")
                        .build()
        );
    }


    /**
     * Refetches only when a comment event flagged it. onStart runs right after and calls getData
     * again through init.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isNeedUpdate) {
            //重新请求数据
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the event's flag as it is, so a later event carrying false clears a pending refetch.
     */
    @Subscribe
    public void onEvent(ServicesCommentEvent event) {
        isNeedUpdate = event.isNeedUpdata();
    }

    /**
     * Pending UPDATE messages are removed before the handler is nulled. A timer run already in
     * progress then returns early in Time(), and timer.cancel stops further runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //把定时器处理清空
        handler.removeMessages(UPDATE);
        handler = null;
        task = null;
        timer.cancel();
        timer = null;
    }

    /**
     * Back key: after a payment it opens MainActivity, then always finishes and consumes the key
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            if (!StringUtils.isEmpty(laiyuan)) {
                startActivity(MainActivity.class);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Formatter created lazily by TimeCompare and reused on each call.
     */
    private SimpleDateFormat CurrentTime;

    /**
     * 计算距离指定时间的剩余时长
     * @param time 格式 yyyy-MM-dd HH:mm:ss
     * @return 剩余时长文字，已过期或解析失败时为 null
     */
    private String TimeCompare(String time) {
        if (CurrentTime == null) {
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            Date endTime = CurrentTime.parse(time);//将指定的字符串 text 的一部分解析为一个时间。
            long current = System.currentTimeMillis();//获取系统当前时间;
            long end = endTime.getTime();//根据时间与1970年的毫秒数差。
            // A deadline at or before the current time returns null, and callers keep the previous
            // countdown text.
            if (current >= end) {
                return null;
            } else {
                // Worked example: 90,061,000 ms left gives day 1, leaving 3,661,000; hour 1,
                // leaving 61,000; minute 1, giving "1天1小时1分". Seconds are dropped, so under a
                // minute gives "0分".
                long temp = end - current;
                long day = temp / (24 * 3600 * 1000);
                if (day > 0) {//计算出几天
                    temp = temp - day * (24 * 3600 * 1000);
                }
                long hour = temp / (3600 * 1000);
                if (hour > 0) {//计算出几小时
                    temp = temp - hour * (3600 * 1000);
                }
                long minute = temp / (60 * 1000);//计算出几分钟
                StringBuilder sb = new StringBuilder();
                if (day > 0) {
                    sb.append(day);
                    sb.append("天");
                }

                if (hour > 0) {
                    sb.append(hour);
                    sb.append("小时");
                }
                sb.append(minute);
                sb.append("分");
                return sb.toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    //更新订单状态和倒计时时间
    private final static int UPDATE = 1;

    /**
     * Created on the main thread during construction, so handleMessage runs there. This lets
     * Time(), called from the timer thread, refresh the adapter safely on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        ;
    };
    //任务
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Time();
        }
    };

    /**
     * 循环倒计时
     */
    private void Time() {
        if (null == handler) {
            return;
        }
        if (!(list != null && list.size() > 0)) {
            return;
        }
        int leng = list.size();
        for (int i = 0; i < leng; i++) {

            String benf = TimeCompare(list.get(i).daodianTime);
            // Empty means expired or unparseable, and then the entry's old daojishi is left in
            // place.
            if (StringUtils.isEmpty(benf)) {
            } else {
                list.get(i).daojishi = benf;
            }
        }

        handler.sendEmptyMessage(UPDATE);
    }

    @Override
    public void onClick(View v) {
        // Both cases open another screen; navigation also needs the stored coordinates, and the
        // draw image carries the order number.
        switch (v.getId()) {
            case R.id.daohagbtn: //导航按钮
                Intent intent = new Intent(this, DaoHang.class);
                // Navigation needs both the device location held in BraratroApplication.coordinate
                // and the store coordinate from the last response.
                if (StringUtils.isEmpty(BraratroApplication.coordinate) || StringUtils.isEmpty(zb)) {
                    showMessage("当前定位不成功!");
                } else {
                    intent.putExtra("startlocation", BraratroApplication.coordinate);
                    intent.putExtra("endlocation", zb);
                    startActivity(intent);
                }
                break;
            case R.id.choujiangImg:
                // The draw screen receives the same order number used for the draw-info request.
                Intent intent1 = new Intent(NewOrderDetailActivity.this, ChouJiangActivity.class);
                intent1.putExtra("orderNo",orderNo);
                startActivity(intent1);
                break;
        }
    }


    /**
     * 显示广告图片弹框
     */
    private void tanchuang(String imgurl) {
        ggtanchuan = new Dialog(this, R.style.DiaLogComment);
        View view = LayoutInflater.from(this).inflate(
                R.layout.guanggaotu, null);

        ImageView guanbi = (ImageView)view.findViewById(R.id.guanbi);

        viewFlipper = (ViewPager)view.findViewById(R.id.viewflipper);
        // Holds the single image page handed to ViewPagerAdapter.
        ArrayList<View> list = new ArrayList<View>();
            RoundImageView img = new RoundImageView(this);//new 图片
            img.setBorderRadius(10);
            img.setType(1);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this)
                    .load(imgurl)
                    .into(img);
            list.add(img);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ggtanchuan.dismiss();
                    Intent intent123=new Intent(NewOrderDetailActivity.this, ChouJiangActivity.class);
                    intent123.putExtra("orderNo",orderNo);
                    startActivity(intent123);

                }
            });
        viewFlipper.setAdapter(new ViewPagerAdapter(list, this));
        guanbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ggtanchuan.dismiss();
                ggtanchuan=null;
            }
        });
        ggtanchuan.setContentView(view);
        ggtanchuan.show();
    }


    /**
     * Requests draw info for the stored userId and this order. Nothing is shown unless the result
     * has a picture. When canDraw is "1", it opens the popup and shows a clickable draw image;
     * otherwise it shows an info row with icon and content. Errors lead to no visible change.
     */
    private void getNumberData()
    {
        Observable<StatusCode<ChouJiangRst>> observable = ApiUtils.getApi().drawDrawInfo(PreferenceUtil.getSharedPreference("userId"),orderNo)
                .compose(RxHelper.<StatusCode<ChouJiangRst>>getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ChouJiangRst>(this) {
            @Override
            protected void _onNext(StatusCode<ChouJiangRst> chouJiangRsStatusCode) {
                if (chouJiangRsStatusCode.getData().getPic() != null) {
                    rechoujiang.setVisibility(View.VISIBLE);
                    // Only the exact string "1" counts as drawable; null or any other value leads
                    // to the info-row branch.
                    if(chouJiangRsStatusCode.getData().getCanDraw()!=null&&chouJiangRsStatusCode.getData().getCanDraw().equals("1"))
                    {
                        // The popup opens before the draw image loads, using the image URL from
                        // the detail response, not the draw picture.
                        tanchuang(takePrizeDialogBoxImg);
                        choujiangImg.setVisibility(View.VISIBLE);
                        Glide.with(NewOrderDetailActivity.this).load(chouJiangRsStatusCode.getData().getPic()).into(choujiangImg);
                    }else {
                        llChoujiang.setVisibility(View.VISIBLE);
                        Glide.with(NewOrderDetailActivity.this).load(chouJiangRsStatusCode.getData().getPic()).into(imgIconChoujiang);
                        tvChoujiangContent.setText(chouJiangRsStatusCode.getData().getContent());
                    }
                }
            }
            @Override
            protected void _onError(String message) {

            }
        }, "", PublishSubject.create(), false, true);
    }
}
