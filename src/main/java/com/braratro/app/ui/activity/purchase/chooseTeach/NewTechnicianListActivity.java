/*
 * Pages technicians from a backend list request forty at a time, marks those already chosen, and
 * toggles selection when a row's adapter control is tapped. Each page is appended both to the
 * adapter's list and to BraratroApplication.alltechlist, while picks live in
 * BraratroApplication.Tech. The settle button calls loadXiyi, which either shows the privacy terms
 * dialog (agree, then sure, then Submit) or goes straight to Submit. Submit finds the longest
 * wait, and MethodDialog may shift arrival times, before ok builds the JSON payload and data posts
 * the order. On success data restarts shared countdown timers, stores the order in application
 * state, opens the confirmation screen and closes earlier booking screens; onDestroy empties the
 * shared lists.
 */
package com.braratro.app.ui.activity.purchase.chooseTeach;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.CallBack.ChoiceTechCallback;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.NewTechnicianListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.tech.NewTechnicianInfoActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.dialog.XieyiDialog;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.CountDownTimerUtil7;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.TimeUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.NewBuildOrderInfo;
import com.braratro.app.vo.model.NewTechJson;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.NewTechListModel;
import com.braratro.app.vo.model.XieyiModel;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user pick technicians for one store, service and arrival time, then creates the order.
 * The selection lives in the app-wide BraratroApplication.Tech list, so it is shared with the other
 * screens in the booking flow.
 */
public class NewTechnicianListActivity extends CommonTitleActivity implements NewTechnicianListAdapter.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Adapter rows, only ever appended to, so its size is also the offset sent as beginNum for the
     * next page.
     */
    private ArrayList<NewTechListInfoModel> list = new ArrayList<>();
    /**
     * Intent extras kept for the whole screen; data adds prompt, count and rukou (or activity_tag)
     * to this same bundle and forwards it.
     */
    private Bundle bundle;
    private NewTechnicianListAdapter adapter;
    /**
     * Bundle for the technician detail screen, created on first use and reused; each detail
     * request overwrites all four keys.
     */
    private Bundle technicianBd;

    private String storeId;
    private String fuwuTypeId;
    private String arriveTime;
    private String couponCode;
    /**
     * Entry flag read from the extras, defaulting to "0"; the value "1" limits the selection to
     * one technician in onClick.
     */
    private String rukou;

    @BindView(R.id.lv_technician)
    LoadListView lvTechnician;
    @BindView(R.id.jiesuan)
    TextView jiesuan;
    @BindView(R.id.empty)
    TextView empty;

    /**
     * TechnicianList clears this before checking the token, so with no stored token it stays false
     * and later load-more and refresh events do nothing.
     */
    private boolean isLoad = true;//上一次请求返回后才允许再次加载

    /**
     * Kept as fields so the button listeners created in loadXiyi can dismiss mDialog.
     */
    private XieyiDialog.Builder builder;
    private XieyiDialog mDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_list);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择调理师");
        init();
        bundle = getIntent().getExtras();
        // getExtras must not be null here; a missing key yields a null string that is passed
        // unchanged into the request maps.
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        fuwuTypeId = bundle.getString("fuwuTypeId");
        couponCode = bundle.getString("couponCode");
        rukou = bundle.getString("rukou") == null ? "0" : bundle.getString("rukou");

        //加载更多监听
        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                if (isLoad)
                    TechnicianList();
            }
        });
        //下拉刷新监听（只结束刷新状态）
        lvTechnician.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                if (isLoad)
                    lvTechnician.reflashComplete();
            }
        });


    }


    private void init() {
        adapter = new NewTechnicianListAdapter(this);
        lvTechnician.setAdapter(adapter);
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        lvTechnician.setOnItemClickListener(this);
        adapter.setClickListener(this);// 选择调理师
        jiesuan.setOnClickListener(this);// 预约

        // The detail screen receives the tapped model, its adapter position, the service id and
        // the arrival time in the shared technicianBd bundle.
        adapter.setChoiceTechCallback(new ChoiceTechCallback() {
            @Override
            public void call(NewTechListInfoModel newTechListInfoModel, int position) {
                if (technicianBd == null) {
                    technicianBd = new Bundle();
                }
                technicianBd.putParcelable("techItem", newTechListInfoModel);
                technicianBd.putString("fuwuTypeId", fuwuTypeId);
                technicianBd.putInt("position", position);
                technicianBd.putString("arriveTime", arriveTime);
                startActivity(NewTechnicianInfoActivity.class, technicianBd);
            }
        });
    }

    /**
     * 查询技师列表
     */
    private void TechnicianList() {

        isLoad = false;
        if (!StringUtils.isEmpty(PreferenceUtil.getSharedPreference("token"))) {
            HashMap<String, String> keyValues = new HashMap<String, String>();
            keyValues.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            keyValues.put("shopCode", storeId);
            keyValues.put("selectServeDate", arriveTime);
            keyValues.put("serveCode", fuwuTypeId);
            keyValues.put("couponCode", couponCode);
            // Offset paging: beginNum counts rows already loaded and showNum is the page size, so
            // after two full pages beginNum is "80".
            keyValues.put("beginNum", String.valueOf(list.size()));
            keyValues.put("showNum", "40");

            RequestClient<NewTechListModel> requestClient = new RequestClient<>(me);
            requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<NewTechListModel>() {
                @Override
                public void onLoadFinish(NewTechListModel result) {
                    if (result != null) {
                        if (result.code.equals("200")) {
                            if (result.data != null && result.data.size() > 0) {
                                // Both lists grow with addAll in the same order, which is what
                                // keeps alltechlist positions equal to adapter positions.
                                list.addAll(result.data);
                                BraratroApplication.alltechlist.addAll(result.data);
                                //标记已选中的调理师
                                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                                    // Rescans the whole list, not just the new page, matching by
                                    // jobNumber, so technicians already in Tech show as selected;
                                    // the cost is Tech size times list size.
                                    for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (BraratroApplication.Tech.get(i).jobNumber.equals(list.get(j).jobNumber)) {
                                                list.get(j).isSelect = true;
                                            }
                                        }
                                    }
                                }
                                //不足一页说明已加载完
                                if (result.data.size() < 40) {
                                    // A short page ends load-more; a page of exactly 40 allows one
                                    // more request, which returns no data and takes the else
                                    // branch below.
                                    lvTechnician.EndLoadMore();
                                }
                            } else {
                                lvTechnician.EndLoadMore();
                                lvTechnician.setEmptyView(empty);
                            }
                        }
                        // Checked separately from "200": the server message is shown and paging
                        // stops; any other code only reaches the reset lines below.
                        if (result.code.equals("500")) {
                            ShowDialog(result.msg);
                            lvTechnician.EndLoadMore();
                            lvTechnician.setEmptyView(empty);
                        }
                    } else {
                        // With no response object at all, the settle button is hidden and the
                        // empty view shown.
                        jiesuan.setVisibility(View.GONE);

                        lvTechnician.setEmptyView(empty);
                    }
                    // Runs on every path that delivers a callback, re-enabling paging, ending any
                    // refresh and redrawing the rows.
                    isLoad = true;
                    lvTechnician.reflashComplete();
                    adapter.notifyDataSetChanged();
                }
            });
            requestClient.setUseProgress(false);
            requestClient.execute("正在加载...", "https://micros.backend.example/api/technician/freeTechnician/getFreeTechnicianList", NewTechListModel.class, keyValues);
        }

    }



    @Override
    public void onClick(int position) {
        // position indexes BraratroApplication.alltechlist, not list. Both lists are filled with
        // addAll in the same order, so they must stay in step.
        NewTechListInfoModel newTechListInfoModel = BraratroApplication.alltechlist.get(position);
        if (newTechListInfoModel.usable.equals("0")) {
            //不可选择调理师
            return;
        } else {
            // Deselect clears the flag and removes every Tech entry whose jobNumber matches this
            // model.
            if (newTechListInfoModel.isSelect) {
                newTechListInfoModel.isSelect = false;
                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                    for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                        if (newTechListInfoModel.jobNumber.equals(BraratroApplication.Tech.get(i).jobNumber)) {
                            BraratroApplication.Tech.remove(i);
                        }
                    }
                }
            } else {
                // With rukou "1" only one technician may be chosen; a second pick shows a toast
                // and leaves the selection unchanged.
                if (rukou.equals("1")) {
                    if (BraratroApplication.Tech.size() > 0) {
                        ToastUtil.showShortMessage(this, "优享券仅限单人项目使用");
                        return;
                    }
                }
                // Stamps the base arrival time on the model; MethodDialog may later move it by
                // this technician's waiting time before ok sends it.
                newTechListInfoModel.arriveTime = arriveTime;
                newTechListInfoModel.isSelect = true;
                BraratroApplication.Tech.add(newTechListInfoModel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询是否需要同意隐私条款
     */
    public void loadXiyi() {
        // Code "1" with isGet "1" shows the terms dialog, any other non-empty isGet goes straight
        // to Submit, an empty isGet does nothing, another code shows a failure toast, and a null
        // result does nothing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.isGet)) {
                            if (result.isGet.equals("1")) {
                                // The response's token field is what the dialog receives through
                                // setUrl as its content.
                                showDialog(result.token, "用户隐私保护条款",
                                        "同意", "不同意", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Agreeing records consent through sure, which
                                                // submits only after the server confirms;
                                                // disagreeing just closes the dialog.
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
                        ToastUtil.showShortMessage(NewTechnicianListActivity.this, "请求失败");
                    }
                }
            }
        });
        requestClient.execute("正在提交...", "https://app.backend.example/app-api/app/customtel_xieyi_shouye", XieyiModel.class, params);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws on return from another screen so rows reflect the current isSelect flags on the
        // shared models.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void sure() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", PreferenceUtil.getSharedPreference("userId"));
        // xieyi "1" records agreement; Submit runs only when the save returns code "1", otherwise
        // the server message is toasted.
        params.put("xieyi", "1");
        RequestClient<XieyiModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        Submit();

                    } else
                        ToastUtil.showShortMessage(NewTechnicianListActivity.this, result.msg);
                }
            }
        });
        requestClient.execute("正在提交...", "https://app.backend.example/app-api/app/customtel_xieyi_shouyebaocun", XieyiModel.class, params);
    }

    private void showDialog(String content, String title, String positive, String negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // A new builder and dialog are made on every call, replacing the previous mDialog.
        builder = new XieyiDialog.Builder(this);
        mDialog = builder.setTitle(title)
                .setUrl(content)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .create();

        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiesuan:
                //已选调理师时先校验隐私条款
                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                    loadXiyi();
                } else {
                    ShowDialog("请选择调理师！");
                }
                break;
        }

    }


    private void Submit() {
        int techcount = BraratroApplication.Tech.size();
        if (techcount > 0) {
            //查询最大的等待时长
            int techwaitmin = 0;
            String techwaitmsg = null;
            for (int i = 0; i < techcount; i++) {
                int waittime = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                //取较大的等待时长
                if (waittime >= techwaitmin) {
                    techwaitmin = waittime;
                    techwaitmsg = BraratroApplication.Tech.get(i).waitWindowsMsg;
                }
            }

            // techwaitmin starts at 0 and only grows, so it is never negative. Any positive wait
            // needs confirmation, preferring the server's message; for a 10-minute wait the
            // fallback text gives addtime(arriveTime, "10") as the new start. A zero wait goes
            // straight to ok.
            if (techwaitmin != 0) {
                //提示调理师时长
                if (!StringUtils.isEmpty(techwaitmsg)) {
                    MethodDialog(techwaitmsg);
                } else {
                    MethodDialog("您选择的调理师需等待" + techwaitmin + "分钟，订单改为" + TimeUtil.addtime(arriveTime, String.valueOf(techwaitmin)) + "开始");
                }
            } else {
                ok();
            }
        } else {
            ShowDialog("请选择调理师!");
        }
    }

    // 组装调理师时间数据并提交
    private void ok() {
        // Cleared here and refilled only when data succeeds, so a failed submit leaves it empty.
        BraratroApplication.orderSubmitInfoModelList.clear();
        List<NewTechJson> josnlist = new ArrayList<>();
        // One JSON entry per selected technician: its own arriveTime and jobNumber plus the shared
        // service id; techcount is the number of entries as a string.
        for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
            NewTechListInfoModel inviteTechListInfoModel = BraratroApplication.Tech.get(i);
            NewTechJson newTechJson = new NewTechJson();
            newTechJson.serviceTime = inviteTechListInfoModel.arriveTime;
            newTechJson.techCode = inviteTechListInfoModel.jobNumber;
            newTechJson.serviceCode = fuwuTypeId;
            josnlist.add(newTechJson);
        }
        String techcount = josnlist.size() + "";
        data(GsonUtil.objectToJson(josnlist), techcount);
    }

    /**
     * 提交建单
     */
    private void data(final String timelist, final String techcount) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("json", timelist);
        params.put("deptCode", storeId);
        RequestClient<NewBuildOrderInfo> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<NewBuildOrderInfo>() {
            @Override
            public void onLoadFinish(NewBuildOrderInfo result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        //（1）首次建单成功后开始7分钟总倒计时
                        if (!BraratroApplication.countDownTimerIsStart) {
                            BraratroApplication.countDownTimerIsStart = true;
                            BraratroApplication.countDownTimerAll = new CountDownTimerUtil7(60000 * 7, 1000);
                            BraratroApplication.countDownTimerAll.start();
                        }
                        BraratroApplication.newBuildOrderInfoModel = result.data;
                        //（1）重新开始建单倒计时
                        if (BraratroApplication.countDownTimer != null) {
                            BraratroApplication.countDownTimer.cancel();
                        }
                        // countDownTime is in seconds and must parse as a long; "300" gives a
                        // 300000 ms timer, replacing the cancelled one.
                        long countDownMillis = Long.parseLong(BraratroApplication.newBuildOrderInfoModel.countDownTime);
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(countDownMillis * 1000, 1000);
                        BraratroApplication.countDownTimer.start();

                        adapter.notifyDataSetChanged();

                        //ok，保存建单信息
                        //（2）清空专享商品列表
                        BraratroApplication.CommodityList = null;
                        BraratroApplication.goodsTitle = "";
                        BraratroApplication.goodsTitleMemo = "";
                        //（2）传递订单信息
                        BraratroApplication.orderSubmitInfoModelList.addAll(result.data.orderList);
                        if (result.data.goodsList != null && result.data.goodsList.size() != 0) {
                            BraratroApplication.CommodityList = result.data.goodsList;
                            BraratroApplication.goodsTitle = result.data.goodsTitle;
                            BraratroApplication.goodsTitleMemo = result.data.goodsTitleMemo;
                        }
                        BraratroApplication.OrderNo = result.data.orderNo;
                        Intent dd = new Intent(NewTechnicianListActivity.this, OrdernumberConfirmActivity.class);

                        // A null prompt falls back to a default confirmation text; count is the
                        // technician count built in ok.
                        bundle.putString("prompt", result.data.prompt == null ? "确认支付此订单吗？" : result.data.prompt);
                        bundle.putString("count", techcount);
                        bundle.putString("rukou", rukou);
                        dd.putExtras(bundle);
                        startActivity(dd); //跳转到确认排钟页面
                        // Closes this screen and, through ActivityManager, the time, service item,
                        // coupon and store screens of the booking flow.
                        finish();
                        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
                        ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                        ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                    } else if (result.code.equals("23") || result.code.equals("22")) {
                        // Codes "22" and "23" send the user to login with this screen's tag; codes
                        // other than these and "200" and "500" produce no feedback.
                        bundle.putString("activity_tag", "TechnicianListActivity");
                        ToLogin(bundle);
                    }
                    else if (result.code.equals("500")) {
                        ShowDialog(result.msg);
                    }
                }
            }
        });
        requestClient.setUseProgress(true);
        requestClient.execute("正在提交...", "https://micros.backend.example/api/marketing-createorder/client/androidAppCreateOrder", NewBuildOrderInfo.class, params);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= list.size()) {
            NewTechListInfoModel inviteTechListInfoModel = list.get(position - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared selection and loaded technicians are emptied whenever this screen is destroyed,
        // including after finish on a successful order.
        BraratroApplication.Tech.clear();
        BraratroApplication.alltechlist.clear();
    }


    /**
     * Confirming moves each technician with a positive wait to the base arriveTime plus that wait,
     * then calls ok. Starting from the base time every time means repeated confirmations don't add
     * up: waits 0 and 20 leave the first unchanged and move the second 20 minutes later.
     */
    private void MethodDialog(final String content) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(content);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            public void onClick(View view) {
                int techcount = BraratroApplication.Tech.size();
                for (int i = 0; i < techcount; i++) {
                    int waittime = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                    if (waittime > 0)
                        BraratroApplication.Tech.get(i).arriveTime = TimeUtil.addtime(arriveTime, String.valueOf(waittime));
                }
                ok();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
