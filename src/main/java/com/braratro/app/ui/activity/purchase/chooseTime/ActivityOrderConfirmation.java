/*
 * Lets the user pick a service start time for a shop and project, then hands off to technician
 * selection. onResume fetches the day-by-day slot list into the static listDatas, which both
 * RecyclerViews render. Tapping a slot marks it chosen, writes the date and time into toShopTime
 * and queries the free-technician count. The Pay click reads toShopTime, checks login and an
 * optional closing window from the intent extras, and opens the technician list through loadXiyi.
 * A separate chain, sure then PayMethod, submits an order and fills BraratroApplication globals
 * before opening settlement.
 */
package com.braratro.app.ui.activity.purchase.chooseTime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.HDChooseTimeDayAdapter;
import com.braratro.app.adapter.HDChooseTimeListAdapter;
import com.braratro.app.bean.HdTimeBean;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NormalOrderTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.ActivityOrderSettlement;
import com.braratro.app.ui.dialog.XieyiDialog;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.NewBuildOrderInfoModel;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.SurplusTechnicianModel;
import com.braratro.app.vo.model.XieyiModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ActivityOrderConfirmation extends CommonTitleActivity implements View.OnClickListener {

    @BindView(R.id.toShopTime)
    TextView toShopTime;
    @BindView(R.id.list_time)
    RecyclerView listTime;
    @BindView(R.id.list_time_center)
    RecyclerView listTimeCenter;
    @BindView(R.id.tiaolishi)
    TextView tiaolishi;
    @BindView(R.id.Pay)
    TextView Pay;
    @BindView(R.id.ll_botton)
    LinearLayout llBotton;

    private String shopid;// 店铺id
    private String type;// 服务id
    private Bundle bd;
    private XieyiDialog.Builder builder;
    private XieyiDialog mDialog;
    /**
     * Today, tomorrow and the day after as yyyy-MM-dd strings, filled at the end of onCreate.
     */
    private String jintian,mingtian,houtian;

    private String message;
    /**
     * Start and end of the closing window from the ClosingTimeStart and ClosingTimeEnd extras;
     * compare parses them as yyyy-MM-dd HH:mm, and when either is empty onClick skips the window
     * check.
     */
    private String timeone;
    private String timetwo;
    /**
     * Static, so it outlives this activity and is shared by every instance; both adapters and the
     * slot click handler read and change this same list, and getTimeControl replaces its contents
     * in place.
     */
    public static List<HdTimeBean.DataBean> listDatas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirmation2);
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        type = intent.getStringExtra("projectCode");
        ActivityManager.getInstance().addActivity(this);// 添加Activity到Activity管理器
        // Resets the global order number; PayMethod sets it again only after a successful submit.
        BraratroApplication.OrderNo = "";
        ButterKnife.bind(this);
        setHeaderTitle("服务开始时间");

        Pay.setOnClickListener(this);
        bd = getIntent().getExtras();
        // Extras may be absent, in which case timeone, timetwo and message stay null and onClick
        // skips the closing-window check.
        if (bd != null) {
            timeone = bd.getString("ClosingTimeStart");
            timetwo = bd.getString("ClosingTimeEnd");

            message = bd.getString("ClosingTimeMessage");
        }
        Calendar calendar = Calendar.getInstance();// 此时打印它获取的是系统当前时间
        int year = calendar.get(Calendar.YEAR);    //获取年份
        int day = calendar.get(Calendar.DATE);
        String mmonth = (calendar.get(Calendar.MONTH) + 1)+"";     //获取月份
        // Calendar months are zero-based, so one is added and single-digit months are padded by
        // hand; e.g. month index 2 gives "3", then "03". The day is padded later with %02d.
        if (mmonth.length() == 1){
            mmonth  = "0"+mmonth;
        }
        // Calendar.add rolls the month over, so on the last day of a month dday becomes 1 and
        // mmmonth holds the next month.
        calendar.add(Calendar.DATE,1);
        int dday=calendar.get(Calendar.DATE);
        String mmmonth=calendar.get(Calendar.MONTH) + 1+"";//获取月份
        if (mmmonth.length() == 1){
            mmmonth  = "0"+mmmonth;
        }
        calendar.add(Calendar.DATE,1);
        String ddmonth=calendar.get(Calendar.MONTH) + 1+"";//获取月份
        int dddmonth=calendar.get(Calendar.DATE);
        if (ddmonth.length() == 1){
            ddmonth  = "0"+ddmonth;
        }
        jintian = year+"-"+mmonth+"-"+String.format("%02d", day);
        mingtian = year+"-"+mmmonth+"-"+String.format("%02d", dday);
        houtian = year+"-"+ddmonth+"-"+String.format("%02d", dddmonth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs the launching intent to carry extras. The project code is read again and the slot
        // list fetched again on every resume, so coming back from the technician screen reloads
        // availability.
        type = getIntent().getExtras().getString("projectCode");
        getTimeControl();
    }

    /**
     * Posts shopId and projectCode to the slot endpoint. On code 200 with a non-empty day list it
     * refills listDatas and rebuilds both grids; any other result leaves the previous lists on
     * screen.
     */
    private void getTimeControl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopid);
        params.put("projectCode", type);
        RequestClient<HdTimeBean> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<HdTimeBean>() {

            @Override
            public void onLoadFinish(HdTimeBean result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        if (result.getData().size()!=0){
                            listDatas.clear();
                            listDatas.addAll(result.getData());
                            // The span count equals the number of days, so each day takes one
                            // column and the two grids line up; e.g. three days give a
                            // three-column grid.
                            listTime.setLayoutManager(new GridLayoutManager(ActivityOrderConfirmation.this,result.getData().size()));
                            listTime.setAdapter(new HDChooseTimeDayAdapter(listDatas,ActivityOrderConfirmation.this));
                            listTimeCenter.setLayoutManager(new GridLayoutManager(ActivityOrderConfirmation.this,result.getData().size()));
                           HDChooseTimeListAdapter hdChooseTimeListAdapter = new HDChooseTimeListAdapter(listDatas, ActivityOrderConfirmation.this, new HDChooseTimeListAdapter.OnClick() {
                               @Override
                               public void onClick(String time,int position ,int postiion2,TextView tv) {
                                   // Only one slot across all days may be chosen, so every day is
                                   // cleared before the tapped one is marked.
                                   for (HdTimeBean.DataBean item : listDatas){
                                       item.setChoose(false);
                                       item.setChooseTime("");
                                   }

                                   Log.e("zgnzngzgnzgn",listDatas.get(position).getServiceDate()+" "+listDatas.get(position).getTimeList().get(postiion2));
                                   // chooseTime is built from the tapped day's serviceDate plus
                                   // the timeList entry at postiion2, while the label and the
                                   // technician query below use the time argument.
                                   listDatas.get(position).setChooseTime(listDatas.get(position).getServiceDate()+" "+listDatas.get(position).getTimeList().get(postiion2));
                                    listDatas.get(position).setChoose(true);
                                   listTime.getAdapter().notifyDataSetChanged();
                                   // Each day has its own nested slot adapter, which is refreshed
                                   // one by one to redraw the cleared selections; this needs every
                                   // item to have that adapter set.
                                   for (HdTimeBean.DataBean item : listDatas){
                                       item.getHdChooseTimeContentListAdapter().notifyDataSetChanged();
                                   }

                                   GetSurplusTechnician(listDatas.get(position).getServiceDate()+" "+time);
                                   // This label is the only record of the selection that onClick
                                   // reads, and onClick passes it to compare, which expects
                                   // yyyy-MM-dd HH:mm.
                                   toShopTime.setText(listDatas.get(position).getServiceDate()+" "+time);
                               }
                           });
                            listTimeCenter.setAdapter(hdChooseTimeListAdapter);

                        }

                    }
                }
            }
        });
        client.execute("获取中...", "https://micros.api-host.example/api/braratro-marketing-homepage/MissPeakStoreTime/timeList",
                HdTimeBean.class, params);
    }
    /**
     * 生成订单并进入结算页
     *
     */
    private void PayMethod(final String DaodianTime) {

        // The global service list is cleared up front, so a submit that fails leaves it empty
        // rather than holding the previous services.
        BraratroApplication.mChoiceServiceList.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("orderSource", "2");
        params.put("version", "320");
        params.put("type", type);// 服务类型
        params.put("arrivalTime", DaodianTime);// 到达时间
        params.put("shopId", shopid);// 店编号
        params.put("qudao", "121");// 渠道
        RequestClient<BuildOrderInfoModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {

            @Override
            public void onLoadFinish(BuildOrderInfoModel result) {
                if (result != null) {
                    // Only code "1" counts as success, and the settlement screen opens only when
                    // orderNo is non-empty and infos has at least one entry; otherwise nothing
                    // further happens.
                    if (result.code.equals("1")) {

                        if (!StringUtils.isEmpty(result.orderNo)) {

                            if(result.infos != null && result.infos.size() > 0){

                                //订单编号
                                BraratroApplication.OrderNo = result.orderNo;

                                //服务信息
                                for (int i = 0; i < result.infos.size(); i++) {
                                    // Each returned info becomes one ChoiceService. sumPrice
                                    // carries the whole order total on every entry, while price
                                    // and totalPrice both take that line's serviceAmount.
                                    OrderSubmitInfoModel infomodel = result.infos.get(i);
                                    ChoiceService mChoiceService = new ChoiceService();
                                    mChoiceService.timeToShop = infomodel.serviceTime;
                                    mChoiceService.shopId = infomodel.shopId;
                                    mChoiceService.technicianName = infomodel.techName;
                                    mChoiceService.technicianId = infomodel.techCode;
                                    mChoiceService.src = infomodel.pic;
                                    mChoiceService.shopName = infomodel.shopName;
                                    mChoiceService.serviceName = infomodel.serviceName;
                                    mChoiceService.price = infomodel.serviceAmount;
                                    mChoiceService.Dur = infomodel.serviceMinutes;
                                    mChoiceService.totalPrice = infomodel.serviceAmount;
                                    mChoiceService.sumPrice = result.totalPrice;
                                    mChoiceService.orderUid = infomodel.orderUid;
                                    mChoiceService.goodsCode = infomodel.goodsCode;
                                    mChoiceService.goodsName = infomodel.goodsName;
                                    BraratroApplication.AddmChoiceServiceList(mChoiceService);
                                }

                                //商品信息
                                BraratroApplication.CommodityList = null;
                                // Commodity globals are reset first, so an order without goods
                                // clears any left over, and they are filled only when goodsList is
                                // non-empty.
                                BraratroApplication.goodsTitle = "";
                                BraratroApplication.goodsTitleMemo = "";

                                if(result.goodsList != null && result.goodsList.size() != 0){
                                    BraratroApplication.CommodityList = result.goodsList;
                                    BraratroApplication.goodsTitle = result.goodsTitle;
                                    BraratroApplication.goodsTitleMemo = result.goodsTitleMemo;
                                }
                                Bundle bd = new Bundle();
                                bd.putString("daodiantime", DaodianTime);
                                bd.putString("shopid", shopid);
                                bd.putString("type", type);
                                // A null prompt falls back to a default confirmation text.
                                bd.putString("prompt", result.prompt== null? "确认支付此订单吗?" : result.prompt);
                                startActivity(ActivityOrderSettlement.class, bd);

                                // finish removes this screen from the back stack, so going back
                                // from settlement does not return to time selection.
                                finish();
                            }

                        }

                    } else {
                        // The bundle with shopid, type and activity_tag is handed to the login
                        // dialog; every other failure code shows the server msg in a dialog.
                        if(result.code.equals("22") || result.code.equals("23")){
                            //没登录，弹登录提示框

                            Bundle bd = new Bundle();
                            bd.putString("shopid", shopid);
                            bd.putString("type", type);
                            bd.putString("activity_tag", "ActivityOrderConfirmation2");

                            CLUtils.showLoginTipDialog(ActivityOrderConfirmation.this, bd, null);
                        }
                        else {
                            ShowDialogq(result.msg);
                        }
                    }
                }
            }
        });
        client.execute("正在生成订单...", "https://app.api-host.example/braratro-app/app_verify/customSubmitOrder",
                BuildOrderInfoModel.class,
                params);
    }


    /**
     * 当前时间空闲调理师
     *
     */
    private void GetSurplusTechnician(String DaodianTime) {
        // 空闲技师
        HashMap<String, String> params = new HashMap<>();
        // The same values go both into params and into the query string built below.
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("shopId", shopid);
        params.put("arriveTime", DaodianTime);
        params.put("type", type);
        try {
            // Encoding runs after params is filled, so only the query string gets the encoded
            // time; e.g. the space between date and time becomes "+" and the colon "%3A". If
            // encoding fails, the raw string is used.
            DaodianTime = URLEncoder.encode(DaodianTime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient<SurplusTechnicianModel> client = new RequestClient<>(
                this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<SurplusTechnicianModel>() {

            @Override
            public void onLoadFinish(SurplusTechnicianModel result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        // Only code "200" updates the label; other results keep the previous count
                        // text.
                        tiaolishi.setText("当前时间空闲调理师：" + result.data.num+" 人");
                    }
                }
            }
        });
        client.setUseProgress(false);
        String URL = "https://micros.api-host.example/api/"
                + "technician/freeTechnician/" + "getFreeTechNum?" + "userId="
                + PreferenceUtil.getSharedPreference("userId") + "&shopCode=" + shopid
                + "&arriveTime=" + DaodianTime
                + "&type=" + type
                + "&projectCode="+getIntent().getStringExtra("projectCode");
        client.execute("获取中...",
                URL,
                SurplusTechnicianModel.class, params, 0);
    }


    /**
     * Posts the agreement flag xieyi=1 for the user. Only when the server answers code "1" does it
     * go on to PayMethod with the same arrival time; other codes show msg as a toast and stop.
     */
    private void sure(final String DaodianTime) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", PreferenceUtil.getSharedPreference("userId"));
        params.put("xieyi", "1");
        RequestClient<XieyiModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {

            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        PayMethod(DaodianTime);
                    } else {
                        ToastUtil.showShortMessage(ActivityOrderConfirmation.this,
                                result.msg);
                    }

                }
            }
        });

        client.execute("正在提交...", "https://app.api-host.example/braratro-app/"
                + "app/customtel_xieyi_shouyebaocun", XieyiModel.class, params);
    }


    /**
     * Builds an XieyiDialog whose message argument is passed to setUrl, keeps the builder and
     * dialog in fields, and shows the dialog at once.
     */
    private void showDialog(String message, String titlem, String confirm,
                            String cancel,
                            DialogInterface.OnClickListener confirmlistener,
                            DialogInterface.OnClickListener cancelistener) {
        builder = new XieyiDialog.Builder(this);
        mDialog = builder.setTitle(titlem).setUrl(message)
                .setPositiveButton(confirm, confirmlistener).setNegativeButton(cancel, cancelistener).create();
        mDialog.show();

    }
    /**
     * Pay handler: it needs a chosen time, then a logged-in user, then a passing closing-window
     * check before technician selection opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.Pay:

                // An empty label means no slot has been tapped yet.
                if(StringUtils.isEmpty(toShopTime.getText().toString())){
                    ShowDialog("请选择到店时间!");
                    return;
                }
                String DaodianTime=String.valueOf(toShopTime.getText());
                if (!StringUtils
                        .isEmpty(PreferenceUtil.getSharedPreference("userId"))) {

                    // Without both window ends there is nothing to check, so the flow continues
                    // directly.
                    if (StringUtils.isEmpty(timeone) || StringUtils.isEmpty(timetwo)) {
                        loadXiyi(toShopTime.getText().toString());
                    } else {
                        // compare is strict, so a time equal to either end is not inside the
                        // window; e.g. with a 12:00–14:00 window, 13:00 is blocked while 12:00 and
                        // 14:00 pass.
                        boolean flag1 = compare(timeone, DaodianTime);//在开始时间之后
                        boolean flag2 = compare(DaodianTime, timetwo);//在结束时间之前
                        if (flag1 && flag2) {
                            if (!StringUtils.isEmpty(message)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOrderConfirmation.this);
                                builder.setMessage(message);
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
                            // The return blocks the order even when message is empty, in which
                            // case no dialog is shown.
                            return;
                        }
                        loadXiyi(toShopTime.getText().toString());
                    }
                } else {
                    // Not logged in: the login dialog gets shopid and the tag, but not type.
                    Bundle bd = new Bundle();
                    bd.putString("shopid", shopid);
                    bd.putString("activity_tag", "ActivityOrderConfirmation2");

                    CLUtils.showLoginTipDialog(ActivityOrderConfirmation.this, bd, null);
                }

                break;

        }
    }

    /**
     * Resets the global newBuildOrderInfoModel to one with an empty orderList, then opens
     * technician selection with the store, the arrival time, an empty coupon code, the project
     * code and isHuoDong set to true. This screen stays on the back stack.
     */
    public void loadXiyi(String DaodianTime) {

        BraratroApplication.newBuildOrderInfoModel = new NewBuildOrderInfoModel();
        BraratroApplication.newBuildOrderInfoModel.orderList = new ArrayList<>();
        startActivity(new Intent(ActivityOrderConfirmation.this , NormalOrderTechnicianListActivity.class)
                .putExtra("storeId",shopid)
                .putExtra("arriveTime",DaodianTime)
                .putExtra("couponCode","")
                .putExtra("fuwuTypeId",getIntent().getStringExtra("projectCode"))
                .putExtra("isHuoDong",true));

    }

    /**
     * Parses both strings as yyyy-MM-dd HH:mm and returns true only when the first is strictly
     * earlier; e.g. 10:00 against 10:30 on the same day gives a difference of -1,800,000 ms and
     * true, and equal times give 0 and false. A string that fails to parse leaves its Date null
     * after the stack trace is printed.
     */
    public boolean compare(String nowTime, String endTime) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long diff = 0;

        //开始时间
        Date d1 = null;
        try {
            d1 = df.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //结束时间
        Date d2 = null;
        try {
            d2 = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        diff = d1.getTime() - d2.getTime();
        if (diff < 0) {
            return true;

        } else {
            return false;
        }

    }

}
