/*
 * Shows a paged list of technicians for one store, arrival time and service, lets the user toggle
 * several of them, and submits the picks as an order. Selections live in the shared
 * BraratroApplication.Technicianlist, so they are reapplied to every page that arrives, and
 * onDestroy empties that list. GetTechnicianList appends pages of ten rows, and the isLoad flag
 * stops the load-more and refresh callbacks from starting a second request while one is running.
 * The settle button runs Submit, which may first ask the user to accept a later start time, then
 * ok posts the order and opens ConfirmActivity.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

import android.app.Dialog;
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
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.activity.TechnicianInfoActivity;
import com.braratro.app.adapter.TechnicianListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.TimeUtil;
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.TechJson;
import com.braratro.app.vo.model.TechnicianList;
import com.braratro.app.vo.model.TechnicianListInfo;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择调理师
 */
public class SelectTechnicianActivity extends CommonTitleActivity implements TechnicianListAdapter.OnClickListener, View.OnClickListener,AdapterView.OnItemClickListener {
    @Bind(R.id.lv_technician)
    LoadListView lvTechnician;
    @Bind(R.id.jiesuan)
    TextView jiesuan;
    private TechnicianListAdapter adapter;
    /**
     * Rows loaded so far; its size is sent as the offset of the next page, so it only grows by
     * appending server pages and is emptied only on refresh.
     */
    private ArrayList<TechnicianListInfo> list = new ArrayList<>();
    /**
     * Extras from the launching intent, read for the query values and later forwarded, with extra
     * keys added, to login or ConfirmActivity.
     */
    private Bundle bundle;
    private String storeId,arriveTime,fuwuTypeId,source;
    /**
     * False while a list request is in flight; the load-more and refresh callbacks do nothing
     * then.
     */
    private boolean isLoad = true;
    /**
     * Service code from the latest list response, used in ok as the service id when no fuwuTypeId
     * was passed in.
     */
    private String serviceCode;
    /**
     * One bundle reused for every detail screen opened from this list; each click overwrites its
     * two keys.
     */
    private Bundle technicianBd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_list);
        // Registers with ActivityManager so later screens can close this one by class.
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择调理师");
        init();
        // The extras must be present; storeId, arriveTime, fuwuTypeId and source feed every list
        // request and the order itself.
        bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        fuwuTypeId = bundle.getString("fuwuTypeId");
        source = bundle.getString("source");
        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                if(isLoad){
                    GetTechnicianList();
                }
            }
        });
        // Pull-to-refresh drops the loaded rows and re-enables load more, so paging restarts at
        // offset 0.
        lvTechnician.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                if(isLoad) {
                    list.clear();
                    lvTechnician.beginLoadMore();
                    GetTechnicianList();
                }
            }
        });
    }
    private void init(){
        adapter = new TechnicianListAdapter(this);
        lvTechnician.setAdapter(adapter);
        adapter.setList(list );
        lvTechnician.setOnItemClickListener(this);
        adapter.setClickListener(this);
        jiesuan.setOnClickListener(this);
    }
    /**
     * Requests the next page only when a token is stored; the result is appended to list and the
     * view is redrawn in the callback.
     */
    private void GetTechnicianList(){
        isLoad = false;
        String token = PreferenceUtil.getSharedPreference("token");
        if (!StringUtils.isEmpty(token)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("userId",PreferenceUtil.getSharedPreference("userId"));
            param.put("shopId",storeId);
            param.put("arriveTime",arriveTime);
            // With a service id the server filters by it; otherwise source is sent as type, and a
            // different endpoint is used below.
            if(!StringUtils.isEmpty(fuwuTypeId)){
                param.put("fuwuTypeId",fuwuTypeId);
            }else{
                param.put("type",source);
            }
            // Offset equals the rows already shown: after two full pages, beginNum is 20.
            param.put("beginNum",String.valueOf(list.size()));
            param.put("showNum","10");
            RequestClient<TechnicianList> tokenListReq = new RequestClient<TechnicianList>(me);
            tokenListReq.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianList>() {
                @Override
                public void onLoadFinish(TechnicianList technicianList) {
                    if (technicianList != null) {
                        if(technicianList.code.equals("1")){
                            if(!StringUtils.isEmpty(technicianList.serviceCode)){
                                serviceCode = technicianList.serviceCode;
                            }
                            if(technicianList.list != null && technicianList.list.size() > 0){
                                list.addAll(technicianList.list);
                                // Re-marks rows whose id is already in the shared selection, so
                                // earlier picks stay selected after a refresh or a new page; the
                                // whole list is rescanned, not just the new rows.
                                if(BraratroApplication.Technicianlist!= null && BraratroApplication.Technicianlist.size()>0){
                                    for (int j = 0;j<BraratroApplication.Technicianlist.size();j++) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (BraratroApplication.Technicianlist.get(j).id.equals(list.get(i).id)) {
                                                list.get(i).isSelect = true;
                                            }
                                        }
                                    }
                                }
                                // A short page (fewer than 10 rows) means the server has nothing
                                // more, so load more stops.
                                if(technicianList.list.size() < 10){
                                    lvTechnician.EndLoadMore();
                                }
                            }else {
                                // A success code with no rows shows the server message and stops
                                // paging.
                                ShowDialog(technicianList.msg);
                                lvTechnician.EndLoadMore();
                            }
                        }
                        // Codes 22 and 23 send the user to login, with an activity_tag naming this
                        // screen added to the bundle.
                        if (technicianList.code.equals("23")||technicianList.code.equals("22")) {
                            bundle.putString("activity_tag", "TechnicianListActivity");
                            ToLogin(bundle);
                        }
                    } else {
                        lvTechnician.EndLoadMore();
                    }
                    // Runs for every response, including null and error codes, so paging and
                    // refresh are released and the list is redrawn.
                    isLoad = true;
                    lvTechnician.reflashComplete();
                    adapter.notifyDataSetChanged();
                }
            });
            // Paging runs without a progress dialog, unlike the order submit.
            tokenListReq.setUseProgress(false);
            // An empty fuwuTypeId selects the endpoint that does not take a service id.
            tokenListReq.execute("正在加载...",StringUtils.isEmpty(fuwuTypeId)?
                    "http://api.booking.example/app-server/app_verify/searchTechnicianListNoServiceId":"http://api.booking.example/app-server/app_verify/searchTechnicianList",
                    TechnicianList.class, param);
        }
    }
    /**
     * Toggles the row at position: deselecting removes entries with the same id from the shared
     * selection, while selecting stamps this screen's arriveTime on the row and appends it.
     */
    @Override
    public void onClick(int position) {
        TechnicianListInfo technicianlistInfo = list.get(position);
        if(technicianlistInfo.isSelect){
            technicianlistInfo.isSelect = false;
            if(BraratroApplication.Technicianlist!= null && BraratroApplication.Technicianlist.size()>0) {
                for (int i = 0; i < BraratroApplication.Technicianlist.size(); i++) {
                    if (technicianlistInfo.id.equals(BraratroApplication.Technicianlist.get(i).id)) {
                        BraratroApplication.Technicianlist.remove(i);
                    }
                }
            }
        }else{
            technicianlistInfo.arriveTime = arriveTime;
            technicianlistInfo.isSelect = true;
            BraratroApplication.Technicianlist.add(technicianlistInfo);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jiesuan:
                // Settling needs at least one selected technician; otherwise only a prompt is
                // shown.
                if(BraratroApplication.Technicianlist!= null && BraratroApplication.Technicianlist.size()>0) {
                    Submit();
                }else {
                    ShowDialog("请选择调理师！");
                }
                break;
        }
    }
    /**
     * 提交
     */
    private void Submit() {
        // Finds the longest waitingTime among the selections. Because of >=, a tie takes the later
        // row's promptStr: waits 0, 15, 15 give wait 15 and the third row's prompt.
        int wait=0;
        String promptStr = null;
        int len = BraratroApplication.Technicianlist.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                // waitingTime must be an integer string, or parseInt throws here.
                int time = Integer.parseInt(BraratroApplication.Technicianlist.get(i).waitingTime);
                if(time >= wait){
                    wait = time;
                    promptStr = BraratroApplication.Technicianlist.get(i).promptStr;
                }
            }
            // Any wait needs the user's consent through MethodDialog, which shows the server
            // prompt or a built message with the shifted start time; with no wait the order is
            // sent at once.
            if(wait !=0){
                if(!StringUtils.isEmpty(promptStr)){
                    MethodDialog(promptStr);
                }else {
                    MethodDialog("您选择的调理师需等待" + wait + "分钟，订单改为" + TimeUtil.addtime(arriveTime, String.valueOf(wait)) + "开始");
                }
            }else{
                ok();
            }
        }else{
            ShowDialog("请选择调理师!");
        }
    }
    /**
     * Builds one TechJson per selected technician, all for this store, and posts them as jsonData.
     * The shared submit list is cleared first, so it only holds this order's infos afterwards.
     */
    private void ok(){
        BraratroApplication.orderSubmitInfoModelList.clear();
        ArrayList<TechJson> listjson = new ArrayList<>();
        for (int i = 0; i < BraratroApplication.Technicianlist.size(); i++) {
            TechnicianListInfo technicianListInfo = BraratroApplication.Technicianlist.get(i);
            TechJson techjson = new TechJson();
            techjson.id = storeId;
            // Without a passed-in service id, the serviceCode from the list response stands in as
            // fuwuTypeId.
            if(StringUtils.isEmpty(fuwuTypeId)){
                techjson.fuwuTypeId=serviceCode;
            }else{
                techjson.fuwuTypeId = fuwuTypeId;
            }
            techjson.technicianId = technicianListInfo.id;
            // Each technician's time is the arriveTime stamped on selection, possibly pushed later
            // by MethodDialog.
            techjson.time = technicianListInfo.arriveTime;
            techjson.serviceCode = serviceCode;
            listjson.add(techjson);
        }
        String json = GsonUtil.objectToJson(listjson);
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("jsonData",json);
        param.put("orderSource","2");
        param.put("version","324");
        param.put("type",source);
        RequestClient<BuildOrderInfoModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel buildOrderInfoModel) {
                if (buildOrderInfoModel != null) {
                    if (buildOrderInfoModel.code.equals("1")) {
                        // countDownTime is in seconds and is converted to milliseconds: "900"
                        // gives a 900000 ms timer ticking every 1000 ms.
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(buildOrderInfoModel.countDownTime)*1000,1000);
                        BraratroApplication.countDownTimer.start();
                        BraratroApplication.orderSubmitInfoModelList.addAll(buildOrderInfoModel.infos);
                        BraratroApplication.OrderNo = buildOrderInfoModel.orderNo;
                        Intent intent = new Intent(SelectTechnicianActivity.this,
                                ConfirmActivity.class);
                        // Falls back to a default confirmation prompt when the server sends none.
                        bundle.putString("prompt",buildOrderInfoModel.prompt == null?"确认支付此订单吗？":buildOrderInfoModel.prompt);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Closes this screen and the earlier order-flow screens that
                        // ActivityManager tracks, so the flow ends at ConfirmActivity.
                        finish();
                        ActivityManager.getInstance().finishActivity(ArriveStoreTimeActivity.class);
                        ActivityManager.getInstance().finishActivity(SelectProjectActivity.class);
                        ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                        ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                    }
                    else if (buildOrderInfoModel.code.equals("23") || buildOrderInfoModel.code.equals("22")) {
                        bundle.putString("activity_tag", "TechnicianListActivity");
                        ToLogin(bundle);
                    }
                    else {
                        ShowDialog(buildOrderInfoModel.msg);
                    }
                }
            }
        });
        req.setUseProgress(true);
        req.execute("正在提交...", "http://api.booking.example/app-server/app_verify/customSubmitOrderIndent", BuildOrderInfoModel.class, param);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position 0 is the list header, so items are offset by one
        if(position >= 1 && position <= list.size()) {
            TechnicianListInfo item = list.get(position-1);
            if(technicianBd==null){
                technicianBd = new Bundle();
            }
            technicianBd.putParcelable("technicianItem",item);
            technicianBd.putString("fuwuTypeId",fuwuTypeId);
            startActivity(TechnicianInfoActivity.class,technicianBd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selections when the screen is destroyed, so the shared list does not carry
        // them into a later order.
        BraratroApplication.Technicianlist.clear();
    }
    /**
     * Shows message with an OK button. On OK, each selection with a positive wait gets this
     * screen's arriveTime plus its own wait, and then ok submits the order.
     */
    private void MethodDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView message_dialog = (TextView) view.findViewById(R.id.message);
        message_dialog.setText(message);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int len = BraratroApplication.Technicianlist.size();
                for (int i = 0; i < len; i++) {
                    int time = Integer.parseInt(BraratroApplication.Technicianlist.get(i).waitingTime);
                    if(time >0){
                        // The wait is added to the screen's fixed arriveTime, not to the row's
                        // current one, so a second confirm gives the same times rather than adding
                        // the wait twice.
                        BraratroApplication.Technicianlist.get(i).arriveTime = TimeUtil.addtime(arriveTime, String.valueOf(time));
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
