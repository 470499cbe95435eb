/*
 * Lets the user pick a service start time at a store and checks that time with the server before
 * moving on. Each onResume runs initView, which reads the store and order extras, fills the labels
 * and calls zhengchangxiadanTimeHandler. That method seeds the wheel picker and the arrival label
 * with a rounded time ahead of now, and wheel slides then rewrite the label. Tapping jump_project
 * sends the label's time for checking. Depending on the reply, the code shows a message dialog,
 * checks the coupon, or calls sure(), which starts SelectServiceItemsActivity. The arrival label
 * is the one place all these steps read the chosen time from.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.MainMenu.HomeActivity;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.TimeMessageModel;
import com.braratro.app.util.DateTimeUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.timepicker.lib.WheelView;
import com.braratro.app.widget.timepicker.view.WheelTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TimeToShopActivity extends CommonTitleActivity implements View.OnClickListener {

    @Bind(R.id.tv_arriveTime)
    TextView tvArriveTime;
    @Bind(R.id.view_middle)
    LinearLayout viewMiddle;
    @Bind(R.id.year)
    WheelView year;
    @Bind(R.id.month)
    WheelView month;
    @Bind(R.id.day)
    WheelView day;
    @Bind(R.id.hour)
    WheelView hour;
    @Bind(R.id.min)
    WheelView min;
    @Bind(R.id.timepicker)
    LinearLayout timepicker;
    @Bind(R.id.consumeStore)
    TextView consumeStore;
    @Bind(R.id.jump_project)
    TextView jump_project;
    @Bind(R.id.lin_yingye)
    LinearLayout lin_yingye;
    private String storeName;
    private String storeId;
    private String TechCode;
    /**
     * Extras of the launching intent. initView sets it, and sure() adds the chosen values to it,
     * so the other received extras travel along to the next screen.
     */
    private Bundle bd;
    /**
     * The dialog is shared across calls to Dialog(msg). It stays null until first shown and is
     * reset to null when its OK button is tapped.
     */
    private Dialog dialog = null;
    private WheelTime wheelTime;
    private String timeone;
    private String timetwo;
    private String message;
    private String fuwuTypeId;
    private String ProcessOrderNo;
    @Bind(R.id.tv_yingyeTime)
    TextView tv_yingyeTime;
    private String couponCode;
    private String laiyuan;
    private Bundle bundle;
    private String giftOrderNo;
    private HomeActivity homeActivity = new HomeActivity();
    private String orderSource;
    private String closingTime;
    private String opentime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_time_to_shop);
        bundle = homeActivity.getArguments();
        ActivityManager.getInstance().addActivity(this);
        // Clears any order number held in application-wide state, so this booking flow starts
        // without one.
        BraratroApplication.OrderNo = "";
        // The @Bind fields are null until this call, so no view may be used before it.
        ButterKnife.bind(this);
        setHeaderTitle("选择服务开始时间");

        hideDefaultRightButton();


    }

    /**
     * Runs from onResume, so coming back to this screen re-reads the extras and resets the picker
     * and the arrival label to a new default time.
     */
    private void initView() {
        tvArriveTime.setText(getTime(new Date()));
        bd = getIntent().getExtras();
        jump_project.setOnClickListener(this);
         // The store fields, labels and picker are only filled when extras exist. Without extras,
         // the label keeps the unrounded current time set above.
         if (bd != null) {
             closingTime = bd.getString("closingTime");
             opentime = bd.getString("opentime");
             storeId = bd.getString("storeId");
             storeName = bd.getString("storeName");
             timeone = bd.getString("ClosingTimeStart");
             timetwo = bd.getString("ClosingTimeEnd");
             message = bd.getString("ClosingTimeMessage");
             laiyuan = bd.getString("laiyuan");
             couponCode = bd.getString("couponCode");
             orderSource = bd.getString("Treatmentorder");
             TechCode = bd.getString("technicianId");
             ProcessOrderNo = bd.getString("medicalOrder");
             consumeStore.setText(storeName);
             zhengchangxiadanTimeHandler();
         }
        tv_yingyeTime.setText(opentime + " —— " + closingTime);


    }

    /**
     * Requires bd to be filled by initView. Parsing the label and formatting it again pads the
     * fields, so a label day of 5 becomes 05 in arriveTime.
     */
    private void sure() {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);


        // A parse with this pattern also accepts fields with fewer digits, which the label built
        // in zhengchangxiadanTimeHandler can have.
        sdf.applyPattern("yyyy-MM-dd HH:mm");

        Date data = null;
        try {
            data = sdf.parse(String.valueOf(tvArriveTime.getText()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String arrtime = sdf.format(data);
        bd.putString("arriveTime", arrtime);
        bd.putString("storeId", storeId);
        bd.putString("storeName", storeName);
        bd.putString("technicianId", TechCode);
        bd.putString("couponCode", couponCode);
        bd.putString("laiyuan", laiyuan);
        startActivity(SelectServiceItemsActivity.class, bd);

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);

    }

    /**
     * Returns true only when s1 is strictly earlier than s2. Both strings must be in yyyy-MM-dd
     * HH:mm form.
     */
    public boolean compare(String s1, String s2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dt1 = null;
        try {
            dt1 = sdf.parse(s1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date dt2 = null;
        try {
            dt2 = sdf.parse(s2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() - dt2.getTime() < 0) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Builds the default start time from now. It rounds the minute up to the next ten and adds ten
     * more, carrying into the hour and the day.
     */
    private void zhengchangxiadanTimeHandler() {
        View timepickerview = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerview);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int minute = c.get(Calendar.MINUTE);
        // An exact multiple of ten is bumped by ten first, so it still moves forward after the
        // ceil below. For example, 20 becomes 30, giving 40.
        double temp = minute;
        if (temp == 10) {
            temp = temp + 10;
        } else if (temp == 20) {
            temp = temp + 10;
        } else if (temp == 30) {
            temp = temp + 10;
        } else if (temp == 40) {
            temp = temp + 10;
        } else if (temp == 50) {
            temp = temp + 10;
        } else if (temp == 60) {
            temp = temp + 10;
        }
        // Worked example: minute 13 gives ceil(1.3)=2, so 20+10=30. Minute 55 gives 60+10=70,
        // which the switch turns into the next hour at minute 10.
        int min = (int) (Math.ceil(temp / 10) * 10) + 10;
        int h = DateTimeUtils.getCurrentHourBy24();
        // Values of 60 or more carry one hour and keep the remainder as minutes.
        switch (min) {
            case 60:
                h = h + 1;
                min = 0;
                break;
            case 70:
                h = h + 1;
                min = 10;
                break;
            case 80:
                h = h + 1;
                min = 20;
                break;
            case 90:
                h = h + 1;
                min = 30;
                break;
        }
        String hour = String.valueOf(h);
        // After the carry, hour 24 wraps to 00 of the next day. Only the day number is incremented
        // here.
        if (h == 24 && min >= 0) {
            h = 0;
            day = day + 1;
            hour = "00";
        }
        // A zero minute is written as 00 so the label keeps an HH:mm shape. Other minutes are
        // already two digits.
        if ((String.valueOf(min)).equals("0")) {
            tvArriveTime.setText(year + "-" + DateTimeUtils.getCurrentMonth() + "-" + day + " " + hour + ":" + "00");
        } else {
            tvArriveTime.setText(year + "-" + DateTimeUtils.getCurrentMonth() + "-" + day + " " + hour + ":" + String.valueOf(min));
        }
        // The minute wheel takes an index in steps of ten, so minute 30 becomes index 3. The month
        // here is Calendar's zero-based month, while the label text uses
        // DateTimeUtils.getCurrentMonth().
        wheelTime.setPicker(year, month, day, h, min / 10);
        // From here on, each wheel slide replaces the label text with the picker's time string.
        wheelTime.setSlideListener(new WheelTime.slideListener() {


            public void getSlideTime(String SlideTime) {
                tvArriveTime.setText(SlideTime);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_project:
                loadData();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        // Clears the service and technician choices held application-wide, so a return to this
        // screen starts selection afresh.
        BraratroApplication.mChoiceServiceList.clear();
        BraratroApplication.Technicianlist.clear();
        BraratroApplication.OrderNo = "";
    }

    /**
     * Sends the store, the label's time and the saved user id to the abnormal-service-time check.
     * The callback decides the next step.
     */
    private void loadData() {



        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("storeCode", storeId);
        hashMap.put("serviceTime", tvArriveTime.getText().toString());
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(this)
                .hashMap(hashMap)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object resultStr) {
                        TimeMessageModel model = (TimeMessageModel) resultStr;
                        // Code 200 is success, and 300 sends the user to log in, tagged with this
                        // activity. Any other code shows the server message as a toast.
                        if (model.code.equals("200")) {
                            // A flagged time only shows the message, and the flow stops there.
                            // Otherwise a coupon triggers the coupon check, and without one the
                            // normal order continues through sure().
                            if (model.data.showMessage) {
                                Dialog(model.data.messageContent);

                            }else if (!StringUtils.isEmpty(couponCode)){
                                loadcounponData();

                            } else {//正常下单流程
                                sure();
                            }

                        } else if (model.code.equals("300")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "TimeToShopActivity");
                            ToLogin(bundle);

                        } else {
                            ToastUtil.showShortMessage(TimeToShopActivity.this, model.msg);
                        }
                    }
                })
                .DialgShow(true)
                .mClass(TimeMessageModel.class)
                .url("https://api.example/api/marketing-homepage/ServiceTime/searchAbnormalServiceTime")
                .build());
    }

    /**
     * Asks whether couponCode can be used at this store for the chosen time. Only a 200 reply
     * proceeds to sure().
     */
    private void loadcounponData() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("storeCode", storeId);
        hashMap.put("couponNo", couponCode);
        hashMap.put("serviceTime", tvArriveTime.getText().toString());
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(this)
                .hashMap(hashMap)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object resultStr) {
                        TimeMessageModel model = (TimeMessageModel) resultStr;
                        if (model.code.equals("200")) {

                            sure();
                        }else if (model.code.equals("300")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "TimeToShopActivity");
                            ToLogin(bundle, model.msg);
                        } else {
                            // Any reply code other than 200 or 300 shows the server message in the
                            // modal dialog and keeps the user on this screen.
                            Dialog( model.msg);
                        }


                    }
                })
                .DialgShow(true)
                .mClass(TimeMessageModel.class)
                .url("https://api.example/api/marketing-my/Coupon/searchCouponIsUsable")
                .build());

    }


    /**
     * Shows a modal message dialog that cannot be cancelled with back. The text is set only when
     * the dialog is created, so a call while one is still open shows the earlier message.
     */
    public LinearLayout Dialog(String msg) {

        if (null == dialog) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialogleft, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            // A null message falls back to a fixed login prompt text.
            textView.setText(msg == null ? "你还未登录，是否去登录?" : msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            // Tapping OK closes the dialog and clears the field, so the next call builds a new
            // dialog with the new message.
            linearLayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();


        return null;
    }
}
