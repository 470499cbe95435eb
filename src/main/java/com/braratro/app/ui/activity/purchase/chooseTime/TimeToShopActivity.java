/*
 * Lets the user pick when to arrive at a store and checks that slot with the server before service
 * selection. Each onResume() runs initView(), which reads the intent extras, resets shared order
 * state in BraratroApplication and calls zhengchangxiadanTimeHandler(). That method derives a
 * default time from xiangcha(), shows it, loads the day's opening hours through getTimeData() and
 * wires the wheel picker. Tapping jump_project runs loadData(), which stores the shown time in
 * BraratroApplication.selectTime, checks it against abnormal service times, may check the coupon
 * in loadcounponData(), and on success reaches sure(). sure() forwards to
 * NormalOrderSelectServiceItemsActivity, and xiangcha() reads selectTime again on the next resume.
 */
package com.braratro.app.ui.activity.purchase.chooseTime;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.braratro.app.http.config.Entity.TimeMessageModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalOrderSelectServiceItemsActivity;
import com.braratro.app.util.CLUtils;
import com.braratro.app.util.DateTimeUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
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

public class TimeToShopActivity extends CommonTitleActivity implements View.OnClickListener {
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
    /**
     * Extras bundle of the launching intent. sure() writes the chosen time and ids into this same
     * bundle and forwards it, so the other extras received here travel on to the next screen.
     */
    private Bundle bd;
    private String timeone, timetwo, message;
    private WheelTime wheelTime;
    private String laiyuan, rukou;
    private String storeId, couponCode;
    private String fuwuTypeId;
    private String giftOrderNo;
    private Dialog dialog = null;
    private String opentime, closingTime, storeName;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.tishi)
    AutoVerticalScrollTextView tishi;
    /**
     * Lines for the vertical scroller in tishi. The list is filled only by the first opening-hours
     * response, so later days' messages do not replace the scrolling text.
     */
    ArrayList<CharSequence> strings = new ArrayList<>();

    private String TechCode, orderSource;
    private String ProcessOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_time_to_shop);
        ActivityManager.getInstance().addActivity(this);
        // The order number and remembered time are cleared only when the activity is newly
        // created. A plain resume keeps selectTime, which xiangcha() then uses as its starting
        // point.
        BraratroApplication.OrderNo = "";
        BraratroApplication.selectTime = "";
        // Binding has to follow setContentView because the fields are looked up in the window's
        // content. initView() reads them only later, from onResume().
        ButterKnife.bind(this);
        setHeaderTitle("选择服务开始时间");
        hideDefaultRightButton();

    }


    /**
     * Runs on every resume, so coming back from a later screen recomputes the default time,
     * fetches the opening hours again and discards any order model built in the meantime.
     */
    private void initView() {
        // Placeholder showing the unrounded current time. zhengchangxiadanTimeHandler() replaces
        // it only when extras are present.
        tvArriveTime.setText(getTime(new Date()));
        bd = this.getIntent().getExtras();
        jump_project.setOnClickListener(this);
        if (null != bd) {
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
            // The picker and the rounded default time are set up only when extras exist.
            zhengchangxiadanTimeHandler();
        }
        tv_yingyeTime.setText(opentime + " —— " + closingTime);
        // Starts a new, empty application-wide order model, so order lines from an earlier pass
        // through this screen are dropped.
        BraratroApplication.newBuildOrderInfoModel = new NewBuildOrderInfoModel();
        BraratroApplication.newBuildOrderInfoModel.orderList = new ArrayList<>();

        // A countdown left from an earlier pass is stopped, and the flag is reset to match the
        // cancelled timer.
        if (BraratroApplication.countDownTimer != null) {
            BraratroApplication.countDownTimer.cancel();
        }
        BraratroApplication.countDownTimerIsStart = false;
    }

    /**
     * 跳转到选择服务项目页面
     */
    private void sure() {
        //转化字符串日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        // Normalises the shown text to a strict yyyy-MM-dd HH:mm form. Parsing accepts unpadded
        // fields and formatting pads them, so a shown month 3, day 5 and time 9:20 come out as 03,
        // 05 and 09:20.
        sdf.applyPattern("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(String.valueOf(tvArriveTime.getText()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String arrivetime = sdf.format(date);

        // The time and ids are added on top of the incoming extras, so values such as the order
        // source keys received earlier are also passed on.
        bd.putString("arriveTime", arrivetime);
        bd.putString("storeId", storeId);
        bd.putString("storeName", storeName);
        bd.putString("technicianId", TechCode);
        bd.putString("couponCode", couponCode);
        bd.putString("laiyuan", laiyuan);
        bd.putString("rukou", rukou);
        startActivity(NormalOrderSelectServiceItemsActivity.class, bd);
    }


    /**
     * Uses the pattern's default locale formatting and feeds only the first placeholder in
     * initView().
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Works out and shows the default arrival time, then wires the wheels. The minute of the start
     * point from xiangcha() is pushed up a step, 20 minutes are added, and the result rolls into
     * the next hour or day as needed. For example, at 14:37 xiangcha() gives 14:30, the chain
     * below makes the minute 40, adding 20 gives 60, and so 15:00 is shown.
     */
    private void zhengchangxiadanTimeHandler() {
        View view = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(view);
        Calendar c = xiangcha();
        int getyear = c.get(c.YEAR);
        int getmonth = c.get(c.MONTH);
        int getday = c.get(c.DATE);
        int min = c.get(c.MINUTE);
        int hour = c.get(c.HOUR_OF_DAY);

        // Whole tens move up one step (10 to 20 and so on up to 50 to 60), while 0 stays 0. The
        // ceil below then changes only minutes that are not whole tens, for example 37 to 40.
        if (min == 0) {
            min += 0;
        } else if (min == 10) {
            min += 10;
        } else if (min == 20) {
            min += 10;
        } else if (min == 30) {
            min += 10;
        } else if (min == 40) {
            min += 10;
        } else if (min == 50) {
            min += 10;
        } else if (min == 60) {
            min += 10;
        }
        double ceil = Math.ceil(min / 10.0);
        int minnum = (int) (ceil * 10);


        // Sums from 60 to 90 carry into the next hour: for example, 80 becomes the next hour at
        // minute 20. Smaller sums stay in the current hour.
        int newMinnum = minnum + 20;
        switch (newMinnum) {
            case 60:
                hour += 1;
                newMinnum = 00;
                break;
            case 70:
                hour += 1;
                newMinnum = 10;
                break;
            case 80:
                hour += 1;
                newMinnum = 20;
                break;
            case 90:
                hour += 1;
                newMinnum = 30;
                break;
        }


        String newHour = String.valueOf(hour);
        // An hour carried to 24 moves the calendar to the next day, resets the hour to 0 and shows
        // it as "00".
        if (hour == 24 && newMinnum >= 0) {
            newHour = "00";
            c.add(Calendar.DATE, 1);
            getyear = c.get(c.YEAR);
            getmonth = c.get(c.MONTH);
            getday = c.get(c.DATE);
            hour = 0;
        }
        int getminute = newMinnum;
        // Minute 0 is written as ":00", and other minutes are already two digits. The month is
        // shown as Calendar.MONTH plus one with no padding, which getTimeData() and loadData() add
        // later.
        if (String.valueOf(newMinnum).equals("0")) {
            tvArriveTime.setText(getyear + "-" + (getmonth + 1) + "-" + getday + " " + newHour + ":00");
            getTimeData(getyear + "-" + (getmonth + 1) + "-" + getday + " " + newHour + ":00");
        } else {
            tvArriveTime.setText(getyear + "-" + (getmonth + 1) + "-" + getday + " " + newHour + ":" + String.valueOf(newMinnum));
            getTimeData(getyear + "-" + (getmonth + 1) + "-" + getday + " " + newHour + ":" + String.valueOf(newMinnum));
        }
        // The wheels take the zero-based month and the minute as a tens index, so 20 minutes
        // selects index 2.
        wheelTime.setPicker(getyear, getmonth, getday, hour, newMinnum / 10);
        // Effectively final copies that the listener below captures. They are the default hour and
        // minute put back when a date that is too far ahead is clamped.
        int finalHour1 = hour;
        int finalGetminute = getminute;
        wheelTime.setSlideListener(new WheelTime.slideListener() {
            @Override
            public void getSlideTime(String slideTime) {
                // Hours are fetched for every slid value before the range check, so even a
                // rejected day sends a request.
                getTimeData(slideTime);
                //校验提前一个星期以后是否可以下单
                long num = (CLUtils.getTimeLongYYYY_MM_DD(slideTime) - CLUtils.getTimeLongYYYY_MM_DD(CLUtils.getStrTimeDraftYYYY_MM_DD(System.currentTimeMillis())));
                // Any pick more than six days ahead is rejected. The wheels jump back to today
                // plus six days with the default hour and minute, and tvArriveTime keeps its
                // previous value, so only today and the next six days can be chosen.
                if (num > 6 * 24 * 60 * 60 * 1000) {
                    String mDate = CLUtils.getStrTimeDraftYYYY_MM_DD(CLUtils.getTimeLongYYYY_MM_DD(CLUtils.getStrTimeDraftYYYY_MM_DD(System.currentTimeMillis())) + 6 * 24 * 60 * 60 * 1000);
                    // mDate is split into year, month and day, and the month is reduced by one
                    // because setPicker takes the zero-based month.
                    wheelTime.setPicker(Integer.valueOf(mDate.split("-")[0]), Integer.valueOf(mDate.split("-")[1]) - 1, Integer.valueOf(mDate.split("-")[2]), finalHour1, finalGetminute / 10);
                    return;
                }
                // Only accepted picks reach the field that loadData() later reads.
                tvArriveTime.setText(slideTime);
            }

        });

    }


    /**
     * Loads the store's opening hours for the day in sTime, which is expected as year-month-day, a
     * space, then the time. Month and day are zero-padded first, so 3 and 5 become 03 and 05.
     */
    private void getTimeData(String sTime) {
        String mYear = sTime.split(" ")[0].split("-")[0];
        String mMonth = sTime.split(" ")[0].split("-")[1];
        String mDay = sTime.split(" ")[0].split("-")[2];
        String month;
        if (Integer.valueOf(mMonth) < 10) {
            month = "0" + Integer.valueOf(mMonth);
        } else {
            month = mMonth;
        }

        String day;
        if (Integer.valueOf(mDay) < 10) {
            day = "0" + Integer.valueOf(mDay);
        } else {
            day = mDay;
        }

        Observable observable = ApiUtils.getApi().storeOpenTime(storeId, mYear + "-" + month + "-" + day)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ChooseTimeRst>(this) {
            @Override
            protected void _onNext(StatusCode<ChooseTimeRst> o) {
                // The message bar is hidden when the response has no message and shown otherwise,
                // on every response.
                if (TextUtils.isEmpty(o.getData().getMsg())) {
                    llMsg.setVisibility(View.GONE);
                } else {
                    llMsg.setVisibility(View.VISIBLE);
                }
                // The same message is added twice, and the scroller is started only while the list
                // is empty, so it starts once per activity instance.
                if (strings.size() == 0) {
                    strings.add(o.getData().getMsg());
                    strings.add(o.getData().getMsg());
                    new AutoVerticalScrollTextViewUtil(tishi, strings).setDuration(2000L).start();
                }
                // The server's begin and end times replace the values from the extras, so the
                // hours line matches the chosen day.
                opentime = o.getData().getBeginTime();
                closingTime = o.getData().getEndTime();
                tv_yingyeTime.setText(opentime + " —— " + closingTime);
            }

            @Override
            protected void _onError(String message) {
                // On failure, only a toast is shown, and the message bar, hours line and picker
                // keep their state.
                ToastUtil.showShortMessage(TimeToShopActivity.this, "" + message);
            }
        }, "", PublishSubject.create(), false, true);
    }

    @Override
    public void onClick(View view) {
        // Only jump_project is registered with this listener, in initView().
        switch (view.getId()) {
            case R.id.jump_project:
                loadData();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView() runs here rather than in onCreate(), so each return to this screen rebuilds
        // the default time from the remembered selectTime.
        initView();
        // Service and technician selections and the order number left from an earlier pass are
        // cleared.
        BraratroApplication.mChoiceServiceList.clear();
        BraratroApplication.Technicianlist.clear();
        BraratroApplication.OrderNo = "";

    }


    private void loadData() {
        // Stored application-wide so that xiangcha() can start from this choice when the screen
        // resumes.
        BraratroApplication.selectTime = tvArriveTime.getText().toString();


        Log.e("Zgn", "" + tvArriveTime.getText().toString());

        String sTime = tvArriveTime.getText().toString();
        String mYear = sTime.split(" ")[0].split("-")[0];
        String mMonth = sTime.split(" ")[0].split("-")[1];
        String mDay = sTime.split(" ")[0].split("-")[2];
        String month;
        if (Integer.valueOf(mMonth) < 10) {
            month = "0" + Integer.valueOf(mMonth);
        } else {
            month = mMonth;
        }

        String day;
        if (Integer.valueOf(mDay) < 10) {
            day = "0" + Integer.valueOf(mDay);
        } else {
            day = mDay;
        }
        HashMap<String, String> map = new HashMap<>();

        // Only month and day are padded. The time part after the space is sent exactly as shown.
        String arrivetime = "" + mYear + "-" + month + "-" + day + " " + sTime.split(" ")[1];
        map.put("storeCode", storeId);
        map.put("serviceTime", arrivetime);
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));

        // Asks the server whether this store, time and user fall into an abnormal service period.
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(this)
                .hashMap(map)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object o) {
                        TimeMessageModel m = (TimeMessageModel) o;
                        // Code 200 means the check passed. A server message stops progress with a
                        // dialog. Otherwise the coupon check runs when a coupon code was passed
                        // in, and sure() is called directly when it was not.
                        if (m.code.equals("200")) {
                            if (m.data.showMessage) {
                                CLUtils.showLoginTipDialog(TimeToShopActivity.this, null, m.data.messageContent + "");
                            } else {
                                if (!StringUtils.isEmpty(couponCode)){
                                    loadcounponData();
                                }else {
                                    sure();
                                }
                            }
                        } else if (m.code.equals("300")) {
                            // Code 300 sends the user to log in, with this screen tagged as the
                            // origin.
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "TimeToShopActivity");
                            ToLogin(bundle);
                        } else {
                            // Any other code shows the server's msg as a toast.
                            ToastUtil.showShortMessage(TimeToShopActivity.this, m.msg);
                        }

                    }
                })
                .DialgShow(true)
                .mClass(TimeMessageModel.class)
                .url("https://micros.example/api/app-marketing-homepage/ServiceTime/searchAbnormalServiceTime")
                .build());
    }


    /**
     * Checks whether couponCode can be used at this store and time, using the same padded
     * serviceTime as loadData(). Only code 200 continues to sure().
     */
    private void loadcounponData() {
        Log.e("Zgn", "" + tvArriveTime.getText().toString());

        String sTime = tvArriveTime.getText().toString();
        String mYear = sTime.split(" ")[0].split("-")[0];
        String mMonth = sTime.split(" ")[0].split("-")[1];
        String mDay = sTime.split(" ")[0].split("-")[2];
        String month;
        if (Integer.valueOf(mMonth) < 10) {
            month = "0" + Integer.valueOf(mMonth);
        } else {
            month = mMonth;
        }

        String day;
        if (Integer.valueOf(mDay) < 10) {
            day = "0" + Integer.valueOf(mDay);
        } else {
            day = mDay;
        }
        HashMap<String, String> map = new HashMap<>();

        String arrivetime = "" + mYear + "-" + month + "-" + day + " " + sTime.split(" ")[1];
        map.put("storeCode", storeId);
        map.put("couponNo", couponCode);
        map.put("serviceTime", arrivetime);
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));

        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(this)
                .hashMap(map)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object o) {
                        TimeMessageModel m = (TimeMessageModel) o;
                        if (m.code.equals("200")) {

                                sure();

                        } else if (m.code.equals("300")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "TimeToShopActivity");
                            // Unlike loadData(), this login redirect also passes the server
                            // message.
                            ToLogin(bundle,m.msg);
                        } else {
                            // Other codes show messageContent from the response data in a dialog
                            // rather than a toast.
                            CLUtils.showLoginTipDialog(TimeToShopActivity.this, null, m.data.messageContent + "");
                        }

                    }
                })
                .DialgShow(true)
                .mClass(TimeMessageModel.class)
                .url("https://micros.example/api/app-marketing-my/Coupon/searchCouponIsUsable")
                .build());
    }


    /**
     * 现在时间和 自己预设现在的时间加入30分钟 取大的
     */
    public Calendar xiangcha() {
        // 获取用户手机系统当前时间
        Calendar systemCal;
        // Picks the starting point for the default time. The current time is floored to its
        // ten-minute mark, with a lead of 20 minutes when the minute is below 10 and 30 minutes
        // otherwise. If a remembered selectTime, minus that lead, still lies after the floored
        // time, that earlier value is returned. Otherwise the floored time is returned. Seconds
        // are left as read.
        systemCal = Calendar.getInstance();

        int minute = systemCal.get(Calendar.MINUTE);
        int mMinute = 30;
        // For example, 14:05 floors to 14:00 with a 20-minute lead, and the handler turns that
        // into 14:20.
        if (minute < 10) {
            systemCal.set(Calendar.MINUTE, 0);
            mMinute = 20;
        } else if (minute < 20) {
            systemCal.set(Calendar.MINUTE, 10);
            mMinute = 30;
        } else if (minute < 30) {
            systemCal.set(Calendar.MINUTE, 20);
            mMinute = 30;
        } else if (minute < 40) {
            systemCal.set(Calendar.MINUTE, 30);
            mMinute = 30;
        } else if (minute < 50) {
            systemCal.set(Calendar.MINUTE, 40);
            mMinute = 30;
        } else if (minute <= 59) {
            systemCal.set(Calendar.MINUTE, 50);
            mMinute = 30;
        }
        // setDate is the same object as systemCal, so the floored current time is what is returned
        // unless a remembered time wins below.
        Calendar setDate = systemCal;
        Date date;
        if (StringUtils.isNotNull(BraratroApplication.selectTime)) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                date = format.parse(BraratroApplication.selectTime);
            } catch (ParseException e) {
                e.printStackTrace();
                date = null;
            }
            Calendar cal1;
            cal1 = Calendar.getInstance();
            cal1.setTime(date);

            long time = systemCal.getTimeInMillis();
            // For example, 14:37 floors to 14:30 with a 30-minute lead. A remembered 15:40 gives
            // 15:10, which is 40 minutes later, so 15:10 is returned and the handler turns it back
            // into 15:40.
            long time1 = cal1.getTimeInMillis() - (mMinute * 60 * 1000);
            long time2 = cal1.getTimeInMillis();

            // l is the gap in minutes that decides the result. m and the printed lines only log
            // values.
            long l = (time1 - time) / (1000 * 60);
            long m = (time2 - time) / (1000 * 60);

            System.out.println("上次时间" + format.format(cal1.getTime()));
            System.out.println("当前时间" + format.format(systemCal.getTime()));
            System.out.println("minute1 相隔" + l + "分钟");
            System.out.println("minute2 相隔" + m + "分钟");
            // A remembered 14:50 gives 14:20, which is not later than 14:30, so the floored
            // current time is kept and 15:00 is shown.
            if (l > 0) {
                cal1.add(Calendar.MINUTE, -mMinute);
                setDate = cal1;
            }

            System.out.println("比较后获得的时间: " + setDate.get(Calendar.MINUTE));

            return setDate;
        } else {
            return setDate;
        }


    }


}
