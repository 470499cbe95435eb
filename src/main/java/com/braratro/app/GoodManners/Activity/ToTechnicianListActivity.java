/*
 * Lets the user pick one or more free technicians for a chosen store, time and service, then
 * submits an order for them. onCreate reads the store, arrival time and service from the intent
 * extras, fetches member discount data, and wires paging and pull-to-refresh to TechnicianList,
 * which requests ten rows at a time starting at the current list size. Selections are kept in the
 * shared BraratroApplication.Tech list; row clicks add to it and remove from it, and onDestroy
 * clears it. The settle button starts a chain: loadXiyi checks the privacy agreement, sure records
 * consent, Submit checks waiting times, MethodDialog shifts arrival times, and ok posts the order
 * and opens the confirmation screen.
 */
package com.braratro.app.GoodManners.Activity;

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
import com.braratro.app.adapter.NewTechnicianListAdapter;
import com.braratro.app.ui.dialog.XieyiDialog;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.TimeUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.HuiYuanMianJianModel;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.NewTechListModel;
import com.braratro.app.vo.model.TechJson;
import com.braratro.app.vo.model.XieyiModel;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ToTechnicianListActivity extends CommonTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NewTechnicianListAdapter.OnClickListener {
    private NewTechnicianListAdapter adapter;
    /**
     * The adapter is handed this same list object in init, so adding to it or clearing it and then
     * calling notifyDataSetChanged is how the rows update; its size is also the paging offset.
     */
    private ArrayList<NewTechListInfoModel> list = new ArrayList<>();
    /**
     * storeId, arriveTime and fuwuTypeId come from the intent extras and userId from preferences;
     * discount and content stay null until loadData fills them, and are then passed to the order
     * request and the confirmation screen.
     */
    private String storeId, arriveTime, fuwuTypeId, userId, discount, content;
    /**
     * bundle is the incoming extras, reused and extended as the extras for the confirmation or
     * login screen; technicianBd is created once and reused for every detail-screen launch.
     */
    private Bundle bundle, technicianBd;
    private String promptStr;

    @Bind(R.id.lv_technician)
    LoadListView lvTechnician;
    @Bind(R.id.jiesuan)
    TextView jiesuan;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Guards against overlapping list requests: TechnicianList clears it and only its response
     * callback sets it back, so scroll and refresh triggers in between are ignored.
     */
    private boolean isLoad = true;
    /**
     * Set by showDialog and kept so the dialog's button listeners can dismiss it.
     */
    private XieyiDialog mDialog;
    private XieyiDialog.Builder builder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_list);
        // Registering here fits the ActivityManager pattern that ok uses to close earlier screens
        // by class.
        ActivityManager.getInstance().addActivity(this);
        // Binding must follow setContentView and come before init, which uses the bound list view
        // and button.
        ButterKnife.bind(this);
        setHeaderTitle("选择调理师");
        init();
        bundle = getIntent().getExtras();
        // The extras are read before loadData and before any page request, both of which send
        // these values.
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        fuwuTypeId = bundle.getString("fuwuTypeId");
        userId = PreferenceUtil.getSharedPreference("userId");
        loadData();
        // Paging callback: the next page is fetched only when no request is in flight.
        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                if (isLoad) {
                    TechnicianList();
                }
            }
        });
        // Pull-to-refresh empties the list so the offset restarts at 0, and beginLoadMore turns
        // paging back on after a short page has ended it.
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
     * 初始化
     */
    private void init() {
        // The activity is both the adapter's row-toggle callback, onClick(int), and the settle
        // button's listener.
        adapter = new NewTechnicianListAdapter(this);
        lvTechnician.setAdapter(adapter);
        adapter.setList(list);
        lvTechnician.setOnItemClickListener(this);
        adapter.setClickListener(this);
        jiesuan.setOnClickListener(this);

    }

    /**
     * 得到 空闲调理师列表
     */

    private void TechnicianList() {
        isLoad = false;
        String token = PreferenceUtil.getSharedPreference("token");
        // Without a stored token no request is sent.
        if (!StringUtils.isEmpty(token)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            param.put("shopCode", storeId);
            param.put("selectServeDate", arriveTime);
            param.put("serveCode", fuwuTypeId);
            // beginNum is the number of rows already shown, so with 20 rows loaded the next
            // request asks for 10 rows starting at 20.
            param.put("beginNum", String.valueOf(list.size()));
            param.put("showNum", "10");

            RequestClient<NewTechListModel> tokenListReq = new RequestClient<NewTechListModel>(me);
            tokenListReq.setOnLoadCompleteListener(new OnLoadFinishListener<NewTechListModel>() {
                @Override
                public void onLoadFinish(NewTechListModel technicianList) {
                    if (technicianList != null) {
                        // Only "200" adds rows; codes other than "200" and "500" change nothing,
                        // but the loading state is still reset below.
                        if (technicianList.code.equals("200")) {
                            if (technicianList.data != null && technicianList.data.size() > 0) {
                                list.addAll(technicianList.data);
                                // Selections live in BraratroApplication.Tech across pages and
                                // refreshes, so newly fetched rows with a matching jobNumber are
                                // marked selected again.
                                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                                    for (int j = 0; j < BraratroApplication.Tech.size(); j++) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (BraratroApplication.Tech.get(j).jobNumber.equals(list.get(i).jobNumber)) {
                                                list.get(i).isSelect = true;
                                            }
                                        }
                                    }
                                }
                                // A page shorter than 10 rows, e.g. 7, is taken as the last one,
                                // so paging is ended.
                                if (technicianList.data.size() < 10) {
                                    lvTechnician.EndLoadMore();
                                }
                            } else {
                                // An empty page ends paging and sets the empty text as the list's
                                // empty view.
                                lvTechnician.EndLoadMore();
                                lvTechnician.setEmptyView(empty);
                            }
                        }
                        // Code "500" shows the server message in a dialog and stops paging.
                        if (technicianList.code.equals("500")) {
                            ShowDialog(technicianList.msg);
                            lvTechnician.EndLoadMore();
                            lvTechnician.setEmptyView(empty);
                        }
                    } else {
                        // A null response hides the settle button and sets the empty view.
                        jiesuan.setVisibility(View.GONE);
                        lvTechnician.setEmptyView(empty);
                    }
                    // Reached on every response, null or not, so the next scroll or refresh can
                    // load again.
                    isLoad = true;
                    lvTechnician.reflashComplete();
                    adapter.notifyDataSetChanged();
                }
            });
            tokenListReq.setUseProgress(false);
            tokenListReq.execute("正在加载...", "https://micros.service.example/api/technician/freeTechnician/getFreeTechnicianList", NewTechListModel.class, param);

        }
    }

    @Override
    public void onClick(int position) {
        final NewTechListInfoModel technicianList = list.get(position);
        // Deselecting removes the Tech entries whose jobNumber matches this row; selecting stamps
        // the current arriveTime on the row and adds it to Tech.
        if (technicianList.isSelect) {
            technicianList.isSelect = false;
            if(BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0){
                for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                    if(technicianList.jobNumber.equals(BraratroApplication.Tech.get(i).jobNumber)){
                        BraratroApplication.Tech.remove(i);
                    }
                }
            }
        } else {
            // Each selection starts at the requested time; MethodDialog may later move it by the
            // technician's waiting time.
            technicianList.arriveTime = arriveTime;
            technicianList.isSelect = true;
            // The same instance is stored in BraratroApplication.Tech and in the list, so later
            // arriveTime changes on Tech entries show up on these rows too.
            BraratroApplication.Tech.add(technicianList);
        }

        // The adapter redraws from the isSelect flags changed above.
        adapter.notifyDataSetChanged();
    }
    /**
     * 查询隐私协议状态
     */
    public void loadXiyi() {
        // Checks the privacy-agreement state before any order is sent: isGet "1" shows the
        // agreement dialog, any other non-empty isGet goes straight to Submit, and an empty isGet
        // or a null response does nothing.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> req = new RequestClient<XieyiModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1"))
                    {
                        if(!StringUtils.isEmpty(baseModel.isGet)) {
                            if(baseModel.isGet.equals("1")) {
                                // The response's token field is passed as the dialog's url.
                                showDialog(baseModel.token,"用户隐私保护条款", "同意", "不同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //同意
                                        sure();
                                        // sure starts its request before the dialog is dismissed.
                                        mDialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    // Declining only closes the dialog, so no order is sent.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //不同意
                                        mDialog.dismiss();
                                    }
                                });
                            }else{
                                Submit();
                            }
                        }
                    }
                    else
                    {
                        // Any code other than "1" shows a short failure toast.
                        ToastUtil.showShortMessage(ToTechnicianListActivity.this, "请求失败");
                    }
                }
            }
        });
        req.execute("正在提交...", "https://ios.service.example/mobile-app/app/customtel_xieyi_shouye", XieyiModel.class, param);
    }

    /**
     * Records the user's consent by sending xieyi "1"; on code "1" it goes on to Submit, otherwise
     * the server's msg is shown as a toast.
     */
    private void sure() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        param.put("xieyi", "1");
        RequestClient<XieyiModel> req = new RequestClient<XieyiModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1"))
                    {
                        Submit();
                    }
                    else
                    {
                        ToastUtil.showShortMessage(ToTechnicianListActivity.this, baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "https://ios.service.example/mobile-app/app/customtel_xieyi_shouyebaocun", XieyiModel.class, param);
    }
    private void showDialog(String url,String title, String confirmText, String deleteText, DialogInterface.OnClickListener conFirmListener, DialogInterface.OnClickListener deleteListener) {
        // A new builder and dialog are made on each call, and mDialog always points at the latest
        // one.
        builder = new XieyiDialog.Builder(this);
        mDialog = builder.setTitle(title)
                .setUrl(url)
                .setPositiveButton(confirmText, conFirmListener).setNegativeButton(deleteText, deleteListener).create();
        mDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiesuan:
                // The settle button only proceeds when at least one technician is selected, and it
                // starts with the privacy check rather than the order itself.
                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                    loadXiyi();
                } else {
                    ShowDialog("请选择调理师！");
                }
                break;
            default:
                break;

        }
    }

    private void Submit() {
        // Finds the longest waitingTime among the selected technicians and the message that goes
        // with it; wait starts at 0, so if every wait is 0 the order is sent without a prompt.
        int wait = 0;
        String str = null;
        int len = BraratroApplication.Tech.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                // Because the test is >=, a tie takes the later entry's message; e.g. waits 10,
                // 30, 30 give 30 and the third entry's waitWindowsMsg.
                if (time >= wait) {
                    wait = time;
                    str = BraratroApplication.Tech.get(i).waitWindowsMsg;
                }
            }

            // Any nonzero wait needs confirmation in MethodDialog before ok; a non-empty
            // waitWindowsMsg is shown instead of the built text, which adds the wait to arriveTime
            // through TimeUtil.addtime.
            if (wait != 0) {
                if (!StringUtils.isEmpty(str)) {
                    MethodDialog(str);
                } else {
                    MethodDialog("您选择的调理师需等待" + wait + "分钟，订单改为" + TimeUtil.addtime(arriveTime, String.valueOf(wait)) + "开始");
                }
            } else {
                ok();
            }
        } else {
            ShowDialog("请选择调理师!");
        }
    }

    /**
     * 获取会员免证
     */
    private void loadData() {
        // Fetches the member discount for this user, store and time; on code "1" only non-empty
        // discount and content values are kept, so an empty value leaves the field as it was.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("custId", userId);
        params.put("deptCode", storeId);
        params.put("arriveTime", arriveTime);
        RequestClient<HuiYuanMianJianModel> req = new RequestClient<HuiYuanMianJianModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HuiYuanMianJianModel>() {
            @Override
            public void onLoadFinish(HuiYuanMianJianModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.discount)) {
                            discount = result.discount;
                        }
                        if (!StringUtils.isEmpty(result.content)) {
                            content = result.content;
                        }

                    } else {
                        // The message is only shown for information, so confirming it does not
                        // submit an order.
                        ShowDialog(result.msg);

                    }
                }
            }
        });
        req.execute("请求中...", "https://ios.service.example/mobile-app/app/searchQualificationFor9Point9", HuiYuanMianJianModel.class, params);
    }

    /**
     * 提交订单
     */
    private void ok() {
        // The shared order info is cleared first so that, on success, it holds only this order's
        // infos.
        BraratroApplication.orderSubmitInfoModelList.clear();
        TechJson techJson;
        ArrayList<TechJson> listjson = new ArrayList<>();
        // One TechJson per selected technician, all with the same store and service, each with its
        // own arriveTime, which MethodDialog may have shifted.
        for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
            NewTechListInfoModel info = BraratroApplication.Tech.get(i);
            techJson = new TechJson();
            techJson.id = storeId;
            techJson.fuwuTypeId = fuwuTypeId;
            techJson.technicianId = info.jobNumber;
            techJson.time = info.arriveTime;
            listjson.add(techJson);
        }
        String json = GsonUtil.objectToJson(listjson);
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("jsonData", json);
        param.put("orderSource", "2");
        param.put("version", "324");
        // discount is still null here unless loadData has already stored a value.
        param.put("memberDayDiscount", discount);
        RequestClient<BuildOrderInfoModel> req = new RequestClient<BuildOrderInfoModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel model) {
                if (model != null) {
                    if (model.code.equals("1")) {
                        // countDownTime is in seconds and is multiplied by 1000 for milliseconds,
                        // e.g. 900 becomes 900000 with a 1000 ms tick.
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(model.countDownTime) * 1000, 1000);
                        BraratroApplication.countDownTimer.start();
                        BraratroApplication.orderSubmitInfoModelList.addAll(model.infos);
                        BraratroApplication.OrderNo = model.orderNo;

                        Intent intent = new Intent(ToTechnicianListActivity.this, JiuOrderConfirmActivity.class);
                        // The incoming extras bundle is reused, so the confirmation screen also
                        // gets storeId, arriveTime and fuwuTypeId; a null prompt is replaced with
                        // a fixed confirmation question.
                        bundle.putString("prompt", model.prompt == null ? "确认支付此订单吗？" : model.prompt);
                        bundle.putString("totalprice", model.totalPrice);
                        bundle.putString("discount", discount);
                        bundle.putString("content", content);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // finish eventually leads to onDestroy, which clears Tech; the four
                        // earlier booking screens are closed through ActivityManager as well.
                        finish();
                        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
                        ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                        ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                    }else if( model.code.equals("23") || model.code.equals("22")){
                        bundle.putString("activity_tag", "TechnicianListActivity");
                        ToLogin(bundle);
                    } else {
                        ShowDialog(model.msg);
                    }
                }
            }
        });
        req.setUseProgress(true);
        req.execute("正在提交...", "https://ios.service.example/mobile-app/app_verify/SubmitOrder", BuildOrderInfoModel.class, param);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions are offset by one, so position 0 and anything past the list are ignored, and
        // position 1 opens the first row's details.
        if (position > 0 && position <= list.size()) {
            NewTechListInfoModel item = list.get(position - 1);
            if (technicianBd == null) technicianBd = new Bundle();
            technicianBd.putParcelable("techItem", item);
            technicianBd.putString("fuwuTypeId", fuwuTypeId);
            startActivity(NewTechnicianInfoActivity.class, technicianBd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tech is static on BraratroApplication, so clearing it here stops this visit's selections
        // from carrying into the next one.
        BraratroApplication.Tech.clear();
    }

    /**
     * Shows the waiting-time message in a custom dialog; confirming moves each selected technician
     * with a positive waitingTime to arriveTime plus that wait and then submits through ok.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int len = BraratroApplication.Tech.size();
                for (int i = 0; i < len; i++) {
                    int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                    // Technicians with a zero wait keep the arriveTime stamped when they were
                    // selected.
                    if (time > 0) {
                        BraratroApplication.Tech.get(i).arriveTime = TimeUtil.addtime(arriveTime, String.valueOf(time));
                    }
                }
                // ok reads the arrival times just updated, so it must run after the loop.
                ok();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
