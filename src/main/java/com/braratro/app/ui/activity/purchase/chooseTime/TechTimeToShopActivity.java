/*
 * Lets the user pick a start time for a chosen technician at a store, shows that technician's
 * waiting time, and submits the order. onResume calls initView, which reads the intent extras,
 * fills the store header, computes the next start slot in zhengchangxiadanTimeHandler, sets the
 * wheel picker and fetches the wait through updateWait. Each slide of the picker repeats the wait
 * query and caps the date at six days ahead. Tapping jump_project reads the displayed wait: a
 * nonzero numeric wait first asks the user to confirm a shifted start in MethodDialog, otherwise
 * loadData orders at once. loadData stores the returned order state in static BraratroApplication
 * fields, forwards the extras bundle to the confirmation screen and closes the earlier screens of
 * the flow.
 */
package com.braratro.app.ui.activity.purchase.chooseTime;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;
import cc.ibooker.ztextviewlib.AutoVerticalScrollTextViewUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.util.CLUtils;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.DateTimeUtils;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.TimeUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.NewBuildOrderInfo;
import com.braratro.app.vo.model.NewTechJson;
import com.braratro.app.vo.model.WaitModel;
import com.braratro.app.widget.RoundImageView;
import com.braratro.app.widget.timepicker.lib.WheelView;
import com.braratro.app.widget.timepicker.view.WheelTime;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TechTimeToShopActivity extends CommonTitleActivity implements View.OnClickListener {
    @BindView(R.id.rimg_store)
    RoundImageView rimgStore;
    @BindView(R.id.ima)
    ImageView ima;
    @BindView(R.id.tv_storeName)
    TextView tvStoreName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_areaInfo)
    TextView tvAreaInfo;
    @BindView(R.id.juli)
    TextView juli;
    @BindView(R.id.consumeStore)
    TextView consumeStore;
    @BindView(R.id.ph_re)
    RelativeLayout phone;
    private String closingTime;
    @BindView(R.id.explainContent)
    TextView explainContent;
    @BindView(R.id.go)
    LinearLayout go;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.imageding)
    ImageView imageding;
    @BindView(R.id.detials)
    LinearLayout detials;
    @BindView(R.id.daohang)
    RelativeLayout daohang;
    @BindView(R.id.tjmd)
    TextView tjmd;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.waitTime)
    TextView waitTime;
    @BindView(R.id.tishi)
    AutoVerticalScrollTextView tishi;
    @BindView(R.id.lin_yingye)
    LinearLayout lin_yingye;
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
    @BindView(R.id.tv_arriveTime)
    TextView tvArriveTime;
    @BindView(R.id.jump_project)
    TextView jump_project;
    /**
     * Picker over the timepicker layout, built in zhengchangxiadanTimeHandler on every resume and
     * reset by the slide listener when the chosen date passes the six-day limit.
     */
    private WheelTime wheelTime;
    /**
     * Extras from the launching intent; loadData adds prompt, count, rukou and sometimes
     * activity_tag to this same bundle and passes it on, so every incoming extra also reaches the
     * next screen.
     */
    private Bundle bd;
    private String storeId;
    /**
     * Read from the projectCode extra; sent as projectCode in the wait query and as serviceCode in
     * the order JSON.
     */
    private String fuwuTypeId;
    private String storeName;
    private String techCode;
    /**
     * Parsed from the store JSON extra; fills the store header and, when present, supplies the
     * storeCode used as deptCode in the wait query.
     */
    private AllStore storeItem;
    @BindView(R.id.tv_yingyeTime)
    TextView tv_yingyeTime;
    private String timeone;
    private String timetwo;
    private String message;
    private String giftOrderNo;
    private String laiyuan;
    private String rukou;
    private String couponCode;
    private String orderSource;
    private String ProcessOrderNo;
    private Dialog dialog = null;
    private String opentime;
    /**
     * Lines for the tishi scroller; filled only while empty, so only the first successful wait
     * response sets the scrolled message and later responses or resumes leave it unchanged.
     */
    ArrayList<CharSequence> strings = new ArrayList<CharSequence>();
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    private String projectCode;
    private String waittime;
    @BindView(R.id.tv_biaoqian)
    TextView tv_biaoqian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.time_to_tech_shop);
        ActivityManager.getInstance().addActivity(this);
        // Cleared here and again in onResume, so no order number from an earlier flow is carried
        // into this one.
        BraratroApplication.OrderNo = "";
        // Views are bound here, and Android runs onResume after onCreate, so initView called from
        // onResume finds them bound.
        ButterKnife.bind(this);
        setHeaderTitle("选择服务开始时间");
        hideDefaultRightButton();

    }



    private void initView() {
        // Shows the current time first; when extras exist, zhengchangxiadanTimeHandler overwrites
        // it with the computed start slot.
        tvArriveTime.setText(getTime(new Date()));
        bd = getIntent().getExtras();
        jump_project.setOnClickListener(this);
        if (bd != null) {
            techCode = bd.getString("techCode");
            fuwuTypeId = bd.getString("projectCode");
            // Gson returns null for a missing store string, which skips the header block below.
            storeItem = new Gson().fromJson(bd.getString("store"), AllStore.class);
            closingTime = bd.getString("closingTime");
            opentime = bd.getString("opentime");
            storeId = bd.getString("storeId");
            storeName = bd.getString("storeName");
            timeone = bd.getString("ClosingTimeStart");
            timetwo = bd.getString("ClosingTimeEnd");
            message = bd.getString("ClosingTimeMessage");
            laiyuan = bd.getString("laiyuan");
            rukou = bd.getString("rukou");
            couponCode = bd.getString("couponCode") == null ? "" : bd.getString("couponCode");
            orderSource = bd.getString("Treatmentorder");
            ProcessOrderNo = bd.getString("medicalOrder");
            // 店面信息
            consumeStore.setText(storeName);
            if (storeItem != null) {
                if (StringUtils.isNotNull(storeItem.storeIcon))
                    Glide.with(me).load(storeItem.storeIcon).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.allstores_shop).error(R.drawable.allstores_shop).into(rimgStore);
                if (StringUtils.isNotNull(storeItem.storeName))
                    tvStoreName.setText(storeItem.storeName);
                if (StringUtils.isNotNull(storeItem.district))
                    tvArea.setText(storeItem.district);
                if (StringUtils.isNotNull(storeItem.shortAddress))
                    tvAreaInfo.setText(storeItem.shortAddress);
                if (StringUtils.isNotNull(storeItem.distance))
                    juli.setText(storeItem.distance);
            }
            // Runs only when extras exist, so without them no picker is set up and no wait time is
            // fetched.
            zhengchangxiadanTimeHandler();

        }
        // Uses opentime and closingTime from the extras and runs whether or not extras exist.
        tv_yingyeTime.setText(opentime + " —— " + closingTime);

    }


    private String getTime(Date date) {
        // 24-hour pattern with zero-padded fields, e.g. five past two in the afternoon shows as
        // 14:05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    //正常情况下下单时间
    private void zhengchangxiadanTimeHandler() {
        View timePickerView = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timePickerView);
        // Start is now; year, 0-based month and day come from the Calendar, while the hour comes
        // from DateTimeUtils in 24-hour form.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = DateTimeUtils.getCurrentHourBy24();
        int Minute = calendar.get(Calendar.MINUTE);
        double m = Minute;
        // Exact multiples of ten are bumped by ten so the rounding below always moves forward;
        // minute 0 is not bumped and lands on 10.
        if (m == 10.0) {
            m = m + 10;
        } else if (m == 20.0) {
            m = m + 10;
        } else if (m == 30.0) {
            m = m + 10;
        } else if (m == 40.0) {
            m = m + 10;
        } else if (m == 50.0) {
            m = m + 10;
        } else if (m == 60.0) {
            m = m + 10;
        }
        // 向上取整到十分钟后再推迟十分钟
        int a = (int) (Math.ceil(m / 10) * 10);
        // Examples: minute 23 gives ceil(2.3)*10 = 30, then 40; minute 20 is first bumped to 30,
        // giving 40; minute 0 gives 10; minute 55 gives 60, then 70.
        a = a + 10;
        String dateHour = hour + "";
        // Values of 60 or more roll into the next hour with the remainder as minutes, e.g. 60
        // becomes hour+1 at :00 and 70 becomes hour+1 at :10.
        if (a == 60) {

            dateHour = String.valueOf(hour + 1);
            hour = hour + 1;
            a = 0;
        } else if (a == 70) {

            dateHour = String.valueOf(hour + 1);
            hour = hour + 1;
            a = 10;

        } else if (a == 80) {

            dateHour = String.valueOf(hour + 1);
            hour = hour + 1;
            a = 20;
        } else if (a == 90) {

            dateHour = String.valueOf(hour + 1);
            hour = hour + 1;
            a = 30;
        }


        // An hour rolled to 24 becomes 00 of the next day; String.valueOf(a) always starts with a
        // digit here, so the compareTo test holds whenever dateHour is 24.
        if (dateHour.equals("24") && String.valueOf(a).compareTo("0") >= 0) {
            dateHour = "00";
            hour = 0;
            day = day + 1;
        }
        // Minute 0 is written as :00 to keep two digits, since the other values already have two;
        // month and day are not padded here, and updateWait pads them before querying.
        if (String.valueOf(a).equals("0")) {
            tvArriveTime.setText(year + "-" + DateTimeUtils.getCurrentMonth() + "-" + day + " " + dateHour + ":00");
            updateWait(year + "-" + DateTimeUtils.getCurrentMonth() + "-" + day + " " + dateHour + ":00");
        } else {
            tvArriveTime.setText(year + "-" + DateTimeUtils.getCurrentMonth() + "-" + day + " " + dateHour + ":" + String.valueOf(a));
            updateWait(year + "-" + DateTimeUtils.getCurrentMonth() + "-" + day + " " + dateHour + ":" + String.valueOf(a));
        }

        // Month is passed 0-based and minutes as a ten-minute index, e.g. 40 becomes 4.
        wheelTime.setPicker(year, month, day, hour, a / 10);
        // Copies captured by the listener, which resets the picker to this hour and minute when
        // the date goes too far.
        int finalHour = hour;
        int finalA = a;
        wheelTime.setSlideListener(new WheelTime.slideListener() {

            @Override
            public void getSlideTime(String time) {

                // The wait query is sent for every slide, before the range check below.
                updateWait(time);


                // 518400000 ms is 6 × 86,400,000, i.e. six days; a chosen date more than six days
                // after today is pulled back to today plus six days.
                if (CLUtils.getTimeLongYYYY_MM_DD(time) - CLUtils.getTimeLongYYYY_MM_DD(CLUtils.getStrTimeDraftYYYY_MM_DD(System.currentTimeMillis())) > 518400000L) {

                    String date = CLUtils.getStrTimeDraftYYYY_MM_DD(CLUtils.getTimeLongYYYY_MM_DD(CLUtils.getStrTimeDraftYYYY_MM_DD(System.currentTimeMillis())) + 518400000L);
                    // Month parsed from the yyyy-MM-dd string is reduced by 1 to match the 0-based
                    // month setPicker got at first; tvArriveTime keeps its previous text in this
                    // branch.
                    wheelTime.setPicker(Integer.valueOf(date.split("-")[0]), Integer.valueOf(date.split("-")[1]) - 1, Integer.valueOf(date.split("-")[2]), finalHour, finalA / 10);
                } else {
                    tvArriveTime.setText(time);
                }
            }
        });
    }

    /**
     * Expects "year-month-day hour:minute"; a missing space or dash throws
     * ArrayIndexOutOfBoundsException and a non-numeric month or day throws NumberFormatException.
     */
    public void updateWait(String time) {
        String year = time.split(" ")[0].split("-")[0];
        String mon = time.split(" ")[0].split("-")[1];
        String day = time.split(" ")[0].split("-")[2];
        String s = time.split(" ")[1];//时分
        // Single-digit month and day get a leading zero, e.g. 3 and 7 become 03 and 07; an already
        // padded 05 parses to 5 and is padded back to 05.
        if (Integer.valueOf(mon) < 10) {
            mon = "0" + Integer.valueOf(mon);
        }
        if (Integer.valueOf(day) < 10) {
            day = "0" + Integer.valueOf(day);
        }
        time = year + "-" + mon + "-" + day + " " + s;
        // The space is sent as %20 in the query string; deptCode is the store's storeCode when the
        // store extra was parsed, otherwise storeId.
        String url = "https://micros.store-service.example/api/technician/technicianWaitTime/andOpenTime?techCode=" + techCode + "&projectCode=" + fuwuTypeId + "&serviceDate=" + time.replaceAll(" ", "%20") + "&deptCode=" + (storeItem != null ? storeItem.storeCode : storeId);
        RequestClient<WaitModel> mClient = new RequestClient<>(this);
        mClient.setOnLoadCompleteListener(new OnLoadFinishListener<WaitModel>() {
            @Override
            public void onLoadFinish(WaitModel result) {
                // A null result is ignored, and codes other than 200 only show the server message
                // as a toast.
                if (result != null) {
                    if (result.code.equals("200")) {
                        // The notice row shows only when the server sends a non-empty msg.
                        if (TextUtils.isEmpty(result.data.msg)) {
                            llMsg.setVisibility(View.GONE);
                        } else {
                            llMsg.setVisibility(View.VISIBLE);
                        }
                        waitTime.setText(result.data.waitingTime);
                        // The same msg is added twice as the scroller's two entries, started with
                        // a duration of 2000.
                        if (strings.size() == 0) {
                            strings.add(result.data.msg);
                            strings.add(result.data.msg);
                            new AutoVerticalScrollTextViewUtil(tishi, strings).setDuration(2000).start();
                        }
                    } else {
                        ToastUtil.showShortMessage(me, result.msg);
                    }
                }
            }
        });
        mClient.execute("正在获取数据...", url, WaitModel.class, null, 0);
    }

    @Override
    public void onClick(View v) {
        // The wait is read from the on-screen text, so it is whatever the latest successful
        // updateWait response set, or the layout's own text if none has arrived.
        waittime = waitTime.getText().toString();
        Log.e("zgnzgn", waittime);
        switch (v.getId()) {
            case R.id.jump_project:
                // TimeUtil.addtime adds the wait to the shown start, and the user confirms that
                // shifted time in MethodDialog before ordering; a wait of "0" or non-numeric text
                // orders at the shown time directly.
                if (!"0".equals(waittime) && isNumeric(waittime)) {
                    String s = TimeUtil.addtime(tvArriveTime.getText().toString(), String.valueOf(waittime));
                    MethodDialog("您选择的调理师因有等待时间" + waittime + "分钟" + "，你的订单将于" + s + "开始!", s);
                } else {
                    loadData(tvArriveTime.getText().toString());
                }
                break;
        }
    }

    public boolean isNumeric(String str) {
        Log.e("zngzngzgn", str + "");

        // The pattern allows zero or more digits, so empty text counts as numeric, while signs,
        // decimal points and spaces do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }

    /**
     * Shows the message in a dialog whose OK button orders at the given time; this local dialog is
     * separate from the dialog field.
     */
    private void MethodDialog(String message, final String time) {
        final Dialog dialog = new Dialog(TechTimeToShopActivity.this, R.style.Dialog);
        View dialogView = LayoutInflater.from(TechTimeToShopActivity.this).inflate(R.layout.message_dialog, null);
        TextView mes = (TextView) dialogView.findViewById(R.id.message);
        mes.setText(message);
        LinearLayout ok = (LinearLayout) dialogView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order request starts before the dialog is dismissed, and dismissal does not
                // wait for the result.
                loadData(time);
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this screen re-reads the extras, resets the picker
        // to a fresh slot and queries the wait again.
        initView();
        // Global service and technician lists and the order number are emptied so selections from
        // another order flow are not sent with this one.
        BraratroApplication.mChoiceServiceList.clear();
        BraratroApplication.Technicianlist.clear();
        BraratroApplication.OrderNo = "";
    }

    /**
     * 请求服务器创建订单
     */
    private void loadData(String times) {
        // Same month and day padding as updateWait, with the same exceptions on malformed input;
        // the part after the space is kept as is.
        String year = times.split(" ")[0].split("-")[0];
        String mon = times.split(" ")[0].split("-")[1];
        String day = times.split(" ")[0].split("-")[2];
        if (Integer.valueOf(mon) < 10) {
            mon = "0" + Integer.valueOf(mon);
        }
        if (Integer.valueOf(day) < 10) {
            day = "0" + Integer.valueOf(day);
        }
        times = year + "-" + mon + "-" + day + " " + times.split(" ")[1];
        // The order body is a one-element list holding this technician, service and start time,
        // serialized to JSON by GsonUtil.
        List<NewTechJson> ls=new ArrayList<>();
        NewTechJson technicianlist=new NewTechJson();
        technicianlist.serviceTime=times;
        technicianlist.techCode=techCode;
        technicianlist.serviceCode=fuwuTypeId;
        ls.add(technicianlist);
        String json = GsonUtil.objectToJson(ls);
        HashMap<String, String> querys = new HashMap<>();
        querys.put("userId", PreferenceUtil.getSharedPreference("userId"));
        // The order request identifies the store by storeId, while the wait-time request uses
        // storeItem.storeCode when the store extra is present.
        querys.put("deptCode", storeId);
        querys.put("orderNo", "");
        querys.put("json", json);
        RequestClient<NewBuildOrderInfo> mClient = new RequestClient<>(this);
        mClient.setOnLoadCompleteListener(new OnLoadFinishListener<NewBuildOrderInfo>() {
            @Override
            public void onLoadFinish(NewBuildOrderInfo result) {
                if (result != null) {
                    if ("200".equals(result.code)) {
                        // countDownTime is multiplied by 1000 before being passed with an interval
                        // of 1000, e.g. 900 becomes 900000.
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(result.data.countDownTime) * 1000, 1000);
                        BraratroApplication.countDownTimer.start();
                        BraratroApplication.technumber = "";
                        BraratroApplication.activitytechnumber = "";
                        // The order list is replaced, not appended, and the goods fields are reset
                        // before being set only for a non-empty goodsList, so an order without
                        // goods leaves CommodityList null.
                        BraratroApplication.orderSubmitInfoModelList.clear();
                        BraratroApplication.orderSubmitInfoModelList.addAll(result.data.orderList);
                        BraratroApplication.CommodityList = null;
                        BraratroApplication.goodsTitle = "";
                        BraratroApplication.goodsTitleMemo = "";
                        if (result.data.goodsList != null && result.data.goodsList.size() != 0) {
                            BraratroApplication.CommodityList = result.data.goodsList;
                            BraratroApplication.goodsTitle = result.data.goodsTitle;
                            BraratroApplication.goodsTitleMemo = result.data.goodsTitleMemo;
                        }
                        BraratroApplication.OrderNo = result.data.orderNo;
                        Intent intent = new Intent(me, OrdernumberConfirmActivity.class);
                        // The server prompt is used when present, otherwise a default confirmation
                        // text; these values go into the incoming extras bundle, which is
                        // forwarded whole.
                        bd.putString("prompt", result.data.prompt == null ? "确认支付此订单吗？" : result.data.prompt);
                        bd.putString("count", "1");
                        bd.putString("rukou", rukou);
                        intent.putExtras(bd);
                        startActivity(intent);
                        // After starting the confirm screen, this activity and the earlier screens
                        // of the flow are closed through ActivityManager.
                        finish();
                        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
                        ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                        ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                    } else {
                        // Codes 23 and 22 send the user to login with activity_tag naming this
                        // screen; any other code shows the server message in a dialog.
                        if (result.code.equals("23") || result.code.equals("22")) {
                            bd.putString("activity_tag", "TechTimeToShopActivity");
                            ToLogin(bd);
                        } else {
                            ShowDialog(result.msg);
                        }
                    }
                }
            }
        });
        mClient.setUseProgress(true);
        mClient.execute("正在提交...", "https://micros.store-service.example/api/braratro-marketing-createorder/client/androidAppTechModelCreateOrder", NewBuildOrderInfo.class, querys);

    }


}
