/*
 * Lets the user pick one or more technicians at a store for a chosen arrival time, then submit an
 * order for them. Pages of free technicians are fetched ten at a time into list, which the adapter
 * shows. Tapping a row's select control adds or removes it in the shared BraratroApplication.Tech,
 * which keeps selections across paging and is cleared in onDestroy. The settle button starts a
 * chain: loadXiyi checks whether privacy terms must be shown, sure records agreement, Submit
 * checks waiting times and may ask to confirm a later start, and ok sends the order and opens
 * ConfirmActivity.
 */
package com.braratro.app.GoodManners.Activity;


import com.braratro.app.ui.activity.tech.NewTechnicianInfoActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.CreateOrder.ActivityOrder.ArriveStoreTimeActivity;
import com.braratro.app.CreateOrder.ActivityOrder.ConfirmActivity;
import com.braratro.app.CreateOrder.ActivityOrder.SelectProjectActivity;
import com.braratro.app.adapter.NewTechnicianListAdapter;
import com.braratro.app.ui.dialog.XieyiDialog;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.TimeUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.DaoshiTechModel;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.TechJson;
import com.braratro.app.vo.model.XieyiModel;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择调理师
 */
public class ToSelectTechnicianActivity extends CommonTitleActivity implements NewTechnicianListAdapter.OnClickListener,View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * The adapter shares this list through setList, so rows change by appending or clearing it and
     * then calling notifyDataSetChanged. Its size is also the paging offset.
     */
    private ArrayList<NewTechListInfoModel> list = new ArrayList<NewTechListInfoModel>();
    private NewTechnicianListAdapter adapter;
    @Bind(R.id.lv_technician)
    LoadListView lvTechnician;
    @Bind(R.id.jiesuan)
    TextView jiesuan;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * Holds the launch extras. They supply the request values and are later passed on, with a
     * prompt or activity tag added, to ConfirmActivity or the login screen.
     */
    private Bundle bundle;
    private String storeId;
    private String arriveTime;
    /**
     * The serve code returned with the latest non-empty page. It is sent with every order entry
     * and is the fallback for fuwuTypeId.
     */
    private String serviceCode;
    private String fuwuTypeId;
    /**
     * False while a list request is pending, so load-more and refresh triggers are ignored until
     * the response handler sets it back.
     */
    private boolean isLoad = true;
    /**
     * Reused for every detail launch; each tap overwrites both keys.
     */
    private Bundle technicianBd;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_list);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择调理师");
        init();
        // The launch intent must carry extras, because bundle is dereferenced at once. storeId and
        // arriveTime feed every list request.
        bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        fuwuTypeId = bundle.getString("fuwuTypeId");
        source = bundle.getString("source");
        // Load-more appends the next page after the rows already held.
        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                if (isLoad) {
                    TechnicianList();
                }
            }
        });
        // Refresh empties the list first, so the next request asks from offset 0. It also
        // re-enables load-more, which an earlier short page may have ended.
        lvTechnician.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                if (isLoad) {
                    list.clear();
                    lvTechnician.beginLoadMore();
                    TechnicianList();
                }
            }
        });
    }
    /**
     * Must run after ButterKnife.bind, since it uses lvTechnician and jiesuan. The activity is
     * both the row-click listener and the select-control listener.
     */
    private void init(){
        adapter = new NewTechnicianListAdapter(this);
        lvTechnician.setAdapter(adapter);
        adapter.setList(list);
        lvTechnician.setOnItemClickListener(this);
        adapter.setClickListener(this);
        jiesuan.setOnClickListener(this);
    }
    /**
     * Requests one page of free technicians, with beginNum set to the current list size and
     * showNum to 10. For example, with 20 rows held the next call asks for rows from 20 onward.
     * Nothing is sent when no token is stored.
     */
    private void TechnicianList() {
        isLoad = false;
        String token = PreferenceUtil.getSharedPreference("token");
        if(!StringUtils.isEmpty(token)){
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            param.put("shopCode",storeId);
            param.put("selectServeDate",arriveTime);
            param.put("serveCode","");
            param.put("beginNum", String.valueOf(list.size()));
            param.put("showNum", "10");
            RequestClient<DaoshiTechModel> tokenListReq = new RequestClient<DaoshiTechModel>(me);
            tokenListReq.setOnLoadCompleteListener(new OnLoadFinishListener<DaoshiTechModel>() {
                @Override
                public void onLoadFinish(DaoshiTechModel technicianList) {
                    if (technicianList != null) {
                        // Code 200 with rows appends them; code 200 with no rows ends paging and
                        // shows the empty view.
                        if (technicianList.code.equals("200")) {
                            if (technicianList.data != null && technicianList.data.list.size() > 0) {
                                serviceCode = technicianList.data.serveCode;
                                list.addAll(technicianList.data.list);
                                // Re-marks rows whose jobNumber is already in
                                // BraratroApplication.Tech, so selections survive paging and
                                // refresh.
                                if(BraratroApplication.Tech != null && BraratroApplication.Tech.size()>0){
                                    for(int j=0;j<BraratroApplication.Tech.size();j++){
                                        for(int i=0;i<list.size();i++){
                                            if(BraratroApplication.Tech.get(j).jobNumber.equals(list.get(i).jobNumber)){
                                                list.get(i).isSelect = true;
                                            }
                                        }
                                    }
                                }
                                // A page shorter than 10 rows, for example 7, means the server has
                                // no more, so load-more stops.
                                if (technicianList.data.list.size() < 10){
                                    lvTechnician.EndLoadMore();
                                }
                            } else {
                                lvTechnician.EndLoadMore();
                                lvTechnician.setEmptyView(empty);
                            }
                        }
                        // Code 500 shows the server message, stops paging and shows the empty
                        // view.
                        if (technicianList.code.equals("500")) {
                            ShowDialog(technicianList.msg);
                            lvTechnician.EndLoadMore();
                            lvTechnician.setEmptyView(empty);
                        }
                    } else {
                        // With no response at all, the settle button is hidden.
                        jiesuan.setVisibility(View.GONE);
                        lvTechnician.setEmptyView(empty);
                    }
                    // Runs after every response. It re-arms load-more and refresh, ends the
                    // refresh indicator and redraws the rows.
                    isLoad = true;
                    lvTechnician.reflashComplete();
                    adapter.notifyDataSetChanged();
                }
            });
            tokenListReq.setUseProgress(false);
            tokenListReq.execute("正在加载...", "https://micros.shop-service.example/api/technician/freeTechnician/getTutorFreeTechnicianList", DaoshiTechModel.class, param);
        }
    }


    /**
     * Toggles a row's selection and keeps BraratroApplication.Tech in step, matching entries by
     * jobNumber.
     */
    @Override
    public void onClick(int position) {
        NewTechListInfoModel technicianList = list.get(position);
        if(technicianList.isSelect){
            technicianList.isSelect = false;
            if(BraratroApplication.Tech != null && BraratroApplication.Tech.size()>0) {
                for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                    if (technicianList.jobNumber.equals(BraratroApplication.Tech.get(i).jobNumber)) {
                        // Entries are matched by jobNumber, so the stored object need not be the
                        // same instance as the row.
                        BraratroApplication.Tech.remove(i);
                    }
                }
            }
        }else{
            // A new selection starts at the chosen arrival time; MethodDialog may later move it
            // back by that technician's own wait.
            technicianList.arriveTime = arriveTime;
            technicianList.isSelect = true;
            BraratroApplication.Tech.add(technicianList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks whether the privacy terms must be shown before ordering. With code 1 and isGet of 1,
     * the terms dialog opens at the returned token URL: agreeing calls sure, declining only closes
     * the dialog. Any other non-empty isGet goes straight to Submit, and an empty isGet does
     * nothing.
     */
    public void loadXiyi(){
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> req = new RequestClient<XieyiModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if(!StringUtils.isEmpty(baseModel.isGet)){
                            if(baseModel.isGet.equals("1")){
                                showDialog(baseModel.token,"用户隐私保护条款","同意","不同意", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sure();
                                        mDialog.dismiss();
                                    }
                                },new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialog.dismiss();
                                    }
                                });
                            }else{
                                Submit();
                            }
                        }
                    } else {
                        // Any code other than 1 shows a failure toast; a null response is silent.
                        ToastUtil.showShortMessage(me, "请求失败");
                    }
                }
            }
        });
        req.execute("正在提交...", "https://ios.shop-service.example/braratro-app/app/customtel_xieyi_shouye", XieyiModel.class, param);
    }

    /**
     * Saves the user's agreement with xieyi set to 1. It goes on to Submit only if the server
     * answers code 1; otherwise it shows the server's message.
     */
    private void sure(){
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        param.put("xieyi","1");
        RequestClient<XieyiModel> req = new RequestClient<XieyiModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        Submit();
                    } else {
                        ToastUtil.showShortMessage(me, baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "https://ios.shop-service.example/braratro-app/app/customtel_xieyi_shouyebaocun", XieyiModel.class, param);
    }

    private XieyiDialog.Builder builder;
    private XieyiDialog mDialog;

    /**
     * Keeps the dialog in mDialog so the button listeners passed in can dismiss it.
     */
    private void showDialog(String url, String title,String confirmText, String deleteText,DialogInterface.OnClickListener conFirmListener, DialogInterface.OnClickListener deleteListener){
        builder = new XieyiDialog.Builder(me);
        mDialog = builder
                .setTitle(title)
                .setUrl(url)
                .setPositiveButton(confirmText,conFirmListener)
                .setNegativeButton(deleteText,deleteListener)
                .create();
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jiesuan:
                // Settling needs at least one selected technician.
                if(BraratroApplication.Tech != null && BraratroApplication.Tech.size()>0){
                    loadXiyi();
                }else{
                    ShowDialog("请选择调理师！");
                }
                break;
        }
    }

    //提交
    private void Submit(){
        // Finds the longest wait among the selected technicians; each waitingTime must be an
        // integer string or parseInt throws. Because the test is >=, a later tie wins: waits 5,
        // 15, 15 give max 15 with the third entry's message.
        int max = 0;
        String waitWindowsMsg = null;
        int len = BraratroApplication.Tech.size();
        if(len > 0){
            for(int i=0;i<len;i++){
                int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                if(time >= max){
                    max = time;
                    waitWindowsMsg = BraratroApplication.Tech.get(i).waitWindowsMsg;
                }
            }
            // With max 0 the order goes out at once. Otherwise the user is told first, with the
            // server's message when present or one built from arriveTime plus max minutes.
            if(max != 0){
                if(!StringUtils.isEmpty(waitWindowsMsg)) {
                    MethodDialog(waitWindowsMsg);
                }else{
                    MethodDialog("您选择的调理师需等待" + max + "分钟，订单改为" + TimeUtil.addtime(arriveTime, String.valueOf(max)) + "开始");
                }
            }else{
                ok();
            }
        }else{
            ShowDialog("请选择调理师!");
        }
    }
    /**
     * Builds one TechJson per selected technician and submits the order. fuwuTypeId comes from the
     * launch extras and falls back to serviceCode when empty. time is each technician's own
     * arriveTime, which MethodDialog may have shifted.
     */
    private void ok(){
        // Cleared before the request, so a successful response leaves only this order's infos in
        // the list.
        BraratroApplication.orderSubmitInfoModelList.clear();
        ArrayList<TechJson> listjson = new ArrayList<>();
        for(int i=0;i<BraratroApplication.Tech.size();i++){
            NewTechListInfoModel info = BraratroApplication.Tech.get(i);
            TechJson techJson = new TechJson();
            techJson.id = storeId;
            if(StringUtils.isEmpty(fuwuTypeId)){
                techJson.fuwuTypeId = serviceCode;
            }else{
                techJson.fuwuTypeId = fuwuTypeId;
            }
            techJson.technicianId = info.jobNumber;
            techJson.time = info.arriveTime;
            techJson.serviceCode = serviceCode;
            listjson.add(techJson);
        }

        // All entries go to the server as one JSON string in jsonData.
        String json = GsonUtil.objectToJson(listjson);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("jsonData", json);
        param.put("orderSource", "2");
        param.put("version", "324");
        param.put("actType","2");
        RequestClient<BuildOrderInfoModel> req = new RequestClient<BuildOrderInfoModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel model) {
                if (model != null) {
                    if (model.code.equals("1")) {
                        // countDownTime is in seconds, so 900 gives a 900000 ms timer that ticks
                        // every second.
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(model.countDownTime) * 1000L, 1000L);
                        BraratroApplication.countDownTimer.start();
                        BraratroApplication.orderSubmitInfoModelList.addAll(model.infos);
                        BraratroApplication.OrderNo = model.orderNo;
                        Intent intent = new Intent(ToSelectTechnicianActivity.this, ConfirmActivity.class);
                        // ConfirmActivity receives the original launch extras plus a prompt, with
                        // a default text when the server sends none.
                        if(model.prompt != null) {
                            bundle.putString("prompt", model.prompt);
                        }else{
                            bundle.putString("prompt", "确认支付此订单吗？");
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing this screen and the earlier steps of the flow leaves
                        // ConfirmActivity in their place.
                        ToSelectTechnicianActivity.this.finish();
                        ActivityManager.getInstance().finishActivity(ArriveStoreTimeActivity.class);//关闭到店时间界面
                        ActivityManager.getInstance().finishActivity(SelectProjectActivity.class);
                        ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                        ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                    } else if (model.code.equals("23") || model.code.equals("22")) {
                        bundle.putString("activity_tag", "TechnicianListActivity");
                        ToLogin(bundle);
                    } else {
                        ShowDialog(model.msg);
                    }
                }
            }
        });
        req.setUseProgress(true);
        req.execute("正在提交...", "https://ios.shop-service.example/braratro-app/app_verify/SubmitOrder", BuildOrderInfoModel.class, param);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of list indices, so position p shows list entry p - 1. The
        // detail screen gets that item and the current serviceCode.
        if (position <= list.size()) {
            NewTechListInfoModel item = list.get(position - 1);
            if (technicianBd == null) {
                technicianBd = new Bundle();
            }
            technicianBd.putParcelable("techItem", item);
            technicianBd.putString("fuwuTypeId", serviceCode);
            startActivity(NewTechnicianInfoActivity.class,technicianBd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection is shared through BraratroApplication, so it is cleared here to give the
        // next visit an empty start.
        BraratroApplication.Tech.clear();
    }

    /**
     * Shows the wait message, with a handler only on the OK row. On OK, each selected technician
     * with a positive wait gets arriveTime plus that wait (15 minutes later for waitingTime 15).
     * Those with no wait keep the time set when they were chosen, and then the order is sent.
     */
    private void MethodDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(message);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int len = BraratroApplication.Tech.size();
                for(int i=0;i<len;i++){
                    int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                    if(time > 0){
                        BraratroApplication.Tech.get(i).arriveTime = TimeUtil.addtime(arriveTime,String.valueOf(time));
                    }
                }
                ok();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
