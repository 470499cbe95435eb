/*
 * Screen where the customer picks a service start time at a store before going on to choose a
 * technician or a project. onCreate binds the views and reads "type". onResume then calls
 * initView, which reads the store extras, seeds the wheel picker and arrival label with the next
 * rounded slot, and clears the order lists held in BraratroApplication. Moving a wheel rewrites
 * tvArriveTime through the slide listener. Tapping jump_project runs sure(), which checks that
 * text against the current time and the closing time, then forwards the same extras Bundle to the
 * next activity.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.DateTimeUtils;
import com.braratro.app.widget.timepicker.lib.WheelView;
import com.braratro.app.widget.timepicker.view.WheelTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 到店选择时间中间页
 */
public class DaoShiArriveStoreTimeActivity extends CommonTitleActivity implements View.OnClickListener {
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
    private WheelTime wheelTime;
    private String storeName, storeId;
    private String source;
    @Bind(R.id.consumeStore)
    TextView consumeStore;
    @Bind(R.id.jump_project)
    TextView jump_project;
    @Bind(R.id.lin_yingye)
    LinearLayout lin_yingye;
    @Bind(R.id.tv_yingyeTime)
    TextView tv_yingyeTime;
    private String closingTime, openTime;
    private String type;
    private Bundle bd;
    private String isService;
    private String timeone;
    private String timetwo;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_time_to_shop);
        ActivityManager.getInstance().addActivity(this);
        BraratroApplication.OrderNo = "";
        ButterKnife.bind(this);
        setHeaderTitle("选择服务开始时间");
        hideDefaultRightButton();
        // "1" leads to ToSelectTechnicianActivity and "2" to ToSelectProjectActivity in sure().
        // Other values pass the checks but open nothing.
        type = this.getIntent().getExtras().getString("type");//点击子项不同 界面不同
    }

    /**
     * This runs on every onResume, so coming back to the screen resets the picker to a fresh
     * default time and reloads the extras.
     */
    private void initView() {
        //初始化time
        tvArriveTime.setText(getTime(new Date()));
        // bd is also the Bundle that sure() adds arriveTime, storeId and storeName to before it is
        // passed on.
        bd = getIntent().getExtras();
        jump_project.setOnClickListener(this);
        if (bd != null) {
            closingTime = bd.getString("closingTime");
            openTime = bd.getString("openTime");
            storeId = bd.getString("storeId");
            storeName = bd.getString("storeName");
            //暂停接单时间
            timeone = bd.getString("ClosingTimeStart");
            timetwo = bd.getString("ClosingTimeEnd");
            message = bd.getString("ClosingTimeMessage");
            consumeStore.setText(storeName);
            // The picker is only set up when extras exist. Without them, the label keeps the
            // current time set above.
            zhengchangxiadanTimeHandler();
        }
        // With no extras, both values are still null and are concatenated as the text "null".
        tv_yingyeTime.setText(openTime + " —— " + closingTime);
    }

    /**
     * 判断时间.
     */
    private void sure() {

        // The current time goes through the same "yyyy-MM-dd HH:mm" string as the arrival, so
        // seconds are dropped and the two compare at minute precision.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String curTimeStr = getTime(curDate);

        String arriveTime = String.valueOf(tvArriveTime.getText());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        Calendar c3 = Calendar.getInstance();
        Calendar c4 = Calendar.getInstance();

        // The label has the form "date time", so element 1 is the "H:mm" part used for the
        // closing-time check.
        String[] time = tvArriveTime.getText().toString().split(" ");

        try {
            c1.setTime(df.parse(curTimeStr));
            c2.setTime(df.parse(arriveTime));

            // c3 and c4 are both parsed from time-of-day only, so they share the same base date
            // and compare only hour and minute. If a parse fails, that calendar keeps the current
            // instant it was created with.
            c3.setTime(sdf.parse(time[1]));

            c4.setTime(sdf.parse(closingTime + ""));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }

        // r >= 0 means the chosen time of day is at or after closing, for example 22:00 against a
        // closing time of 21:30.
        int r = c3.compareTo(c4);

        // result > 0 means the current minute is later than the chosen arrival minute.
        int result = c1.compareTo(c2);

        if (r >= 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(BraratroApplication.hint.close == null ? "亲，您选择的时段本店已经打烊，请选择其他时段或门店进行预约。" : BraratroApplication.hint.close);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
        if (result > 0) {
            showMessage("到达时间不能早于当前选择的时间");
        }
        // The next screen opens only when both checks pass. Each failure shows its own dialog or
        // message.
        if (result <= 0 && r < 0) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                dateFormat.applyPattern("yyyy-MM-dd HH:mm");
                Date date = dateFormat.parse(String.valueOf(tvArriveTime.getText()));
                String arrtime = dateFormat.format(date);
                // The arrival time is parsed and formatted again, which normalizes text such as
                // "2-3-5 9:40" to the zero-padded "yyyy-MM-dd HH:mm" form.
                bd.putString("arriveTime", arrtime);
                bd.putString("storeId", storeId);
                bd.putString("storeName", storeName);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (type.equals("1")) {
                startActivity(ToSelectTechnicianActivity.class, bd);
            }
            if (type.equals("2")) {
                startActivity(ToSelectProjectActivity.class, bd);
            }
        }
    }

    /**
     * This is the format that sure() and compare() parse back, so these patterns must stay in
     * step.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 比较时间
     */
    public boolean compare(String time1, String time2) {
        // Returns true only when time1 is strictly earlier than time2; equal times give false. A
        // string that fails to parse leaves its Date null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //将字符串形式的时间转化为Date类型的时间
        Date a = null;
        try {
            a = sdf.parse(time1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date b = null;
        try {
            b = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //a小，b大
        return a.getTime() - b.getTime() < 0;
    }

    /**
     * 处理正常下单时间的问题
     */
    private void zhengchangxiadanTimeHandler() {
        // The wheels sit inside the timepicker layout that was bound as a field. WheelTime is
        // built on that container.
        View timepickerview = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerview);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int minute = calendar.get(Calendar.MINUTE);
        double dm = (double) minute;
        // A minute that is already a multiple of ten is pushed up by ten first, so the default is
        // always at least ten minutes away. For example, 20 becomes 30 and ends as 40, while 23
        // also ends as 40 (ceil 2.3 = 3, giving 30 + 10).
        if (dm == 10D) {
            dm += 10D;
        } else if (dm == 20D) {
            dm += 10D;
        } else if (dm == 30D) {
            dm += 10D;
        } else if (dm == 40D) {
            dm += 10D;
        } else if (dm == 50D) {
            dm += 10D;
        } else if (dm == 60D) {
            dm += 10D;
        }
        // This gives the next whole ten after the minute, plus ten: minute 0 gives 10, 41 gives 60
        // and 55 gives 70.
        int m = (int) (Math.ceil(dm / 10D) * 10D) + 10;
        int h = DateTimeUtils.getCurrentHourBy24();
        // Values of 60 or more carry into the next hour. For example, 70 becomes hour + 1 with
        // minute 10.
        switch (m) {
            case 60:
                h++;
                m = 0;
                break;
            case 70:
                h++;
                m = 10;
                break;
            case 80:
                h++;
                m = 20;
                break;
            case 90:
                h++;
                m = 30;
                break;
            default:
                break;
        }
        String hour = String.valueOf(h);//正常下单时间默认时间
        // When the carry reaches hour 24, the date moves one day forward (crossing month and year
        // through Calendar) and the hour shows as "00".
        if (h == 24 && m >= 0) {
            calendar.add(Calendar.DATE, 1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            h = 0;
            hour = "00";
        }

        // Calendar months are zero-based, hence month + 1. Only a zero minute is padded to ":00";
        // the hour is not padded unless it is the rolled-over "00".
        if (String.valueOf(m).equals("0")) {
            tvArriveTime.setText(year + "-" + (month + 1) + "-" + day + " " + hour + ":00");
        } else {
            tvArriveTime.setText(year + "-" + (month + 1) + "-" + day + " " + hour + ":" +
                    String.valueOf(m));
        }
        // The minute is passed in ten-minute steps, so 40 becomes 4.
        wheelTime.setPicker(year, month, day, h, m / 10);
        // From here on, the label follows the wheels, and sure() reads whatever string the
        // listener last wrote.
        wheelTime.setSlideListener(new WheelTime.slideListener() {
            @Override
            public void getSlideTime(String time) {
                tvArriveTime.setText(time);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_project:
                sure();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        // Every return to this screen clears the service and technician selections and the order
        // number shared through BraratroApplication, so the next booking step starts from empty
        // lists.
        BraratroApplication.mChoiceServiceList.clear();
        BraratroApplication.Technicianlist.clear();
        BraratroApplication.Technicianlists.clear();
        BraratroApplication.OrderNo="";
    }
}
