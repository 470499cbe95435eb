/*
 * Lets the user pick an arrival time slot for one of three consecutive days, shows how many
 * technicians are free at that slot, and turns the choice into an order that is handed on to the
 * settlement screen. onCreate builds the three date strings and day labels, and each onResume
 * fetches the slot list and gives it to all three lists. The adapters call back into click(),
 * which writes the chosen "date time" into toShopTime. The Pay button reads toShopTime back and
 * checks login and the closing window. It then goes through loadXiyi, optionally an agreement
 * dialog and sure, before PayMethod fills BraratroApplication's shared OrderNo and
 * mChoiceServiceList and opens ActivityOrderSettlement.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.dialog.XieyiDialog;
import com.braratro.app.R;
import com.braratro.app.adapter.ActivityOrderConfirmationAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.SurplusTechnicianModel;
import com.braratro.app.vo.model.TimeControlModel;
import com.braratro.app.vo.model.XieyiModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the adapters' Click callback for slot taps and as the click listener of the Pay
 * button.
 */
public class ActivityOrderConfirmation extends CommonTitleActivity implements ActivityOrderConfirmationAdapter.Click , View.OnClickListener{
    @Bind(R.id.Pay)
    TextView Pay;
    @Bind(R.id.todayListview)
    ListView todayListview;
    @Bind(R.id.tomorrowListview)
    ListView tomorrowListview;
    @Bind(R.id.theDayAfterTomorrow)
    ListView theDayAfterTomorrow;
    @Bind(R.id.tiaolishi)
    TextView tiaolishi;
    @Bind(R.id.todayTv)
    TextView todayTv;
    @Bind(R.id.tomorrowTv)
    TextView tomorrowTv;
    @Bind(R.id.theDayAfterTomorrowTv)
    TextView theDayAfterTomorrowTv;
    @Bind(R.id.toShopTime)
    TextView toShopTime;
    /**
     * The three adapters are created together on the first successful slot response and always
     * receive the same times array.
     */
    private ActivityOrderConfirmationAdapter todayListviewAdapter;
    private ActivityOrderConfirmationAdapter tomorrowListviewAdapter;
    private ActivityOrderConfirmationAdapter theDayAfterTomorrowAdapter;
    /**
     * Date strings in the form year-MM-dd for the current day and the next two, computed once in
     * onCreate and prefixed to the slot time in click().
     */
    private String jintian;
    private String mingtian;
    private String houtian;
    /**
     * The slot TextView tapped last; click() restores its default background and colour before
     * another slot becomes current.
     */
    private TextView Tv;
    private String shopid;
    @Bind(R.id.jintianxian)
    LinearLayout jintianxian;
    @Bind(R.id.mingtianxian)
    LinearLayout mingtianxian;
    @Bind(R.id.houtianxian)
    LinearLayout houtianxian;
    private Bundle bd;
    private String message;
    /**
     * Bounds of the closing window, read from the start extras. Both must be in compare()'s
     * "yyyy-MM-dd HH:mm" format, and if either is empty the closing check in onClick is skipped.
     */
    private String timeone;
    private String timetwo;
    /**
     * Sent with the slot, free-technician and order requests. onResume reads it again from the
     * extras.
     */
    private String type;
    private XieyiDialog mDialog;
    private XieyiDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirmation);
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        type = intent.getStringExtra("type");
        //将此activity加入到ActivityManager管理类中
        ActivityManager.getInstance().addActivity(this);
        // Clears the app-wide order number. Only a successful PayMethod response sets it again.
        BraratroApplication.OrderNo="";
        // Binding has to follow setContentView, since the views are looked up in that layout, and
        // it must come before Pay and the labels are touched below.
        ButterKnife.bind(this);
        setHeaderTitle("服务开始时间");
        Pay.setOnClickListener(this);
        bd = getIntent().getExtras();
        if(bd!=null){
            timeone = bd.getString("ClosingTimeStart");
            timetwo = bd.getString("ClosingTimeEnd");
            message = bd.getString("ClosingTimeMessage");
        }
        // A single Calendar is moved forward a day at a time. add(DATE, 1) carries over month and
        // year boundaries, so from the last day of December the next value reads month "01" of the
        // following year.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1, and a one-digit month is given a leading
        // zero (3 becomes "03") so the date strings keep a fixed width.
        String jintianyue = "" + (calendar.get(Calendar.MONTH) + 1);
        String jintianyues;
        if (jintianyue.length() == 1) {
            jintianyues = "0" + jintianyue;
        } else {
            jintianyues = jintianyue;
        }
        calendar.add(Calendar.DATE, 1);
        int mingtianday = calendar.get(Calendar.DAY_OF_MONTH);
        int mingtianyear = calendar.get(Calendar.YEAR);
        String minngtianyue = "" + (calendar.get(Calendar.MONTH) + 1);
        String minngtianyues;
        if (minngtianyue.length() == 1) {
            minngtianyues = "0" + minngtianyue;
        } else {
            minngtianyues = minngtianyue;
        }
        calendar.add(Calendar.DATE, 1);
        int houtianday = calendar.get(Calendar.DAY_OF_MONTH);
        int houtianyear = calendar.get(Calendar.YEAR);
        String houtianyue = "" + (calendar.get(Calendar.MONTH) + 1);
        if (houtianyue.length() == 1) {
            houtianyue = "0" + houtianyue;
        }
        // These strings plus " HH:mm" from a slot give the "yyyy-MM-dd HH:mm" format that
        // compare() parses when the Pay button checks the closing window.
        jintian = year +"-"+ jintianyues+"-" + String.format("%02d", day) ;
        mingtian =mingtianyear +"-"+ minngtianyues +"-"+  String.format("%02d", mingtianday);
        houtian = houtianyear +"-"+houtianyue +"-"+  String.format("%02d", houtianday);
        // The day labels show only month/day. The full dates above are used for requests and for
        // toShopTime.
        todayTv.setText("今天 " + jintianyues + "/" + String.format("%02d", day));
        tomorrowTv.setText("明天 " + minngtianyues + "/" + String.format("%02d", mingtianday));
        theDayAfterTomorrowTv.setText("后天 " + houtianyue + "/" + String.format("%02d", houtianday));

    }
    /*获取调理室时间段*/
    private void getTimeControl() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("shopId",shopid);
        hashMap.put("type",type);
        RequestClient<TimeControlModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<TimeControlModel>() {
            @Override
            public void onLoadFinish(TimeControlModel baseModel) {
               if(baseModel!=null){
                   if(baseModel.code.equals("1")){
                       if(baseModel.times!=null&&baseModel.times.length>0){
                           // The null check creates the adapters only once. Later onResume calls
                           // just swap in the new array and refresh. The last constructor
                           // argument, 1, 2 or 3, matches the day values click() handles.
                           if(todayListviewAdapter==null){
                               todayListviewAdapter = new ActivityOrderConfirmationAdapter(ActivityOrderConfirmation.this, ActivityOrderConfirmation.this,true,1);
                               tomorrowListviewAdapter = new ActivityOrderConfirmationAdapter(ActivityOrderConfirmation.this, ActivityOrderConfirmation.this,false,2);
                               theDayAfterTomorrowAdapter = new ActivityOrderConfirmationAdapter(ActivityOrderConfirmation.this, ActivityOrderConfirmation.this,false,3);
                               todayListview.setAdapter(todayListviewAdapter);
                               tomorrowListview.setAdapter(tomorrowListviewAdapter);
                               theDayAfterTomorrow.setAdapter(theDayAfterTomorrowAdapter);
                           }
                           todayListviewAdapter.setList(baseModel.times);
                           todayListviewAdapter.notifyDataSetChanged();
                           tomorrowListviewAdapter.setList(baseModel.times);
                           tomorrowListviewAdapter.notifyDataSetChanged();
                           theDayAfterTomorrowAdapter.setList(baseModel.times);
                           theDayAfterTomorrowAdapter.notifyDataSetChanged();
                       }
                   }
               }
            }
        });
        req.execute("获取中...", "http://api.example/mobile-app/app/doSearchHealthTimes", TimeControlModel.class, hashMap);
    }

    /*生成订单*/
    private void PayMethod(final String time) {
        BraratroApplication.mChoiceServiceList.clear();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("orderSource","2");
        param.put("version","320");
        param.put("type", type);
        param.put("arrivalTime", time);//到店时间
        param.put("shopId", shopid);
        RequestClient<BuildOrderInfoModel> req = new RequestClient<BuildOrderInfoModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel technicianList) {
                if (technicianList != null) {
                    // Code "1" without an order number or without infos does nothing: the screen
                    // stays open and no message is shown.
                    if (technicianList.code.equals("1")) {
                            if (!StringUtils.isEmpty(technicianList.orderNo)&&technicianList.infos!=null&&technicianList.infos.size()>0){
                                BraratroApplication.OrderNo=technicianList.orderNo;
                                // Each returned info becomes one ChoiceService. price and
                                // totalPrice both take the item's serviceAmount, while sumPrice
                                // takes the whole order's totalPrice and so is the same on every
                                // item.
                                for (int i=0;i<technicianList.infos.size();i++){
                                    OrderSubmitInfoModel info= technicianList.infos.get(i);
                                    ChoiceService choice=new ChoiceService();
                                    choice.timeToShop=info.serviceTime;
                                    choice.shopId=info.shopId;
                                    choice.technicianName=info.techName;
                                    choice.technicianId=info.techCode;
                                    choice.src=info.pic;
                                    choice.shopName=info.shopName;
                                    choice.serviceName=info.serviceName;
                                    choice.price=info.serviceAmount;
                                    choice.Dur=info.serviceMinutes;
                                    choice.totalPrice=info.serviceAmount;
                                    choice.sumPrice=technicianList.totalPrice;
                                    choice.orderUid=info.orderUid;
                                    BraratroApplication.AddmChoiceServiceList(choice);
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("daodiantime", time);
                                bundle.putString("shopid", shopid);
                                bundle.putString("type", type);
                                // Falls back to a default confirmation prompt when the server
                                // sends none.
                                bundle.putString("prompt", technicianList.prompt==null?"确认支付此订单吗?":technicianList.prompt);
                                startActivity(ActivityOrderSettlement.class, bundle);
                                // Finishing here removes this screen from the back stack once
                                // settlement has opened.
                                finish();
                            }
                    } else if(technicianList.code.equals("22")||technicianList.code.equals("23")){
                        Bundle bundle = new Bundle();
                        bundle.putString("shopid", shopid);
                        bundle.putString("type", type);
                        bundle.putString("activity_tag", "ActivityOrderConfirmation");
                        showLoginTipDialog(bundle);
                    }else {
                        ShowDialogq(technicianList.msg);
                    }
                }
            }
        });
        req.execute("正在生成订单...", "http://api.example/mobile-app/app_verify/customSubmitOrder", BuildOrderInfoModel.class, param);
    }
    /*获取当前时间空闲技师数量*/
    private void GetSurplusTechnician(String time) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("shopId", shopid);
        param.put("arriveTime", time);//到店时间
        param.put("type", type);
        RequestClient< SurplusTechnicianModel> req = new RequestClient<SurplusTechnicianModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<SurplusTechnicianModel>() {
            @Override
            public void onLoadFinish(SurplusTechnicianModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        tiaolishi.setText("当前时间空闲调理师：" + baseModel.nums + " 人");

                    }
                }
            }
        });
        // Turns off the progress display for this request, which runs on every slot tap.
        req.setUseProgress(false);
        req.execute("获取中...", "http://api.example/mobile-app/app/searchHealthTechnicianFreeNum", SurplusTechnicianModel.class, param);
    }

    @Override
    public void click(String time, int type, TextView textview) {
        todayTv.setTextColor(getResources().getColor(R.color.black));
        tomorrowTv.setTextColor(getResources().getColor(R.color.black));
        theDayAfterTomorrowTv.setTextColor(getResources().getColor(R.color.black));
        jintianxian.setVisibility(View.INVISIBLE);
        mingtianxian.setVisibility(View.INVISIBLE);
        houtianxian.setVisibility(View.INVISIBLE);
        // Only the previously tapped slot is restored here, by resetting its background and text
        // colour; the new textview is just remembered.
        if (Tv != null) {
            Tv.setBackground(ContextCompat.getDrawable(this, R.drawable.kuang));
            Tv.setTextColor(getResources().getColor(R.color.black));
        }
        Tv = textview;
        if (type == 1) {
            GetSurplusTechnician(jintian + " " + time);
            toShopTime.setText(jintian + " " + time);//到店时间
            todayTv.setTextColor(getResources().getColor(R.color.red_text));
            jintianxian.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            GetSurplusTechnician(mingtian + " " + time);
            toShopTime.setText(mingtian + " " + time);
            tomorrowTv.setTextColor(getResources().getColor(R.color.red_text));
            mingtianxian.setVisibility(View.VISIBLE);
        }
        if (type == 3) {
            GetSurplusTechnician(houtian + " " + time);
            toShopTime.setText(houtian + " " + time);
            theDayAfterTomorrowTv.setTextColor(getResources().getColor(R.color.red_text));
            houtianxian.setVisibility(View.VISIBLE);
        }
    }
    /*读取协议*/
    public void loadXiyi(final String time) {
       final HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> req = new RequestClient<XieyiModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (!StringUtils.isEmpty(baseModel.isGet)) {
                            if (baseModel.isGet.equals("1")) {
                                showDialog(baseModel.token , "用户隐私保护条款" , "同意","不同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // mDialog is the dialog built by showDialog, which assigns
                                        // it before show(), so it is set by the time a button can
                                        // be pressed.
                                        sure(time);
                                        mDialog.dismiss();

                                    }
                                } ,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialog.dismiss();
                                    }
                                });
                            } else {
                                PayMethod(time);
                            }
                        }

                    } else {
                        ToastUtil.showShortMessage(ActivityOrderConfirmation.this, "请求失败");
                    }
                }
            }
        });
        req.execute("正在提交...", "http://api.example/mobile-app/app/customtel_xieyi_shouye", XieyiModel.class, param);
    }
    /*确定同意协议*/
    private void sure(final String time) {

        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        param.put("xieyi", "1");
        RequestClient<XieyiModel> req = new RequestClient<XieyiModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        PayMethod(time);
                    } else {
                        ToastUtil.showShortMessage(ActivityOrderConfirmation.this, baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "http://api.example/mobile-app/app/customtel_xieyi_shouyebaocun", XieyiModel.class, param);
    }

    /**
     * Each call builds a new builder and replaces mDialog, so the button callbacks always dismiss
     * the dialog shown last.
     */
    private void  showDialog(String url ,String title ,String confirmText,String deleteText, DialogInterface.OnClickListener conFirmListener,DialogInterface.OnClickListener deleteListener){
        builder = new XieyiDialog.Builder(this);
        mDialog = builder.setTitle(title)
                .setUrl(url)
                .setPositiveButton(confirmText, conFirmListener)
                .setNegativeButton(deleteText , deleteListener)
                .create();
        mDialog.show();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Pay:
                if (StringUtils.isEmpty(toShopTime.getText().toString())) {
                    ShowDialog("请选择到店时间!");
                    return;
                }
                String arriveTime = String.valueOf(toShopTime.getText());

                String userid=PreferenceUtil.getSharedPreference("userId");
                if (!StringUtils.isEmpty(userid)) {
                    if(StringUtils.isEmpty(timeone)||StringUtils.isEmpty(timetwo)){
                        loadXiyi(toShopTime.getText().toString());
                        return;
                    }
                    // 到店时间落在闭店时段内时只提示，不下单
                    boolean afterStart = compare(timeone,arriveTime);
                    boolean beforeEnd = compare(arriveTime,timetwo);
                    if(afterStart&&beforeEnd){
                        // With an empty message the blocked arrival returns silently and no dialog
                        // is shown.
                        if (!StringUtils.isEmpty(message)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message);
                            builder.setTitle("温馨提示");
                            builder.setPositiveButton("确定",     new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                        return;
                    }
                    loadXiyi(toShopTime.getText().toString());

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopid", shopid);
                    bundle.putString("activity_tag", "ActivityOrderConfirmation");
                    showLoginTipDialog(bundle);
                }
                break;
        }
    }
    /**
     * Returns true only when time1 is strictly earlier than time2. Both are parsed with the
     * pattern "yyyy-MM-dd HH:mm", and a parse failure only prints the stack trace.
     */
    public boolean compare(String time1,String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        try {
            date1 = sdf.parse(time1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            date2 = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Compares the two instants in milliseconds; a negative difference means time1 is earlier.
        if (date1.getTime() - date2.getTime() < 0)
            return true ;
        else
            return false ;
    }
    @Override
    protected void onResume() {
        super.onResume();
        type = getIntent().getExtras().getString("type");
        getTimeControl();
    }
}
