/*
 * Shows a paged list of the technicians free at one store for a chosen service and arrival time,
 * lets the user pick several, and submits them as one order. Selections live in the
 * application-wide BraratroApplication.Tech list. The fetch callback reads it to re-mark rows,
 * Submit, MethodDialog and ok read it to build the order, and onDestroy empties it. Checkout runs
 * from the jiesuan click to loadXiyi for the consent check (possibly through sure), then to
 * Submit. Submit may ask the user to accept a later start in MethodDialog before ok posts the
 * order. A successful order stores a timer, the items and the order number on the application,
 * then passes the incoming extras, extended with price fields, to the confirmation screen.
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
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.NewTechListModel;
import com.braratro.app.vo.model.TechJson;
import com.braratro.app.vo.model.XieyiModel;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own listener for three inputs: per-row select toggles from the adapter
 * through onClick(int), the checkout button through onClick(View), and row taps that open
 * technician details through onItemClick.
 */
public class NewStoreTechnicianListActivity extends CommonTitleActivity implements NewTechnicianListAdapter.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.lv_technician)
    LoadListView lvTechnician;
    // 全局适配器
    private NewTechnicianListAdapter adapter;

    // 门店id
    private String storeId;
    // 调理师列表
    private ArrayList<NewTechListInfoModel> list = new ArrayList<NewTechListInfoModel>();
    // 上一页传过来的bundle
    private Bundle bundle;
    // 上一页传过来的预约时间
    private String arriveTime;

    private String promptStr;

    private String discount;

    private String fuwuTypeId;

    private String userId;

    /**
     * Checkout button; it is hidden when the technician request returns no model at all.
     */
    @Bind(R.id.jiesuan)
    TextView jiesuan;

    /**
     * Created on the first row tap and reused after that, so each detail launch overwrites the
     * same techItem and fuwuTypeId keys.
     */
    private Bundle technicianBd;

    /**
     * Empty-state view, attached to the list when a page comes back empty, when the server returns
     * code 500, or when no model arrives.
     */
    @Bind(R.id.empty)
    TextView empty;
    // 是否可以发起加载,请求进行中为false,请求结束后为true
    private boolean isLoad = true;
    private XieyiDialog.Builder builder;    // 自定义Diadog Builder
    private XieyiDialog mDialog;    // 自定义Dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_list);
        // Registers with ActivityManager, the same registry that ok() uses to finish earlier
        // booking screens by class.
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择调理师");
        // init() touches jiesuan and lvTechnician, so it must run after ButterKnife.bind has
        // filled them.
        init();
        // storeId, arriveTime and fuwuTypeId from the extras feed every technician request and the
        // order JSON. The same Bundle is later extended and handed to the confirmation screen.
        bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        // 服务类型id
        fuwuTypeId = bundle.getString("fuwuTypeId");
        userId = PreferenceUtil.getSharedPreference("userId");
        // 下载更多监听器
        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                // isLoad is false while a page request is in flight, so scroll-triggered loads are
                // ignored until the callback resets it.
                if (isLoad) {
                    TechnicianList();
                }
            }
        });

        lvTechnician.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                if (isLoad) {
                    // Clearing the list resets the paging offset to 0, because beginNum is
                    // list.size(). beginLoadMore turns load-more back on after an earlier short
                    // page had ended it.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    lvTechnician.beginLoadMore();
                    TechnicianList();
                }
            }
        });
    }

    private void init() {
        adapter = new NewTechnicianListAdapter(this);
        lvTechnician.setAdapter(adapter);
        // The adapter is given list through setList. The code below mutates list and then calls
        // notifyDataSetChanged to refresh the rows.
        adapter.setList(list);
        lvTechnician.setOnItemClickListener(this);

        adapter.setClickListener(this);
        jiesuan.setOnClickListener(this);
    }

    /**
     * 调理师列表
     */
    private void TechnicianList() {
        // Blocks further load and refresh triggers until the response callback sets isLoad back to
        // true.
        isLoad = false;
        String uuId = PreferenceUtil.getSharedPreference("token");
        // No request is sent unless a token is stored.
        if (!StringUtils.isEmpty(uuId)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            param.put("shopCode", storeId);
            param.put("selectServeDate", arriveTime);
            param.put("serveCode", fuwuTypeId);
            // Offset-based paging: beginNum is the number of rows already held, so after two full
            // pages of 10 the next request starts at 20.
            param.put("beginNum", list.size() + "");
            param.put("showNum", "10");
            RequestClient<NewTechListModel> tokenListReq = new RequestClient<NewTechListModel>(me);
            tokenListReq.setOnLoadCompleteListener(new OnLoadFinishListener<NewTechListModel>() {
                @Override
                public void onLoadFinish(NewTechListModel technicianList) {
                    if (technicianList != null) {
                        if (technicianList.code.equals("200")) {
                            if (technicianList.data != null && technicianList.data.size() > 0) {
                                list.addAll(technicianList.data);
                                // Re-marks rows whose jobNumber is already in the shared
                                // selection, so picks survive paging and pull-to-refresh. The scan
                                // covers the whole list, not just the new page.
                                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                                    for (int j = 0; j < BraratroApplication.Tech.size(); j++) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (BraratroApplication.Tech.get(j).jobNumber.equals(list.get(i).jobNumber)) {
                                                list.get(i).isSelect = true;
                                            }
                                        }
                                    }
                                }

                                // A page shorter than showNum (10) means the server has no more;
                                // for example, 7 items ends load-more, while a full page of 10
                                // leaves it on.
                                if (technicianList.data.size() < 10) {
                                    lvTechnician.EndLoadMore();
                                }
                            } else {
                                lvTechnician.EndLoadMore();
                                lvTechnician.setEmptyView(empty);
                            }
                        }
                        // Code 500 shows the server message and stops paging. Codes other than 200
                        // and 500 only update the list state below.
                        if (technicianList.code.equals("500")) {
                            ShowDialog(technicianList.msg);
                            lvTechnician.EndLoadMore();
                            lvTechnician.setEmptyView(empty);
                        }
                    } else {
                        jiesuan.setVisibility(View.GONE);
                        lvTechnician.setEmptyView(empty);
                    }
                    // Reached on every callback, including a null model: it re-enables loading,
                    // closes the refresh indicator and redraws the rows.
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
        // Toggles one row. Deselecting removes the entries with a matching jobNumber from the
        // shared Tech list, and selecting appends the item.
        NewTechListInfoModel technicianList = list.get(position);
        if (technicianList.isSelect) {
            technicianList.isSelect = false;
            if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                    if (technicianList.jobNumber.equals(BraratroApplication.Tech.get(i).jobNumber)) {
                        BraratroApplication.Tech.remove(i);
                    }
                }

            }
        } else {
            // The current arriveTime is stamped on the item because ok() sends each technician's
            // own time, and MethodDialog may move that time later by the technician's wait.
            technicianList.arriveTime = arriveTime;
            technicianList.isSelect = true;
            BraratroApplication.Tech.add(technicianList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载协议显示
     */
    public void loadXiyi() {
        // Asks the server whether the user still has to accept the privacy terms before ordering.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> req = new RequestClient<XieyiModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    // Only code "1" proceeds. An isGet of "1" opens the terms dialog with the page
                    // address from baseModel.token, any other non-empty isGet submits directly,
                    // and an empty isGet does nothing.
                    if (baseModel.code.equals("1")) {
                        if (!StringUtils.isEmpty(baseModel.isGet)) {
                            if (baseModel.isGet.equals("1")) {
                                // Agreeing calls sure(), which records consent on the server and
                                // submits only after that. Refusing just closes the dialog and
                                // leaves the selection as it was.
                                showDialog(baseModel.token, "用户隐私保护条款", "同意", "不同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sure();
                                        mDialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialog.dismiss();
                                    }
                                });
                            } else {
                                Submit();
                            }
                        }
                    } else {
                        ToastUtil.showShortMessage(me, "请求失败");
                    }
                }
            }
        });
        req.execute("正在提交...","https://ios.service.example/app-server/app/customtel_xieyi_shouye", XieyiModel.class, param);
    }

    /**
     * 同意
     */
    private void sure() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        // xieyi=1 records the agreement. Submit runs only when the server replies with code 1;
        // otherwise the server message is shown as a toast.
        param.put("xieyi", "1");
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
        req.execute("正在提交...","https://ios.service.example/app-server/app/customtel_xieyi_shouyebaocun", XieyiModel.class, param);
    }


    /**
     * 显示Dialog
     *
     * @param url             协议页面地址
     * @param title           Dialog的标题
     * @param confirmText     确认按钮文字
     * @param deleteText      取消按钮文字
     * @param conFirmListener 确认按钮监听
     * @param deleteListener  取消按钮监听
     */
    private void showDialog(String url, String title, String confirmText, String deleteText, DialogInterface.OnClickListener conFirmListener, DialogInterface.OnClickListener deleteListener) {
        // builder and mDialog are kept in fields so that the button listeners passed in from
        // loadXiyi can dismiss mDialog.
        builder = new XieyiDialog.Builder(me);
        mDialog = builder.setTitle(title).setUrl(url).setPositiveButton(confirmText, conFirmListener).setNegativeButton(deleteText, deleteListener).create();
        mDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jiesuan:
                // Checkout needs at least one selected technician in the shared list before the
                // consent check starts.
                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                    loadXiyi();
                } else {
                    ShowDialog("请选择调理师！");
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void Submit() {
        String prompt = null;
        int length = 0;
        // Finds the longest wait among the selected technicians; because the test is >=, a tie
        // goes to the later one. For example, waits of 0, 15 and 15 give a length of 15 and the
        // third technician's waitWindowsMsg. waitingTime must parse as an integer, or parseInt
        // throws NumberFormatException.
        int len = BraratroApplication.Tech.size();
        if (len > 0) {

            for (int i = 0; i < len; i++) {
                int waitTime = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                if (waitTime >= length) {
                    length = waitTime;
                    prompt = BraratroApplication.Tech.get(i).waitWindowsMsg;
                }
            }
            // Any positive wait makes the user confirm first, using the server's message when
            // there is one or a built text with the shifted start time. With no wait, the order
            // goes straight to ok().
            if (length != 0) {
                if (!StringUtils.isEmpty(prompt)) {
                    MethodDialog(prompt);
                } else {
                    MethodDialog("您选择的调理师需等待" + length + "分钟，订单改为" + TimeUtil.addtime(arriveTime, String.valueOf(length)) + "开始");
                }
            } else {
                ok();
            }
        } else {
            ShowDialog("请选择调理师!");
        }
    }

    private void ok() {
        // Cleared first so that items from an earlier submit do not mix with the ones this
        // response adds.
        BraratroApplication.orderSubmitInfoModelList.clear();
        ArrayList<TechJson> listjson = new ArrayList<TechJson>();
        // Builds one TechJson per selected technician, each with its own time. These times can
        // differ after MethodDialog has shifted them.
        for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
            NewTechListInfoModel info = BraratroApplication.Tech.get(i);
            TechJson techJson = new TechJson();
            techJson.id = storeId;
            techJson.fuwuTypeId = fuwuTypeId;
            techJson.technicianId = info.jobNumber;
            techJson.time = info.arriveTime;
            listjson.add(techJson);
        }
        String json = GsonUtil.objectToJson(listjson);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("jsonData", json);
        param.put("orderSource", "2");
        param.put("version", "324");
        param.put("actType","3");
        RequestClient<BuildOrderInfoModel> req = new RequestClient<BuildOrderInfoModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel model) {
                if (model != null) {
                    if (model.code.equals("1")) {
                        // countDownTime is in seconds. For example, "900" gives a 900000 ms timer
                        // that ticks every 1000 ms, and parseLong throws if the value is not
                        // numeric.
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(model.countDownTime) * 1000, 1000);
                        BraratroApplication.countDownTimer.start();
                        BraratroApplication.orderSubmitInfoModelList.addAll(model.infos);
                        BraratroApplication.OrderNo = model.orderNo;
                        Intent intent = new Intent(NewStoreTechnicianListActivity.this, XinDianConfirmActivity.class);
                        // Reuses the incoming extras and adds prompt, total price and discount. A
                        // null prompt falls back to a default confirmation text.
                        bundle.putString("prompt", model.prompt == null ? "确认支付此订单吗？" : model.prompt);
                        bundle.putString("totalprice", model.totalPrice);
                        bundle.putString("discount", discount);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // After the confirmation screen starts, this activity finishes and the
                        // earlier booking screens are closed through ActivityManager by their
                        // classes.
                        finish();
                        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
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
        req.execute("正在提交...", "https://ios.service.example/app-server/app_verify/SubmitOrder", BuildOrderInfoModel.class, param);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is mapped to list index i-1. The guard keeps i-1 inside the list for i from 1
        // to list.size().
        if (i <= list.size()) {
            NewTechListInfoModel item = list.get(i - 1);
            if (technicianBd == null) {
                technicianBd = new Bundle();
            }
            // Passes the tapped item and the service type to the details screen.
            technicianBd.putParcelable("techItem", item);
            technicianBd.putString("fuwuTypeId", fuwuTypeId);
            startActivity(NewTechnicianInfoActivity.class, technicianBd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the application-wide selection so the next visit starts empty, since the Tech
        // list outlives this activity.
        BraratroApplication.Tech.clear();
    }

    private void MethodDialog(String msg) {
        // A custom confirmation dialog for the wait shift. Only its ok view is wired, and
        // confirming is the only path from here to ok().
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.message_dialog, null);
        TextView message = (TextView) v.findViewById(R.id.message);
        message.setText(msg);
        LinearLayout ok = (LinearLayout) v.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves each technician with a positive wait to the field arriveTime plus that
                // technician's waitingTime, for example 15 minutes added through TimeUtil.addtime.
                // Technicians with no wait keep their time. Because the base is always the
                // original field and not the item's own time, confirming again does not add the
                // wait twice.
                int len = BraratroApplication.Tech.size();
                for (int i = 0; i < len; i++) {
                    int waitTime = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                    if (waitTime > 0) {
                        BraratroApplication.Tech.get(i).arriveTime = TimeUtil.addtime(arriveTime, String.valueOf(waitTime));
                    }
                }
                ok();
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

}
