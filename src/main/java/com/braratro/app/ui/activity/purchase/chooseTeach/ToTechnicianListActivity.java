/*
 * Lets the user tick one or more technicians for a shop, arrival time and service passed in the
 * intent extras, and then places the order. onCreate reads those extras, starts the discount
 * lookup in loadData, and wires paging so TechnicianList fetches ten rows at a time. Ticks live in
 * the app-wide BraratroApplication.Tech list, which the list loader, the row-button handler and
 * the order builder all read, and which onDestroy clears. The settle button runs the chain
 * loadXiyi (agreement check, sometimes via sure), then Submit (wait-time check, sometimes via
 * MethodDialog), then ok, which posts the order and opens the confirmation screen.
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

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.NewTechnicianListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.JiuOrderConfirmActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.tech.NewTechnicianInfoActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.dialog.XieyiDialog;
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
import java.util.List;

/**
 * 调理师列表 新
 */
public class ToTechnicianListActivity extends CommonTitleActivity implements NewTechnicianListAdapter.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lv_technician)
    LoadListView lvTechnician;
    @BindView(R.id.jiesuan)
    TextView jiesuan;
    @BindView(R.id.empty)
    TextView empty;
    private NewTechnicianListAdapter adapter;
    /**
     * Backing rows for the adapter; the same instance is handed to setList, so in-place clear and
     * addAll appear after notifyDataSetChanged. Its size is also the paging offset sent as
     * beginNum.
     */
    private ArrayList<NewTechListInfoModel> list = new ArrayList<>();
    private String storeId;
    private String arriveTime;
    /**
     * Intent extras kept for the whole screen; ok later adds prompt, totalprice, discount, content
     * or activity_tag to this same bundle and forwards it.
     */
    private Bundle bundle;
    private String fuwuTypeId;
    /**
     * True while no list request is pending; TechnicianList sets it false and its callback sets it
     * back, so load-more and pull-to-refresh are ignored in between.
     */
    private boolean isLoad = true;
    private String userId;
    /**
     * Member discount from loadData; it stays null until that request returns a non-empty value,
     * and ok sends whatever it holds at that moment.
     */
    private String discount;
    /**
     * Created on the first row tap and reused, so each tap overwrites the same keys.
     */
    private Bundle technicianBd;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_list);
        ActivityManager.getInstance().addActivity(this);

        ButterKnife.bind(this);
        setHeaderTitle("选择调理师");

        init();
        // The screen needs extras carrying storeId, arriveTime and fuwuTypeId.
        bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        fuwuTypeId = bundle.getString("fuwuTypeId");
        userId = PreferenceUtil.getSharedPreference("userId");

        // Only the discount request starts here; in this class the technician list is requested
        // only from the list view's load and refresh callbacks below.
        loadData();

        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                if (isLoad) {
                    TechnicianList();
                }
            }
        });
        lvTechnician.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                if (isLoad) {
                    // Clearing first makes list.size() zero, so the refresh request asks for the
                    // first page again.
                    list.clear();
                    lvTechnician.beginLoadMore();
                    TechnicianList();
                }
            }
        });

    }
    /**
     * Row buttons report to onClick(int), row taps to onItemClick, and the settle button to
     * onClick(View).
     */
    private void init() {
        adapter = new NewTechnicianListAdapter(this);
        lvTechnician.setAdapter(adapter);
        adapter.setList(list);
        lvTechnician.setOnItemClickListener(this);
        adapter.setClickListener(this);
        jiesuan.setOnClickListener(this);
    }
    // 获取调理师列表
    private void TechnicianList() {
        // Cleared before the token check, so when the token is empty no request is sent and isLoad
        // stays false, and later load and refresh callbacks do nothing.
        isLoad = false;
        if (!StringUtils.isEmpty(PreferenceUtil.getSharedPreference("token"))) {
            HashMap<String, String> map = new HashMap<>();
            map.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            map.put("shopCode", storeId);
            map.put("selectServeDate", arriveTime);
            map.put("serveCode", fuwuTypeId);
            // Offset paging: after two full pages list.size() is 20, so beginNum is 20 and showNum
            // 10 asks for the next ten rows.
            map.put("beginNum", String.valueOf(list.size()));
            map.put("showNum", "10");
            RequestClient<NewTechListModel> client = new RequestClient<>(me);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<NewTechListModel>() {
                @Override
                public void onLoadFinish(NewTechListModel result) {
                    if (result != null) {
                        if (result.code.equals("200")) {
                            if (result.data != null && result.data.size() > 0) {
                                list.addAll(result.data);
                                // Re-mark rows already in the app-wide selection
                                // BraratroApplication.Tech, so ticks survive paging and refresh. It
                                // rescans the whole list, not just the new page.
                                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                                    for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (BraratroApplication.Tech.get(i).jobNumber.equals(list.get(j).jobNumber)) {
                                                list.get(j).isSelect = true;
                                            }
                                        }
                                    }
                                }
                                // A short page means the server has no more rows; for example 7
                                // rows stops further load-more.
                                if (result.data.size() < 10) {
                                    lvTechnician.EndLoadMore();
                                }
                            } else {
                                lvTechnician.EndLoadMore();
                                lvTechnician.setEmptyView(empty);
                            }
                        }
                        // Checked separately from code 200, so a 500 response shows the server
                        // message and ends paging with the empty view.
                        if (result.code.equals("500")) {
                            ShowDialog(result.msg);
                            lvTechnician.EndLoadMore();
                            lvTechnician.setEmptyView(empty);
                        }
                    } else {
                        // A null result hides the settle button, so nothing can be submitted from
                        // this screen.
                        jiesuan.setVisibility(View.GONE);
                        lvTechnician.setEmptyView(empty);
                    }
                    // Reached for every response, so loading is re-enabled and the refresh
                    // indicator stops whatever the outcome.
                    isLoad = true;
                    lvTechnician.reflashComplete();
                    adapter.notifyDataSetChanged();
                }
            });
            client.setUseProgress(false);
            client.execute("正在加载...", "https://micros.service.example/api/technician/freeTechnician/getFreeTechnicianList", NewTechListModel.class, map);
        }
    }

    // 选择调理师
    @Override
    public void onClick(int position) {
        // Toggles the tapped row and keeps BraratroApplication.Tech in step, matching entries by
        // jobNumber.
        NewTechListInfoModel model = list.get(position);
        if (model.isSelect) {
            model.isSelect = false;
            if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                    if (model.jobNumber.equals(BraratroApplication.Tech.get(i).jobNumber)) {
                        BraratroApplication.Tech.remove(i);
                    }
                }
            }
        } else {
            // Each technician carries its own arrival time, starting from the chosen one;
            // MethodDialog may push it later before ok sends it.
            model.arriveTime = arriveTime;
            model.isSelect = true;
            BraratroApplication.Tech.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    // 提交 结算 获取提示框信息
    public void loadXiyi() {
        // First step of settling: asks the server whether the privacy terms still need to be
        // accepted.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    // Only code "1" is handled further; with isGet "1" the terms dialog opens
                    // using result.token as its page, any other non-empty isGet goes straight to
                    // Submit, and an empty isGet does nothing.
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.isGet)) {
                            if (result.isGet.equals("1")) {
                                showDialog(result.token, "用户隐私保护条款", "同意", "不同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Accepting records the acceptance through sure, which
                                        // calls Submit only when the server replies with code "1".
                                        sure();
                                        mDialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining just closes the dialog and the order is not
                                        // placed.
                                        mDialog.dismiss();
                                    }
                                });
                            } else {
                                Submit();
                            }
                        }
                    } else {
                        ToastUtil.showShortMessage(ToTechnicianListActivity.this, "请求失败");
                    }
                }
            }
        });
        client.execute("正在提交...", "https://app.service.example/mobile-app/app/customtel_xieyi_shouye", XieyiModel.class, map);
    }
    private void sure() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtil.getSharedPreference("userId"));
        // Posts xieyi "1" for this user to store the acceptance before Submit runs.
        map.put("xieyi", "1");
        RequestClient<XieyiModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        Submit();
                    } else {
                        ToastUtil.showShortMessage(ToTechnicianListActivity.this, result.msg);
                    }
                }
            }
        });
        client.execute("正在提交...", "https://app.service.example/mobile-app/app/customtel_xieyi_shouyebaocun", XieyiModel.class, map);
    }
    private XieyiDialog.Builder builder;
    private XieyiDialog mDialog;
    /**
     * Builds a new dialog on each call and keeps it in mDialog so the button listeners in loadXiyi
     * can dismiss it.
     */
    private void showDialog(String url, String title, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        builder = new XieyiDialog.Builder(this);
        mDialog = builder.setTitle(title)
                .setUrl(url)
                .setPositiveButton(positiveButtonText, listener1)
                .setNegativeButton(negativeButtonText, listener2)
                .create();
        mDialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiesuan:   // 结算 提交
                // Settling needs at least one ticked technician; otherwise only a prompt is shown.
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
        // Finds the longest waiting time among the ticked technicians; because of the >= test the
        // last one holding that maximum supplies the message, e.g. waits 0, 15, 15 give max 15 and
        // the third one's waitWindowsMsg.
        int size = BraratroApplication.Tech.size();
        int max = 0;
        String message = null;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // waitingTime must hold an integer string, because it goes straight through
                // Integer.parseInt.
                int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                if (time >= max) {
                    max = time;
                    message = BraratroApplication.Tech.get(i).waitWindowsMsg;
                }
            }
            // A maximum of 0 means no one has to wait, so the order is placed without the
            // confirmation dialog.
            if (max != 0) {
                if (!StringUtils.isEmpty(message)) {
                    MethodDialog(message);
                } else {
                    // Without a server message the text is built from the maximum wait and
                    // arriveTime moved on by that many minutes through TimeUtil.addtime.
                    MethodDialog("您选择的调理师需等待" + max + "分钟，订单改为" + TimeUtil.addtime(arriveTime, String.valueOf(max)) + "开始");
                }
            } else {
                ok();
            }
        } else {
            ShowDialog("请选择调理师!");
        }
    }
    /**
     * Fetches the member discount and promotion text that ok sends and forwards; it runs alongside
     * list loading, and a failure shows the server message and leaves both fields unchanged.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("custId", userId);
        map.put("deptCode", storeId);
        map.put("arriveTime", arriveTime);
        RequestClient<HuiYuanMianJianModel> client = new RequestClient<>(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<HuiYuanMianJianModel>() {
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
                        ShowDialog(result.msg);
                    }
                }
            }
        });
        client.execute("请求中...", "https://app.service.example/mobile-app/app/searchQualificationFor9Point9", HuiYuanMianJianModel.class, map);
    }
    // 提交订单
    private void ok() {
        // The shared order-info list is emptied first so only this order's infos from the response
        // are held.
        BraratroApplication.orderSubmitInfoModelList.clear();
        List<TechJson> jsonList = new ArrayList<>();
        // One TechJson per ticked technician: shop and service are shared, while technician id and
        // time come from each selection, including any wait shift.
        for (int j = 0; j < BraratroApplication.Tech.size(); j++) {
            NewTechListInfoModel ti = BraratroApplication.Tech.get(j);
            TechJson model = new TechJson();
            model.id = storeId;
            model.fuwuTypeId = fuwuTypeId;
            model.technicianId = ti.jobNumber;
            model.time = ti.arriveTime;
            jsonList.add(model);
        }
        String Json = GsonUtil.objectToJson(jsonList);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        map.put("jsonData", Json);
        map.put("orderSource", "2");
        // Sent as a fixed string with every order.
        map.put("version", "324");// 版本号
        map.put("memberDayDiscount", discount);
        RequestClient<BuildOrderInfoModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {// 下单成功
                        // countDownTime arrives in seconds; "900" becomes 900000 ms, counted down
                        // in one-second ticks by an app-wide timer.
                        long time = Long.parseLong(result.countDownTime) * 1000L;
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(time, 1000L);
                        BraratroApplication.countDownTimer.start();
                        BraratroApplication.orderSubmitInfoModelList.addAll(result.infos);
                        BraratroApplication.OrderNo = result.orderNo;
                        // The original extras go on to the confirmation screen together with the
                        // price, prompt, discount and content, with a default prompt when the
                        // server sends none.
                        Intent intent = new Intent(ToTechnicianListActivity.this, JiuOrderConfirmActivity.class);
                        bundle.putString("prompt", result.prompt == null ? "确认支付此订单吗？" : result.prompt);
                        bundle.putString("totalprice", result.totalPrice);
                        bundle.putString("discount", discount);
                        bundle.putString("content", content);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Closes this screen and the earlier purchase-flow screens held by
                        // ActivityManager, so back from confirmation does not return into the
                        // flow.
                        finish();
                        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
                        ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                        ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                    } else if (result.code.equals("23") || result.code.equals("22")) {// token失效
                        bundle.putString("activity_tag", "TechnicianListActivity");
                        ToLogin(bundle);
                    } else {
                        ShowDialog(result.msg);
                    }
                }
            }
        });
        client.setUseProgress(true);
        client.execute("正在提交...", "https://app.service.example/mobile-app/app_verify/SubmitOrder", BuildOrderInfoModel.class, map);
    }

    // 调理师信息
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's positions run one ahead of list, so the row is read at position - 1 and
        // sent with the service id to the technician detail screen.
        if (position <= list.size()) {
            NewTechListInfoModel model = list.get(position - 1);
            if (technicianBd == null) technicianBd = new Bundle();
            technicianBd.putParcelable("techItem", model);
            technicianBd.putString("fuwuTypeId", fuwuTypeId);
            startActivity(NewTechnicianInfoActivity.class, technicianBd);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the app-wide selection so the next visit starts with no ticked technicians.
        BraratroApplication.Tech.clear();
    }

    //缺钟弹框
    private void MethodDialog(final String message) {
        // Confirmation shown when a ticked technician has a wait; only its ok button places the
        // order.
        final Dialog dialog = new Dialog(ToTechnicianListActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(ToTechnicianListActivity.this).inflate(R.layout.message_dialog, null);
        TextView str = view.findViewById(R.id.message);
        str.setText(message);
        LinearLayout ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = BraratroApplication.Tech.size();
                // 有等待时间的调理师顺延到店时间
                for (int i = 0; i < size; i++) {
                    int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                    if (time > 0) {
                        BraratroApplication.Tech.get(i).arriveTime = TimeUtil.addtime(arriveTime, String.valueOf(time));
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
