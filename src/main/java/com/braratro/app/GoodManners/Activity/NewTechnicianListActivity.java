/*
 * Lists free technicians a page at a time for the store, arrival time and service type passed in
 * the intent extras, lets the user toggle technicians, and submits an order for the chosen ones.
 * Each loaded page is appended both to the local list and to BraratroApplication.alltechlist,
 * while the current choices live in BraratroApplication.Tech, which is also used to re-mark loaded
 * rows as selected. Submitting runs as a chain of callbacks: loadXiyi checks the agreement, sure
 * records consent if needed, Submit may show a wait-time dialog, ok builds the JSON, and data
 * posts the order. On success the order details, countdown timer and order number are stored on
 * the application, the confirmation screen opens, and this activity and the earlier booking
 * screens are finished.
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

import com.braratro.app.CallBack.ChoiceTechCallback;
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

public class NewTechnicianListActivity extends CommonTitleActivity implements NewTechnicianListAdapter.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.lv_technician)
    LoadListView lvTechnician;
    @Bind(R.id.jiesuan)
    TextView jiesuan;
    @Bind(R.id.empty)
    TextView empty;

    private NewTechnicianListAdapter adapter;
    /**
     * The adapter displays these rows, and their count is sent as the paging offset beginNum, so
     * rows are only ever appended, never replaced.
     */
    private ArrayList<NewTechListInfoModel> list = new ArrayList<>();

    private String storeId;
    private String arriveTime;
    private String fuwuTypeId;
    /**
     * Holds the incoming extras. It is forwarded to the confirmation screen with prompt and count
     * added, or to login with activity_tag added.
     */
    private Bundle bundle;
    /**
     * Created once and reused for every detail screen that is opened, so each call overwrites the
     * keys left by the previous one.
     */
    private Bundle technicianBd;

    //没有正在进行的请求时才允许加载，解决重复加载的问题
    private boolean isLoad = true;

    private XieyiDialog.Builder builder;
    private XieyiDialog mDialog;

    /**
     * The intent extras must carry storeId, arriveTime and fuwuTypeId. They are used as request
     * parameters and as the base time for wait-time shifts.
     */
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_list);
        ActivityManager.getInstance().addActivity(this);
        // Binding has to happen before init, because init attaches the adapter and listeners to
        // lvTechnician and jiesuan.
        ButterKnife.bind(this);

        setHeaderTitle("选择调理师");
        init();
        bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        fuwuTypeId = bundle.getString("fuwuTypeId");

        // Scrolling to the end requests the next page. The isLoad check keeps a second request
        // from starting while one is still pending, so the same offset is never fetched twice.
        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                // 上一次请求未完成时不再加载
                if (isLoad)
                    TechnicianList();
            }
        });
        // Pull-to-refresh does not fetch again; it only ends the refresh state when nothing is
        // pending. A pending request ends it in its own callback instead.
        lvTechnician.setiReflashListener(new LoadListView.UpdateData() {

            @Override
            public void update() {
                // 没有正在进行的请求时结束刷新
                if (isLoad)
                    lvTechnician.reflashComplete();

            }
        });
    }

    private void init() {
        adapter = new NewTechnicianListAdapter(NewTechnicianListActivity.this);
        lvTechnician.setAdapter(adapter);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // Tapping a row's choice control opens the detail screen with the row model, its position
        // and the current service type and arrival time.
        adapter.setChoiceTechCallback(new ChoiceTechCallback() {
            @Override
            public void call(NewTechListInfoModel item, int position) {
                if (technicianBd == null)
                    technicianBd = new Bundle();

                technicianBd.putParcelable("techItem", item);
                technicianBd.putString("fuwuTypeId", fuwuTypeId);
                technicianBd.putInt("position", position);
                technicianBd.putString("arriveTime", arriveTime);
                startActivity(NewTechnicianInfoActivity.class, technicianBd);
            }
        });
        lvTechnician.setOnItemClickListener(this);
        adapter.setClickListener(this);
        jiesuan.setOnClickListener(this);
    }

    /**
     * Fetches the next page of up to 40 technicians, starting at the number of rows already
     * loaded. For example, after two full pages beginNum is "80". isLoad stays false until the
     * response callback runs.
     */
    private void TechnicianList() {
        isLoad = false;
        String token = PreferenceUtil.getSharedPreference("token");
        if (!StringUtils.isEmpty(token)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            param.put("shopCode", storeId);
            param.put("selectServeDate", arriveTime);
            param.put("serveCode", fuwuTypeId);
            param.put("beginNum", String.valueOf(list.size()));
            param.put("showNum", "40");
            RequestClient<NewTechListModel> tokenListReq = new RequestClient<>(me);
            tokenListReq.setOnLoadCompleteListener(new OnLoadFinishListener<NewTechListModel>() {

                @Override
                public void onLoadFinish(NewTechListModel technicianList) {
                    if (technicianList != null) {
                        if (technicianList.code.equals("200")) {
                            if (null != technicianList.data && technicianList.data.size() > 0) {
                                list.addAll(technicianList.data);
                                BraratroApplication.alltechlist.addAll(technicianList.data);
                                // Rows whose jobNumber matches an already chosen technician are
                                // flagged as selected. The whole list is rescanned, so earlier
                                // pages are re-marked as well.
                                if (BraratroApplication.Tech != null
                                        && BraratroApplication.Tech.size() > 0) {
                                    for (int j = 0; j < BraratroApplication.Tech.size(); j++) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (BraratroApplication.Tech.get(j).jobNumber.equals(list.get(i).jobNumber)) {
                                                list.get(i).isSelect = true;
                                            }
                                        }
                                    }
                                }
                                // A short page, for example 25 rows, means the server has no more,
                                // so load-more is switched off. A full page of 40 leaves it on.
                                if (technicianList.data.size() < 40) {
                                    lvTechnician.EndLoadMore();
                                }
                            } else {
                                lvTechnician.EndLoadMore();
                                lvTechnician.setEmptyView(empty);
                            }

                        }
                        // Code "500" shows the server message and stops paging. A "200" reply with
                        // no data also stops paging and shows the empty view.
                        if (technicianList.code.equals("500")) {
                            ShowDialog(technicianList.msg);
                            lvTechnician.EndLoadMore();
                            lvTechnician.setEmptyView(empty);
                        }
                    } else {
                        // A null response hides the submit button, since there is nothing to
                        // choose from.
                        jiesuan.setVisibility(View.GONE);
                        lvTechnician.setEmptyView(empty);
                    }
                    // This runs after every non-null or null response, so the next scroll may load
                    // again and any refresh indicator is cleared.
                    isLoad = true;
                    lvTechnician.reflashComplete();
                    adapter.notifyDataSetChanged();

                }
            });
            tokenListReq.setUseProgress(false);
            tokenListReq.execute("正在加载...", "https://micros.backend.example/api/technician/freeTechnician/getFreeTechnicianList", NewTechListModel.class, param);
        }
    }

    /**
     * Toggles the selection for the row at index, looked up in alltechlist, which gets each page
     * appended alongside list. Deselecting removes entries with the same jobNumber from Tech.
     * Selecting stamps the current arrivalTime on the model and adds it to Tech.
     */
    @Override
    public void onClick(int index) {
        NewTechListInfoModel technicianList = BraratroApplication.alltechlist.get(index);
        if (technicianList.isSelect) {
            technicianList.isSelect = false;
            if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                    if (technicianList.jobNumber
                            .equals(BraratroApplication.Tech.get(i).jobNumber)) {
                        BraratroApplication.Tech.remove(i);
                    }
                }
            }
        } else {
            technicianList.arriveTime = arriveTime;
            technicianList.isSelect = true;
            BraratroApplication.Tech.add(technicianList);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 加载协议
     */
    public void loadXiyi() {
        // Asks whether the agreement still has to be accepted. With code "1" and isGet "1", the
        // agreement page whose address comes in the token field is shown. With any other non-empty
        // isGet the order is submitted directly, and an empty isGet does nothing. Any other code
        // shows a failure toast.
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {

            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (!StringUtils.isEmpty(baseModel.isGet)) {
                            if (baseModel.isGet.equals("1")) {
                                showDialog(baseModel.token, "用户隐私保护条款", "同意", "不同意",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Agreeing records consent through sure, whose
                                                // callback continues to Submit. Declining only
                                                // closes the dialog, so no order is sent.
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
        req.execute("正在提交...", "https://ios.backend.example/app-server/app/customtel_xieyi_shouye", XieyiModel.class, param);
    }

    /**
     * Redraws the rows when the activity returns to the foreground, so that changes to the models'
     * isSelect flags are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 同意协议
     */
    private void sure() {
        // Saves the user's consent. Only code "1" continues to Submit; otherwise the server
        // message is shown.
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        param.put("xieyi", "1");
        RequestClient<XieyiModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {

            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        Submit();
                    } else {
                        ToastUtil.showShortMessage(NewTechnicianListActivity.this, baseModel.msg);
                    }
                }
            }
        });
        req.execute("正在提交...", "https://ios.backend.example/app-server/app/customtel_xieyi_shouyebaocun", XieyiModel.class, param);
    }

    private void showDialog(String url, String title, String confirmText, String deleteText,
                            DialogInterface.OnClickListener conFirmListener, DialogInterface.OnClickListener deleteListener) {
        // A new builder and dialog are made on each call. The dialog is kept in mDialog so the
        // button listeners can dismiss it.
        builder = new XieyiDialog.Builder(this);
        mDialog = builder.setTitle(title).setUrl(url).setPositiveButton(confirmText, conFirmListener).setNegativeButton(deleteText, deleteListener).create();
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.jiesuan:
                // Submitting requires at least one chosen technician; otherwise a prompt asks the
                // user to choose one.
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

    /**
     * Finds the longest waitingTime among the chosen technicians. Because the comparison uses >=,
     * a tie takes the later technician's message. For example, waits "0", "15", "15" give wait 15
     * and the third message. waitingTime must parse as an integer.
     */
    private void Submit() {
        int wait = 0;
        String windowMsg = null;
        int len = BraratroApplication.Tech.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                if (time >= wait) {
                    wait = time;
                    windowMsg = BraratroApplication.Tech.get(i).waitWindowsMsg;
                }
            }
            // A nonzero wait must be confirmed in a dialog first. The server's message is used
            // when present, otherwise the text states the wait and the arrival time shifted by it.
            // With no wait the order goes straight to ok.
            if (wait != 0) {
                if (!StringUtils.isEmpty(windowMsg)) {
                    MethodDialog(windowMsg);
                } else
                    MethodDialog("您选择的调理师需等待" + wait + "分钟，订单改为"
                            + TimeUtil.addtime(arriveTime, String.valueOf(wait)) + "开始");
            } else {
                ok();
            }
        } else {
            ShowDialog("请选择调理师!");
        }
    }

    /**
     * Shows msg in a custom dialog whose OK button continues the submission.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(msg);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each technician's arriveTime is shifted by that technician's own waitingTime,
                // not the longest one. For example, waits 10 and 20 move their times by 10 and 20
                // minutes, and a wait of 0 keeps the time set at selection.
                int len = BraratroApplication.Tech.size();
                for (int i = 0; i < len; i++) {
                    int time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                    if (time > 0)
                        BraratroApplication.Tech.get(i).arriveTime = TimeUtil.addtime(arriveTime, String.valueOf(time));
                }

                ok();
                dialog.dismiss();
            }

        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Clears the shared order list before rebuilding, so entries from an earlier attempt are not
     * mixed in. It then makes one TechJson per chosen technician from the store, the service type,
     * the jobNumber and the possibly shifted arriveTime.
     */
    private void ok() {
        BraratroApplication.orderSubmitInfoModelList.clear();
        ArrayList<TechJson> listjson = new ArrayList<>();
        for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
            NewTechListInfoModel info = BraratroApplication.Tech.get(i);
            TechJson techJson = new TechJson();
            techJson.id = storeId;
            techJson.fuwuTypeId = fuwuTypeId;
            techJson.technicianId = info.jobNumber;
            techJson.time = info.arriveTime;
            listjson.add(techJson);
        }
        // The count is sent on as a string, for example "3" for three technicians.
        final String techcount = listjson.size() + "";
        String json = GsonUtil.objectToJson(listjson);
        data(json, techcount);
    }

    /**
     * Posts the order with the technician JSON. The response code decides between opening the
     * confirmation screen, sending the user to login, or showing the server message.
     */
    private void data(String json, final String techcount) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("jsonData", json);
        param.put("orderSource", "2");
        param.put("version", "324");
        RequestClient<BuildOrderInfoModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
            @Override
            public void onLoadFinish(BuildOrderInfoModel model) {
                if (model != null) {
                    if (model.code.equals("1")) {
                        // countDownTime is read as seconds and turned into milliseconds, with
                        // one-second ticks. For example, "900" gives a 900000 ms timer.
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(model.countDownTime) * 1000L, 1000L);
                        BraratroApplication.countDownTimer.start();
                        BraratroApplication.technumber = "";
                        BraratroApplication.activitytechnumber = "";
                        BraratroApplication.orderSubmitInfoModelList.addAll(model.infos);
                        BraratroApplication.OrderNo = model.orderNo;
                        Intent intent = new Intent(NewTechnicianListActivity.this, OrdernumberConfirmActivity.class);
                        // When the server sends no prompt, a default confirmation question is
                        // used. The tech count travels in the same bundle.
                        bundle.putString("prompt", model.prompt == null ? "确认支付此订单吗？" : model.prompt);
                        bundle.putString("count", techcount);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing here and the earlier booking screens leaves the confirmation
                        // screen as the next step. Back navigation cannot return to an order that
                        // has already been submitted.
                        NewTechnicianListActivity.this.finish();
                        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                        ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
                        ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                        ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                    } else {
                        // Codes "22" and "23" send the user to login, tagged with the activity
                        // name in the bundle.
                        if (model.code.equals("23") || model.code.equals("22")) {
                            bundle.putString("activity_tag",
                                    "TechnicianListActivity");
                            ToLogin(bundle);
                        } else {
                            ShowDialog(model.msg);
                        }
                    }
                }
            }
        });
        req.setUseProgress(true);
        req.execute("正在提交...", "https://ios.backend.example/app-server/app_verify/SubmitOrder", BuildOrderInfoModel.class, param);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i > 0 && i <= list.size()) {
            NewTechListInfoModel item = list.get(i - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection and loaded rows are shared through BraratroApplication; clearing them here
        // lets the next visit start empty. This also runs after a successful submit, since data()
        // finishes this activity.
        BraratroApplication.Tech.clear();
        BraratroApplication.alltechlist.clear();
    }
}
