/*
 * Lets the user pick a service start time at a store, checks that time with the server, and then
 * opens the service-item screen. Each time the screen resumes, initView reads the store and order
 * details from the launching intent and cancels any order still held in the shared application
 * model. It then seeds a wheel picker with the earliest offered slot: xiangcha rounds the clock,
 * or a previously chosen time, and zhengchangxiadanTimeHandler pushes it forward. Every picker
 * move reloads that date's opening hours and notice through getTimeData. Tapping the next button
 * runs loadData, then loadcounponData when a coupon is set, and finally sure, which forwards the
 * normalised time.
 */
package com.braratro.app.ui.activity.purchase.chooseTime;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;
import cc.ibooker.ztextviewlib.AutoVerticalScrollTextViewUtil;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.bean.ChooseTimeRst;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.TimeMessageModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalOrderSelectServiceItemsActivity;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.NewBuildOrderInfo;
import com.braratro.app.vo.model.NewBuildOrderInfoModel;
import com.braratro.app.widget.timepicker.lib.WheelView;
import com.braratro.app.widget.timepicker.view.WheelTime;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NormalOrderTimeToShopActivity extends CommonTitleActivity implements View.OnClickListener {

    @BindView(R.id.tv_arriveTime)
    TextView tvArriveTime;
    @BindView(R.id.view_middle)
    LinearLayout viewMiddle;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.min)
    WheelView min;
    @BindView(R.id.timepicker)
    LinearLayout timepicker;
    @BindView(R.id.consumeStore)
    TextView consumeStore;
    @BindView(R.id.jump_project)
    TextView jump_project;
    @BindView(R.id.lin_yingye)
    LinearLayout lin_yingye;
    @BindView(R.id.tv_yingyeTime)
    TextView tv_yingyeTime;
    @BindView(R.id.tishi)
    AutoVerticalScrollTextView tishi;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    private Dialog dialog = null;
    /**
     * Messages for the vertically scrolling tip; filled only once, on the first opening-hours
     * response, so later date changes do not restart the scroller.
     */
    ArrayList<CharSequence> strings = new ArrayList<>();
    /**
     * The launching intent's extras; sure writes the chosen time and store fields back into this
     * same bundle and passes it on to the next activity.
     */
    private Bundle bd;
    /**
     * Closing and opening times, first taken from the intent and then replaced by each
     * opening-hours response for the picked date.
     */
    private String closingTime;
    private String opentime;
    private String ProcessOrderNo;//预约订单号
    private String TechCode;//预约技师号
    private String storeId, storeName;//预约门店id
    /**
     * Picker over the year, month, day, hour and minute wheels; the minute wheel is addressed by
     * index, so minute 40 is position 4.
     */
    private WheelTime wheelTime;
    private String timeone, timetwo, message, laiyuan, rukou, couponCode;

    private String orderSource;
    private String fuwuTypeId;
    private String giftOrderNo;

    public NormalOrderTimeToShopActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Binding via ButterKnife below needs the content view, so setContentView must run first.
        setContentView(R.layout.activity_time_to_shop);
        ActivityManager.getInstance().addActivity(this);
        // The selected time is cleared on create, so a new screen offers a slot based only on the
        // clock; it is kept across resumes so that xiangcha can use the last choice.
        BraratroApplication.OrderNo = "";
        BraratroApplication.selectTime = "";

        ButterKnife.bind(this);
        setHeaderTitle("选择服务开始时间");
        hideDefaultRightButton();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, stopping the app-wide countdown held on the
        // application class.
        if (BraratroApplication.countDownTimerAll != null) {
            BraratroApplication.countDownTimerAll.cancel();
        }
    }

    /**
     * Called from onResume, so everything here is redone whenever the user comes back from the
     * next screen.
     */
    private void initView() {

        // Default text, shown when there are no extras; otherwise zhengchangxiadanTimeHandler
        // overwrites it with the first offered slot.
        tvArriveTime.setText(getTime(new Date()));

        bd = getIntent().getExtras();
        jump_project.setOnClickListener(this);
        if (bd != null) {
            closingTime = bd.getString("closingTime");
            opentime = bd.getString("opentime");
            storeId = bd.getString("storeId");
            storeName = bd.getString("storeName");
            timeone = bd.getString("ClosingTimeStart");
            timetwo = bd.getString("ClosingTimeEnd");
            message = bd.getString("ClosingTimeMessage");
            laiyuan = bd.getString("laiyuan");
            rukou = bd.getString("rukou");
            couponCode = bd.getString("couponCode");
            orderSource = bd.getString("Treatmentorder");

            TechCode = bd.getString("technicianId");
            ProcessOrderNo = bd.getString("medicalOrder");

            consumeStore.setText(storeName);

            // Needs storeId, read just above, because the handler's first opening-hours request is
            // sent for this store.
            zhengchangxiadanTimeHandler();
        }

        // Shows the hours from the intent until the server response from getTimeData replaces
        // them.
        tv_yingyeTime.setText(opentime + " —— " + closingTime);

        // An order left in the shared model from an earlier pass is cancelled on the server before
        // the model is replaced with an empty one.
        if (BraratroApplication.newBuildOrderInfoModel != null) {
            if (BraratroApplication.newBuildOrderInfoModel.orderList.size() > 0) {
                clearOrder(BraratroApplication.newBuildOrderInfoModel);
            }
        }

        BraratroApplication.newBuildOrderInfoModel = new NewBuildOrderInfoModel();
        BraratroApplication.newBuildOrderInfoModel.orderList = new ArrayList<>();
        // Resets the shared order countdown so that a later screen starts it afresh.
        if (BraratroApplication.countDownTimer != null) {
            BraratroApplication.countDownTimer.cancel();
        }
        BraratroApplication.countDownTimerIsStart = false;
    }


    /**
     * Normalises the displayed time, which may lack zero padding, and forwards it together with
     * the store, technician and coupon data.
     */
    private void sure() {
        SimpleDateFormat sdf;

        sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        sdf.applyPattern("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // The parser accepts one-digit fields, so text such as 2-digit-year-free "-3-5 9:20"
            // parts come back out of format as "-03-05 09:20".
            date = sdf.parse(String.valueOf(tvArriveTime.getText()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String text1 = sdf.format(date);
        // Writes into the incoming extras, so every key the previous screen sent is passed along
        // unchanged.
        bd.putString("arriveTime", text1);
        bd.putString("storeId", storeId);
        bd.putString("storeName", storeName);
        bd.putString("technicianId", TechCode);
        bd.putString("couponCode", couponCode);
        bd.putString("laiyuan", laiyuan);
        bd.putString("rukou", rukou);
        startActivity(NormalOrderSelectServiceItemsActivity.class, bd);
    }

    private String getTime(Date date) {
        // Formats with minutes and zero padding, the same pattern that sure and xiangcha parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * time1 早于 time2 时返回 true
     *
     * @param time1
     * @param time2
     * @return
     */
    public boolean compare(String time1, String time2) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1;
        Date date2 = null;
        try {
            date1 = dateFormat.parse(time1);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        try {
            date2 = dateFormat.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative difference means time1 comes first; equal times give false.
        long dif = date1.getTime() - date2.getTime();
        return dif < 0;
    }

    private void zhengchangxiadanTimeHandler() {//时间选择器
        // The picker is built on the timepicker layout found in the view tree, which holds the
        // wheels bound as fields.
        View view = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(view);
        Calendar c = xiangcha();
        //当前时间
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int min = c.get(Calendar.MINUTE);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m;
        double MM;

        // For minutes 10 to 50 this adds ten, and 0 stays as it is; with b below this gives 0→20,
        // 10→40, 20→50, 30→next hour :00, 40→next hour :10, 50→next hour :20. Example: at 14:37
        // xiangcha gives 14:30, MM becomes 40, b becomes 60, and the slot is 15:00.
        MM = min;
        if (MM == 0) {
            MM += 0;
        } else if (MM == 10) {
            MM += 10;
        } else if (MM == 20) {
            MM += 10;

        } else if (MM == 30) {
            MM += 10;

        } else if (MM == 40) {
            MM += 10;

        } else if (MM == 50) {
            MM += 10;

        } else if (MM == 60) {
            MM += 10;

        }

        // Rounds up to a ten-minute step and adds 20 minutes; results of 60 and more carry into
        // the next hour.
        double b = Math.ceil(MM / 10) * 10 + 20;
        if (b == 60) {
            m = 0;
            h += 1;
        } else if (b == 70) {
            m = 10;
            h += 1;
        } else if (b == 80) {
            m = 20;
            h += 1;
        } else if (b == 90) {
            m = 30;
            h += 1;
        } else {
            m = (int) b;
        }

        String st = String.valueOf(h);
        // When the carry reaches hour 24, the slot moves to 00 on the next day, and year, month
        // and day are read again so month and year ends roll over too.
        if (h == 24 && m >= 0) {
            h = 0;
            st = "00";
            c.add(Calendar.DAY_OF_MONTH, 1);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // A zero minute is shown as "00"; other parts are not padded, so a time can read like
        // "9:20" with a one-digit month and day.
        if (String.valueOf(m).equals("0")) {
            tvArriveTime.setText(year + "-" + (month + 1) + "-" + day + " " + st + ":" + "00");//控件上的时间显示
        } else {
            tvArriveTime.setText(year + "-" + (month + 1) + "-" + day + " " + st + ":" + String.valueOf(m));//控件上的时间显示
        }


        // The month is Calendar's zero-based value and the minute is passed as a wheel index.
        wheelTime.setPicker(year, month, day, h, m / 10);
        // Loads the opening hours for the first offered date; month is shown one-based here, while
        // getTimeData pads it.
        getTimeData(year + "-" + (month + 1) + "-" + day);

        // The first slot's hour and minute are kept so that the listener can reuse them when it
        // clamps the date.
        int finalH = h;
        int finalM = m;
        wheelTime.setSlideListener(new WheelTime.slideListener() {
            @Override
            public void getSlideTime(String time) {
                // Requests hours for the slid-to date before the range check, so an out-of-range
                // date still triggers a request.
                getTimeData(time);

                // 超过今天起 6 天的日期时，把选择器退回到最后可选的一天
                if (CLUtils.getTimeLongYYYY_MM_DD(time) - CLUtils.getTimeLongYYYY_MM_DD(CLUtils.getStrTimeDraftYYYY_MM_DD(System.currentTimeMillis())) > 6 * 24 * 60 * 60 * 1000) {
                    // Six days is 518,400,000 ms after today's midnight; the picker is set back to
                    // that day with the first slot's hour and minute, and the displayed time is
                    // left as before.
                    String xiadanendTime = CLUtils.getStrTimeDraftYYYY_MM_DD(CLUtils.getTimeLongYYYY_MM_DD(CLUtils.getStrTimeDraftYYYY_MM_DD(System.currentTimeMillis())) + 6 * 24 * 60 * 60 * 1000);
                    wheelTime.setPicker(Integer.valueOf(xiadanendTime.split("-")[0]),
                            Integer.valueOf(xiadanendTime.split("-")[1]) - 1,
                            Integer.valueOf(xiadanendTime.split("-")[2]),
                            finalH, finalM / 10);
                } else {
                    tvArriveTime.setText(time);
                }
            }
        });
    }

    /**
     * 获取开始时间和结束时间
     *
     * @param time
     */
    private void getTimeData(String time) {

        // Only the date part before the first space is used; month and day are padded to two
        // digits, so "3" becomes "03".
        String year = time.split(" ")[0].split("-")[0];
        String month = time.split(" ")[0].split("-")[1];
        String day = time.split(" ")[0].split("-")[2];

        if (Integer.valueOf(month) < 10) {
            month = "0" + Integer.valueOf(month);
        }
        if (Integer.valueOf(day) < 10) {
            day = "0" + Integer.valueOf(day);
        }

        // Asks for the store's opening times on that day; the response also holds a notice
        // message.
        Observable<StatusCode<ChooseTimeRst>> personData = ApiUtils.getApi()
                .storeOpenTime(
                        storeId,
                        year + "-" + month + "-" + day
                )
                .compose(RxHelper.<StatusCode<ChooseTimeRst>>getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(personData, new ProgressSubscriber<ChooseTimeRst>(this) {
            @Override
            protected void _onNext(StatusCode<ChooseTimeRst> chooseTimeRstStatusCode) {

                // The notice row is hidden when the message is empty and shown otherwise.
                if (TextUtils.isEmpty(chooseTimeRstStatusCode.getData().getMsg())) {
                    llMsg.setVisibility(View.GONE);
                } else {
                    llMsg.setVisibility(View.VISIBLE);
                }

                if (strings.size() == 0) {
                    // The same message is added twice, giving the scroller two entries to cycle
                    // between every 2 seconds.
                    strings.add(chooseTimeRstStatusCode.getData().getMsg());
                    strings.add(chooseTimeRstStatusCode.getData().getMsg());

                    new AutoVerticalScrollTextViewUtil(tishi, strings)
                            .setDuration(2000)// 设置间隔时间2秒
                            .start();

                }

                // Later responses overwrite the hours, so the label shows the most recently loaded
                // date.
                opentime = chooseTimeRstStatusCode.getData().getBeginTime();
                closingTime = chooseTimeRstStatusCode.getData().getEndTime();

                tv_yingyeTime.setText(opentime + " —— " + closingTime);
            }

            @Override
            protected void _onError(String message) {
                ToastUtil.showShortMessage(NormalOrderTimeToShopActivity.this, "" + message);
            }
        }, "", PublishSubject.create(), false, true);
    }

    @Override
    public void onClick(View view) {
        // Only the next button is registered with this listener, in initView.
        int i = view.getId();
        if (i == R.id.jump_project) {
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redone on every resume, which re-reads extras, cancels any pending order and recomputes
        // the offered slot.
        initView();

        // Clears the shared service and technician choices and the order number so the next screen
        // starts empty.
        BraratroApplication.mChoiceServiceList.clear();
        BraratroApplication.Technicianlist.clear();
        BraratroApplication.OrderNo = "";
    }

    private void loadData() {
        // Saved before the check, so xiangcha bases the slot on this choice when the user comes
        // back to the screen.
        BraratroApplication.selectTime = tvArriveTime.getText().toString();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("storeCode", storeId);
        map.put("serviceTime", tvArriveTime.getText().toString());
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));

        ExecuteNetworkRequest.getInstance().get(
                new BuilderModel.Builder()
                        .context(this)
                        .hashMap(map)
                        .callBack(new ResultCallBack() {
                            @Override
                            public void Success(Object response) {
                                TimeMessageModel rst = (TimeMessageModel) response;
                                // Code "200" with showMessage shows the server's message and
                                // stops; without it, flow goes to the coupon check when a coupon
                                // code is set, otherwise straight to sure.
                                if (rst.code.equals("200")) {
                                    if (rst.data.showMessage) {
                                        CLUtils.showLoginTipDialog(NormalOrderTimeToShopActivity.this, null, rst.data.messageContent + "");
                                    } else {
                                        if (!StringUtils.isEmpty(couponCode)) {
                                            loadcounponData();
                                        } else {
                                            sure();
                                        }
                                    }
                                } else if (rst.code.equals("300")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("activity_tag", "TimeToShopActivity");
                                    ToLogin(bundle);
                                } else {
                                    ToastUtil.showShortMessage(NormalOrderTimeToShopActivity.this, rst.msg);
                                }
                            }
                        })
                        .DialgShow(true)
                        .mClass(TimeMessageModel.class)
                        .url("https://api.shop.example/api/marketing-homepage/ServiceTime/searchAbnormalServiceTime")
                        .build()
        );

    }

    /**
     * Checks that the coupon can be used at this store and time; only "200" moves on to sure.
     */
    private void loadcounponData() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("storeCode", storeId);
        map.put("couponNo", couponCode);
        map.put("serviceTime", tvArriveTime.getText().toString());
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));

        ExecuteNetworkRequest.getInstance().get(
                new BuilderModel.Builder()
                        .context(this)
                        .hashMap(map)
                        .callBack(new ResultCallBack() {
                            @Override
                            public void Success(Object response) {
                                TimeMessageModel rst = (TimeMessageModel) response;
                                if (rst.code.equals("200")) {
                                    sure();
                                } else if (rst.code.equals("300")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("activity_tag", "TimeToShopActivity");
                                    ToLogin(bundle, rst.msg);
                                } else {
                                    // Unlike loadData, other codes show the response's
                                    // messageContent in a dialog instead of a toast.
                                    CLUtils.showLoginTipDialog(NormalOrderTimeToShopActivity.this, null, rst.data.messageContent + "");
                                }
                            }
                        })
                        .DialgShow(true)
                        .mClass(TimeMessageModel.class)
                        .url("https://api.shop.example/api/marketing-my/Coupon/searchCouponIsUsable")
                        .build()
        );
    }

    /**
     * 时间段
     *
     * @return
     */
    public Calendar xiangcha() {
        // Rounds the current minute down to a multiple of ten; offset is 20 when the minute is
        // under 10 and 30 otherwise.
        Calendar c = Calendar.getInstance();
        int min = c.get(Calendar.MINUTE);
        // 与上次所选时间比较时回退的分钟数
        int offset = 20;
        if (min < 10) {
            c.set(Calendar.MINUTE, 0);
        } else {
            if (min < 20) {
                c.set(Calendar.MINUTE, 10);
            } else if (min < 30) {
                c.set(Calendar.MINUTE, 20);
            } else if (min < 40) {
                c.set(Calendar.MINUTE, 30);
            } else if (min < 50) {
                c.set(Calendar.MINUTE, 40);
            } else if (min <= 59) {
                c.set(Calendar.MINUTE, 50);
            }
            offset = 30;
        }


        // When a time was chosen before, the result is that time minus offset, but only if this is
        // still later than the rounded clock.
        if (StringUtils.isNotNull(BraratroApplication.selectTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date1 = null;
            try {
                date1 = dateFormat.parse(BraratroApplication.selectTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar c1 = Calendar.getInstance();
            c1.setTime(date1);

            long date = c.getTimeInMillis();
            long date1separate = c1.getTimeInMillis() - (offset * 60 * 1000);
            long date2separate = c1.getTimeInMillis();
            // Whole minutes from the rounded clock to the chosen time minus offset; a value of
            // zero or below keeps the rounded clock.
            long minute1 = (date1separate - date) / (60 * 1000);
            long minute2 = (date2separate - date) / (60 * 1000);

            System.out.println("上次时间" + dateFormat.format(c1.getTime()));
            System.out.println("当前时间" + dateFormat.format(c.getTime()));
            System.out.println("minute1 相隔" + (minute1) + "分钟");
            System.out.println("minute2 相隔" + (minute2) + "分钟");
            // Example: at 14:05 the clock rounds to 14:00 and offset is 20; a previous choice of
            // 15:00 gives 14:40, 40 minutes ahead, so 14:40 is returned and the handler then
            // offers 15:10.
            if (minute1 > 0) {
                c1.add(Calendar.MINUTE, -offset);
                c = c1;
            }
            System.out.println(
                    "比较后获得的时间: " + c.get(Calendar.MINUTE));

        }
        return c;
    }

    // 取消上一次生成的订单
    private void clearOrder(NewBuildOrderInfoModel model) {
        // Cancels the given order number on the server; the listener does nothing, so the reply
        // does not affect this screen.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", model.orderNo);

        RequestClient requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<NewBuildOrderInfo>() {
            @Override
            public void onLoadFinish(NewBuildOrderInfo rst) {

            }
        });
        requestClient.execute("正在提交...", "https://api.shop.example/api/marketing-createorder/cancelOrder/cancelOrderNo", NewBuildOrderInfo.class, map);
    }
}
