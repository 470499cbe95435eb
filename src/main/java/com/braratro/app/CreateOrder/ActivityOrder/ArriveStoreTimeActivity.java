/*
 * Lets the user pick a time of arrival at a store and, after checking it, passes it to the next
 * ordering step. onResume reads the store data from the intent extras. zhengchangxiadanTimeHandler
 * then fills the date wheels and tv_arriveTime with a default at least twenty minutes ahead, and
 * each wheel slide rewrites that text. Tapping jump_project runs sure, which checks the chosen
 * time against an excluded window, the store's closing time and the current time. Only when all
 * checks pass does it add the time to the same Bundle and open the project or technician screen
 * chosen by isService.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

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
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.timepicker.lib.WheelView;
import com.braratro.app.widget.timepicker.view.WheelTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ArriveStoreTimeActivity extends CommonTitleActivity implements View.OnClickListener {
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

    private WheelTime wheelTime;
    /**
     * The intent's extras; sure adds arriveTime, storeId and storeName to this same Bundle and
     * forwards it to the next screen.
     */
    private Bundle bd;
    /**
     * Parsed in sure with the HH:mm pattern alone, so it has to be a bare time of day.
     */
    private String closingTime;//停止时间点
    private String storeId;
    private String storeName;
    private String source;
    /**
     * timeone and timetwo bound an excluded window and are parsed by compare as full yyyy-MM-dd
     * HH:mm values; message is the text shown when a pick falls inside it.
     */
    private String timeone;
    private String timetwo;
    private String message;
    /**
     * Selects the next screen in sure: "110" opens SelectProjectActivity and "120" opens
     * SelectTechnicianActivity.
     */
    private String isService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_time_to_shop);
        ActivityManager.getInstance().addActivity(this);
        BraratroApplication.OrderNo = "";
        // Binding has to follow setContentView because the fields are looked up in the inflated
        // layout; initView uses them only later, from onResume.
        ButterKnife.bind(this);
        setHeaderTitle("服务开始时间");
        hideDefaultRightButton();
    }

    /**
     * Runs on every resume, so the default time and the picker are reset each time the screen
     * returns. The current time is written first and is replaced by the picker default only when
     * extras are present.
     */
    private void initView() {
        tvArriveTime.setText(getTime(new Date()));
        bd = getIntent().getExtras();
        jump_project.setOnClickListener(this);
        if (bd != null) {
            closingTime = bd.getString("closingTime");
            storeId = bd.getString("storeId");
            storeName = bd.getString("storeName");
            timeone = bd.getString("ClosingTimeStart");
            timetwo = bd.getString("ClosingTimeEnd");
            message = bd.getString("ClosingTimeMessage");
            consumeStore.setText(storeName);
            source = bd.getString("source");
            isService = bd.getString("isService");
            zhengchangxiadanTimeHandler();
        }
    }

    private void sure() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String curTimeStr = getTime(curDate);
        String arriveTime = String.valueOf(tvArriveTime.getText());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Calendar curCal = Calendar.getInstance();
        Calendar arriveCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        Calendar closeCal = Calendar.getInstance();
        // t[1] is the HH:mm part after the space in the arrival text.
        String[] t = tvArriveTime.getText().toString().split(" ");

        // Concatenation turns a null closingTime into the text "null", which fails to parse.
        String str = "" + closingTime;
        // A parse failure is only logged, so each calendar that failed keeps the current instant
        // it got from getInstance.
        try {
            curCal.setTime(df.parse(curTimeStr));//初始化当前时间
            arriveCal.setTime(df.parse(arriveTime));//初始化到店时间
            timeCal.setTime(sdf.parse(t[1]));//到达时间点
            closeCal.setTime(sdf.parse(str));//停止接单时间点
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // timeCal and closeCal were both parsed from HH:mm alone and so share the same base day,
        // which makes this a time-of-day comparison: arrival 21:30 against closing 21:00 gives 1.
        int closeCompare = timeCal.compareTo(closeCal);//已经打烊 == 1 表示
        // curCal is rebuilt from minute-precision text, so a pick equal to the current minute
        // gives 0 and still passes.
        int result = curCal.compareTo(arriveCal);//当前时间> 选择时间 ==1
        // Used only when both window bounds were passed. An arrival after ClosingTimeStart and
        // before ClosingTimeEnd stops here, and ClosingTimeMessage is shown if one was given.
        if (!StringUtils.isEmpty(timeone) && !StringUtils.isEmpty(timetwo)) {
            boolean TimeBool = compare(timeone, arriveTime);
            boolean TimeBool_one = compare(arriveTime, timetwo);
            if (TimeBool && TimeBool_one) {
                if (!StringUtils.isEmpty(message)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(message);
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                            dialog.cancel();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                return;
            }
        }
        // At or after closing time the dialog is shown but the method does not return. The later
        // checks still run, and the final condition keeps it from navigating.
        if (closeCompare >= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(BraratroApplication.hint.close == null ? "亲，您选择的时段本店已经打烊，请选择其他时段或门店进行预约。"
                    : BraratroApplication.hint.close);
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog,
                        int which) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        if (result > 0) {
            showMessage("到达时间不能早于当前选择的时间");
        }
        if (result <= 0 && closeCompare < 0) {
            try {
                // Parsing and formatting again turns text without leading zeros, such as the
                // picker default, into zero-padded yyyy-MM-dd HH:mm before it is sent on.
                SimpleDateFormat dateFormat = new SimpleDateFormat("",
                        Locale.SIMPLIFIED_CHINESE);
                dateFormat.applyPattern("yyyy-MM-dd HH:mm");
                Date date = dateFormat
                        .parse(String.valueOf(tvArriveTime.getText()));
                String arrtime = dateFormat.format(date);
                bd.putString("arriveTime", arrtime);
                bd.putString("storeId", storeId);
                bd.putString("storeName", storeName);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The two checks are independent, and a value matching neither leaves the user on this
            // screen.
            if (isService.equals("110")) {
                startActivity(SelectProjectActivity.class, bd);
            }
            if (isService.equals("120")) {
                startActivity(SelectTechnicianActivity.class, bd);
            }
        }
    }

    /**
     * Formats to yyyy-MM-dd HH:mm, the pattern sure parses back, and drops seconds.
     */
    private String getTime(Date date) {// 可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * compare(比较两个时间，time1早于time2时返回true)
     */

    public boolean compare(String time1, String time2) {
        // 如果想比较日期则写成"yyyy-MM-dd"就可以了
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 将字符串形式的时间转化为Date类型的时间
        Date a = null;
        // Both strings must be full yyyy-MM-dd HH:mm values. Equal times give false, so the window
        // check in sure excludes its own end points.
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
        // 如果a早于b返回true，否则返回false
        return a.getTime() - b.getTime() < 0;
    }

    /**
     * 选择到达门店时间-正常下单
     */
    private void zhengchangxiadanTimeHandler() {
        // Builds the default arrival time. The current minute is rounded up to a multiple of ten,
        // with exact multiples pushed ten further. Then twenty minutes are added and any overflow
        // is carried into the hour.
        View timepickerview = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerview);

        final Calendar calendar = Calendar.getInstance();// 日历对象
        calendar.setTimeInMillis(System.currentTimeMillis());// 设置本地时间到日历对象中
        int year = calendar.get(Calendar.YEAR);// 年
        int month = calendar.get(Calendar.MONTH);// 月-1
        int day = calendar.get(Calendar.DAY_OF_MONTH);// 日
        int minute = calendar.get(Calendar.MINUTE);// 分钟


        // Adding ten at an exact multiple makes the rounding below move it up, so minute 10
        // becomes 20 rather than staying 10.
        double minutemm = Double.valueOf(minute);
        if (minutemm == 10) {
            minutemm+=10;
        } else if (minutemm == 20) {
            minutemm+=10;
        } else if (minutemm == 30) {
            minutemm+=10;
        } else if (minutemm == 40) {
            minutemm+=10;
        } else if (minutemm == 50) {
            minutemm+=10;
        } else if (minutemm == 60) {
            minutemm+=10;
        }

        // Worked examples: minute 23 gives ceil(2.3)*10 = 30 and m = 50 with no carry; minute 45
        // gives 50 and m = 70, which the switch turns into the next hour at :10; minute 30 gives
        // 40 and m = 60, the next hour at :00.
        int smallminutemm = (int)(Math.ceil(minutemm / 10) * 10);
        int m = smallminutemm + 20;
        int hour = DateTimeUtils.getCurrentHourBy24();

        // m is a multiple of ten from 20 to 80 here, so these cases cover every value over 59.
        switch (m) {
            case 60:
                hour++;
                m = 0;
                break;
            case 70:
                hour++;
                m = 10;
                break;
            case 80:
                hour++;
                m = 20;
                break;
            case 90:
                hour++;
                m = 30;
                break;
        }

        String h = String.valueOf(hour);

        // At hour 24 the hour wraps to 00 and the date moves to the next day.
        if (hour == 24 && m >= 0) {
            calendar.add(Calendar.DATE, 1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = 0;
            h = "00";
        }
        // Minute 0 is written as "00", and month gets +1 because Calendar months start at 0.
        // Month, day and the hour (unless it wrapped to 00) are written without padding.
        if (String.valueOf(m).equals("0")) {
            tvArriveTime.setText(year + "-" + (month + 1) + "-"
                    + day + " " + h + ":00");
        } else {
            tvArriveTime.setText(year + "-" + (month + 1) + "-"
                    + day + " " + h + ":" + String.valueOf(m));
        }
        // The minute goes to the picker divided by ten, so m = 50 is passed as 5, and month stays
        // zero-based here.
        wheelTime.setPicker(year, month, day, hour, m / 10);

        // Each slide replaces tvArriveTime with the wheels' date string, so sure reads the latest
        // pick from that text.
        wheelTime.setSlideListener(new WheelTime.slideListener() {
            @Override
            public void getSlideTime(String date) {
                tvArriveTime.setText(date);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only jump_project is handled; other clicks do nothing.
        switch (view.getId()) {
            case R.id.jump_project:
                sure();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared selection lists and order number in BraratroApplication are emptied each time
        // this screen resumes.
        initView();
        BraratroApplication.mChoiceServiceList.clear();
        BraratroApplication.Technicianlist.clear();
        BraratroApplication.OrderNo = "";
    }
}
