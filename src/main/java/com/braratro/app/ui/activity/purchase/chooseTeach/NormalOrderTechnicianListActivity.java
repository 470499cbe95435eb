/*
 * Loads pages of free technicians for one store, service and arrival time, and turns each pick
 * into a server order call whose response replaces the shared order state in BraratroApplication.
 * A tap on a row goes through onClick(int). An unpicked technician goes through the three-pick and
 * rukou checks, then loadXiyi, the optional agreement step in sure, Submit's waiting-time prompt,
 * ok and finally data. A picked one, or a close from the picked-order panel, goes to clearOrder
 * instead. Both paths refill bluidOrderList and the yixuannum count from
 * newBuildOrderInfoModel.orderList and start or cancel the timers held in BraratroApplication.
 * jiesuan copies the order into other shared fields and opens the confirm screen, and an
 * EndCountDownTimerEvent shows a timeout dialog that leads to MainActivity.
 */
package com.braratro.app.ui.activity.purchase.chooseTeach;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;
import cc.ibooker.ztextviewlib.AutoVerticalScrollTextViewUtil;

import com.braratro.app.CallBack.BuildOrderCallBack;
import com.braratro.app.CallBack.ChoiceTechCallback;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.NormalOrderBluidListAdapter;
import com.braratro.app.adapter.NormalOrderTechnicianListAdapter;
import com.braratro.app.bean.LimitTimeCreateOrderRst;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.MineModel;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.tech.NewTechnicianInfoActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.dialog.XieyiDialog;
import com.braratro.app.util.CLUtils;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.CountDownTimerUtil7;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.TimeUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.NewBuildOrderInfo;
import com.braratro.app.vo.model.NewBuildOrderInfoModel;
import com.braratro.app.vo.model.NewTechJson;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.NewTechListModel;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.XieyiModel;
import com.braratro.app.widget.MyListView;
import com.braratro.app.widget.pagelist.LoadListView;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for picking technicians for one order. Each pick creates a server order at once, with no
 * local-only selection step. Picks are shared through BraratroApplication statics: Tech holds the
 * picked technicians, alltechlist the loaded ones, and newBuildOrderInfoModel the server's current
 * order with its orderList.
 */
public class NormalOrderTechnicianListActivity extends CommonTitleActivity implements NormalOrderTechnicianListAdapter.OnClickListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set as lvTechnician's empty view when a page has no rows, when the code is "500", or when no
     * response arrives.
     */
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.lv_technician)
    LoadListView lvTechnician;
    /**
     * Scrolls the msg text returned with each technician page.
     */
    @BindView(R.id.tishi)
    AutoVerticalScrollTextView tishi;
    /**
     * Closes this screen with finish(). It is hidden along with yixuanList in the isHuoDong flow
     * once a page is requested.
     */
    @BindView(R.id.jixv)
    TextView jixv;
    /**
     * Toggles the yixuanze panel of created orders and swaps the zhankai icon.
     */
    @BindView(R.id.yixuanList)
    LinearLayout yixuanList;
    /**
     * Opens the confirm screen. It is hidden when a technician page request returns no response.
     */
    @BindView(R.id.jiesuan)
    TextView jiesuan;
    @BindView(R.id.zhankai)
    ImageView zhankai;
    @BindView(R.id.yixuanze)
    LinearLayout yixuanze;
    /**
     * Shows bluidOrderList. Its adapter's close callback cancels that order through clearOrder.
     */
    @BindView(R.id.techListV)
    MyListView techListV;
    /**
     * Holds the current order count as text. onClick compares it with "3" to enforce the pick
     * limit, so it is rewritten after every create or cancel.
     */
    @BindView(R.id.yixuannum)
    TextView yixuannum;
    /**
     * Visible only while the shared orderList is empty.
     */
    @BindView(R.id.no)
    TextView no;
    private NormalOrderTechnicianListAdapter adapter;
    /**
     * storeId, fuwuTypeId, arriveTime and couponCode come from the intent extras in onCreate and
     * are sent with both list and order requests.
     */
    private String storeId;
    private String fuwuTypeId;
    private String arriveTime;
    private Bundle bundle;
    /**
     * Defaults to "0". With "1", onClick refuses a second technician while Tech already holds one.
     */
    private String rukou;
    private String couponCode;
    private String techcount;
    /**
     * Reused for every detail-screen launch. Each key is overwritten on every tap.
     */
    private Bundle technicianBd;
    /**
     * Accumulates every loaded page. Its size is the next request's beginNum.
     */
    private ArrayList<NewTechListInfoModel> list = new ArrayList<>();
    /**
     * In init this may become the very list object held by the shared order model. Later updates
     * clear it and copy the new server list in, so the panel adapter keeps one list instance.
     */
    private ArrayList<OrderSubmitInfoModel> bluidOrderList = new ArrayList<>();
    /**
     * Created in init only when the shared order model and its orderList are both non-null.
     */
    private NormalOrderBluidListAdapter normalOrderBluidListAdapter;
    /**
     * False while a page request is in flight, so the load-more and refresh callbacks do nothing
     * until onLoadFinish sets it back.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_technician_list);
        // Registration lets onEvent receive the countdown-end event. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Registers with ActivityManager, which also holds the earlier flow screens that jiesuan
        // finishes by class.
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择调理师");
        // init runs before the extras are read. Its callbacks read fuwuTypeId, arriveTime and
        // rukou only later, when a row is tapped.
        init();
        bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        arriveTime = bundle.getString("arriveTime");
        fuwuTypeId = bundle.getString("fuwuTypeId");
        couponCode = bundle.getString("couponCode");
        rukou = bundle.getString("rukou") == null ? "0" : bundle.getString("rukou");

        // Load-more requests the next page only when no request is pending.
        lvTechnician.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                if (isLoad)
                    TechnicianList();
            }
        });
        // Pull-to-refresh only ends the refresh animation. list is neither cleared nor reloaded.
        lvTechnician.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                if (isLoad) {
                    lvTechnician.reflashComplete();
                }
            }
        });
        // Checks the account state in parallel with the first page load.
        getData();
    }

    private void init() {
        // The adapter receives the same list instance that TechnicianList appends to, so
        // notifyDataSetChanged alone shows new pages.
        adapter = new NormalOrderTechnicianListAdapter(this);
        lvTechnician.setAdapter(adapter);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // A technician tap opens the detail screen. The bundle carries the technician, its
        // position, and the service, entry and time values.
        adapter.setChoiceTechCallback(new ChoiceTechCallback() {
            @Override
            public void call(NewTechListInfoModel technician, int position) {
                if (technicianBd == null)
                    technicianBd = new Bundle();
                technicianBd.putParcelable("techItem", technician);
                technicianBd.putString("fuwuTypeId", fuwuTypeId);
                technicianBd.putInt("position", position);
                technicianBd.putString("rukou", rukou);
                technicianBd.putString("arriveTime", arriveTime);
                startActivity(NewTechnicianInfoActivity.class, technicianBd);
            }
        });
        // Restores orders already created earlier in the same order session, so the panel and
        // count show them on entry.
        if (BraratroApplication.newBuildOrderInfoModel != null) {
            if (BraratroApplication.newBuildOrderInfoModel.orderList != null) {
                bluidOrderList = BraratroApplication.newBuildOrderInfoModel.orderList;
                normalOrderBluidListAdapter = new NormalOrderBluidListAdapter(this);
                techListV.setAdapter(normalOrderBluidListAdapter);
                normalOrderBluidListAdapter.setList(bluidOrderList);
                normalOrderBluidListAdapter.notifyDataSetChanged();
                normalOrderBluidListAdapter.setBuildOrderCallBack(buildOrderCallBack);
                yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
            }
        }
        lvTechnician.setOnItemClickListener(this);
        adapter.setClickListener(this);
        jiesuan.setOnClickListener(this);
        jixv.setOnClickListener(this);
        yixuanList.setOnClickListener(this);
    }


    /**
     * 调理师列表
     */
    private void TechnicianList() {
        // The isHuoDong extra picks between the timed-out and the normal free-technician
        // endpoints. The timed-out one also hides jixv and yixuanList.
        String url;
        if(getIntent().getBooleanExtra("isHuoDong", false)){
            jixv.setVisibility(View.GONE);
            yixuanList.setVisibility(View.GONE);
            url = "https://micros.example/api/technician/freeTechnician/getTimeOutFreeTechnicianList";
        }else{
            url = "https://micros.example/api/technician/freeTechnician/getFreeTechnicianList";
        }
        // Cleared before the token check. With no token, no request is made and isLoad stays
        // false, so later load-more calls do nothing.
        isLoad = false;
        if (!StringUtils.isEmpty(PreferenceUtil.getSharedPreference("token"))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            params.put("shopCode", storeId);
            params.put("selectServeDate", arriveTime);
            params.put("serveCode", fuwuTypeId);
            params.put("couponCode", couponCode);
            // Paging offset equals rows already loaded. For example, after two full pages of 40
            // rows, beginNum is "80".
            params.put("beginNum", String.valueOf(list.size()));
            params.put("showNum", "40");
            RequestClient<NewTechListModel> client = new RequestClient<>(me);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<NewTechListModel>() {
                @Override
                public void onLoadFinish(NewTechListModel data) {
                    if (data != null) {
                        if (data.code.equals("200")) {
                            // The same msg is added twice so the vertical scroller has two items
                            // to rotate.
                            ArrayList<CharSequence> mTitles = new ArrayList<>();
                            mTitles.add(data.msg);
                            mTitles.add(data.msg);
                            AutoVerticalScrollTextViewUtil mViewUtil = new AutoVerticalScrollTextViewUtil(tishi, mTitles);
                            mViewUtil.stop();
                            mViewUtil.setDuration(2000).start();
                            if (data.data != null && data.data.size() > 0) {
                                list.addAll(data.data);
                                // New rows are also appended to alltechlist, which onClick(int)
                                // indexes by row position.
                                BraratroApplication.alltechlist.addAll(data.data);
                                // Re-marks rows whose jobNumber matches a picked technician in
                                // Tech. The inner loop covers the whole of list, so rows from
                                // earlier pages are re-marked too.
                                if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                                    for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                                        for (int q = 0; q < list.size(); q++) {
                                            if (BraratroApplication.Tech.get(i).jobNumber.equals(list.get(q).jobNumber)) {
                                                list.get(q).isSelect = true;
                                            }
                                        }
                                    }
                                }
                                // A short page ends paging. For example, 25 rows is fewer than 40,
                                // so EndLoadMore is called. An exact 40 leaves load-more enabled,
                                // and the next request may come back empty.
                                if (data.data.size() < 40) {
                                    lvTechnician.EndLoadMore();
                                }
                            } else {
                                lvTechnician.EndLoadMore();
                                lvTechnician.setEmptyView(empty);
                            }
                        }
                        // Checked separately from "200". A "500" shows msg in a dialog and stops
                        // paging.
                        if (data.code.equals("500")) {
                            ShowDialog(data.msg);
                            lvTechnician.EndLoadMore();
                            lvTechnician.setEmptyView(empty);
                        }
                    } else {
                        jiesuan.setVisibility(View.GONE);
                        lvTechnician.setEmptyView(empty);
                    }
                    // Reset after every response, including null, so paging can resume.
                    isLoad = true;
                    lvTechnician.reflashComplete();
                    adapter.notifyDataSetChanged();
                }
            });
            client.setUseProgress(false);
            client.execute("正在加载...", url, NewTechListModel.class, params);
        }
    }


    /**
     * The position is looked up in BraratroApplication.alltechlist. A technician whose usable is
     * "0" ignores the tap.
     */
    @Override
    public void onClick(int position) {
        NewTechListInfoModel technician = BraratroApplication.alltechlist.get(position);
        if(technician.usable.equals("0"))return;
        if (technician.isSelect) {
            clearOrder(technician, null);
        } else {
            // The limit is read from the displayed count, so it depends on yixuannum being updated
            // after each create and cancel.
            if (yixuannum.getText().toString().equals("3")) {
                // Built only when dialogChoose3 is null, so repeated taps while it is shown add no
                // second dialog. Its ok button nulls it again.
                if (dialogChoose3 == null) {
                    dialogChoose3 = new Dialog(me, R.style.Dialog);
                    dialogChoose3.setCancelable(false);
                    View view = LayoutInflater.from(me).inflate(R.layout.message_dialog, null);
                    TextView message = (TextView) view.findViewById(R.id.message);
                    message.setText("每次最多只能选择三位调理师");
                    LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogChoose3 != null) {
                                dialogChoose3.cancel();
                                dialogChoose3.dismiss();
                                dialogChoose3 = null;
                            }
                        }
                    });
                    dialogChoose3.setContentView(view);
                    dialogChoose3.show();
                }
            } else {
                if (rukou.equals("1")) {
                    if (BraratroApplication.Tech.size() > 0) {
                        ToastUtil.showShortMessage(this, "优享券仅限单人项目使用");
                        return;
                    }
                }
                // Stamps the base arrival time. ok sends it as serviceTime unless MethodDialog
                // shifts it by the waiting time first.
                technician.arriveTime = arriveTime;
                loadXiyi(technician);
            }
        }
        // Redraws rows at once. isSelect itself changes only later, in the clearOrder and data
        // responses.
        adapter.notifyDataSetChanged();
    }

    //取消订单
    private void clearOrder(final NewTechListInfoModel technician, OrderSubmitInfoModel orderSubmitInfoModel) {
        // The order is identified by the technician's currrentOrderUid when the call comes from
        // the list. From the panel, with technician null, it uses orderSubmitInfoModel.orderUid.
        // One of the two must be non-null.
        HashMap<String, String> params = new HashMap<>();
        if (technician != null) {
            params.put("orderNo", technician.currrentOrderUid);
        } else {
            params.put("orderNo", orderSubmitInfoModel.orderUid);
        }
        RequestClient<NewBuildOrderInfo> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<NewBuildOrderInfo>() {
            @Override
            public void onLoadFinish(NewBuildOrderInfo result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        String code;
                        // The jobNumber or techCode is used to find matching entries in Tech.
                        if (technician != null) {
                            technician.isSelect = false;
                            code = technician.jobNumber;
                        } else {
                            code = orderSubmitInfoModel.techCode;
                        }
                        if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                            // Removes each Tech entry whose jobNumber equals code, after clearing
                            // its isSelect flag.
                            for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                                if (code.equals(BraratroApplication.Tech.get(i).jobNumber)) {
                                    BraratroApplication.Tech.get(i).isSelect = false;
                                    BraratroApplication.Tech.remove(i);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The server's remaining order list replaces the shared one, so the panel
                        // and count follow the server, not local removals.
                        BraratroApplication.newBuildOrderInfoModel.orderList = result.data.orderList;
                        // With no orders left, both timers are cancelled and the flag is cleared,
                        // so the next created order starts the overall timer again.
                        if (result.data.orderList.size() == 0) {
                            BraratroApplication.countDownTimerAll.cancel();
                            BraratroApplication.countDownTimer.cancel();
                            BraratroApplication.countDownTimerIsStart = false;
                        }
                        bluidOrderList.clear();
                        bluidOrderList.addAll(BraratroApplication.newBuildOrderInfoModel.orderList);
                        normalOrderBluidListAdapter.notifyDataSetChanged();
                        if (BraratroApplication.newBuildOrderInfoModel.orderList.size() == 0) {
                            no.setVisibility(View.VISIBLE);
                        } else {
                            no.setVisibility(View.GONE);
                        }
                        yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
                    } else if (result.code.equals("23") || result.code.equals("22")) {
                        bundle.putString("activity_tag", "NormalOrderTechnicianListActivity");
                        ToLogin(bundle);
                    } else if (result.code.equals("500")) {
                        ShowDialog(result.msg);
                    }
                }
            }
        });
        client.execute("正在提交...", "https://micros.example/api/vendor-marketing-createorder/cancelOrder/cancelOrderNo", NewBuildOrderInfo.class, params);
    }


    /**
     * Blocks a second order flow while one is running. loadXiyi sets it, and it is cleared on each
     * branch that does not go on to Submit, on refusing the agreement, and in both of data's
     * responses.
     */
    private boolean isBuyIng = false;

    /**
     * Agreement check before ordering. With code "1" and isGet "1" it shows the agreement dialog.
     * Any other non-empty isGet submits directly. An empty isGet or another code ends the flow.
     */
    public void loadXiyi(final NewTechListInfoModel newTechListInfoModel) {
        if (isBuyIng)
            return;
        isBuyIng = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<XieyiModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.isGet)) {
                            if (result.isGet.equals("1")) {
                                // result.token is passed as the dialog's url. Agreeing records
                                // consent through sure before submitting.
                                showDialog(result.token, "用户隐私保护条款", "同意", "不同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sure(newTechListInfoModel);
                                        mDialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isBuyIng = false;
                                        mDialog.dismiss();
                                    }
                                });
                            } else {
                                Submit(newTechListInfoModel);
                            }
                        } else {
                            isBuyIng = false;
                        }
                    } else {
                        isBuyIng = false;
                        ToastUtil.showShortMessage(NormalOrderTechnicianListActivity.this, "请求失败");
                    }
                } else {
                    isBuyIng = false;
                }
            }
        });
        client.execute("正在提交...", "https://app.example/vendor-app/app/customtel_xieyi_shouye", XieyiModel.class, params);
    }

    /**
     * Redraws rows on return, so they reflect the current isSelect flags on the shared technician
     * objects.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the agreement with xieyi "1". Only a "1" response goes on to Submit, and any other
     * code shows its msg.
     */
    private void sure(final NewTechListInfoModel newTechListInfoModel) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", PreferenceUtil.getSharedPreference("userId"));
        params.put("xieyi", "1");
        RequestClient<XieyiModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        Submit(newTechListInfoModel);
                    } else {
                        ToastUtil.showShortMessage(NormalOrderTechnicianListActivity.this, result.msg);
                    }
                }
            }
        });
        client.execute("正在提交...", "https://app.example/vendor-app/app/customtel_xieyi_shouyebaocun", XieyiModel.class, params);
    }

    /**
     * Keeps the dialog in mDialog so both button listeners can dismiss it.
     */
    private void showDialog(String url, String title, String positivebtn, String negativebtn, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        builder = new XieyiDialog.Builder(this);
        mDialog = builder.setTitle(title)
                .setUrl(url).setPositiveButton(positivebtn, positiveListener).setNegativeButton(negativebtn, negativeListener).create();
        mDialog.show();
    }

    private XieyiDialog.Builder builder;
    private XieyiDialog mDialog;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jixv:
                finish();
                break;
            case R.id.yixuanList:
                if (yixuanze.getVisibility() == View.VISIBLE) {
                    zhankai.setImageResource(R.drawable.zhankai);
                    yixuanze.setVisibility(View.GONE);
                } else {
                    yixuanze.setVisibility(View.VISIBLE);
                    zhankai.setImageResource(R.drawable.shouqi);
                    if (BraratroApplication.newBuildOrderInfoModel.orderList.size() == 0) {
                        no.setVisibility(View.VISIBLE);
                    } else {
                        no.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.jiesuan:
                // Checkout needs at least one created order. Otherwise a prompt asks the user to
                // choose a technician.
                if (BraratroApplication.newBuildOrderInfoModel.orderList != null
                        && BraratroApplication.newBuildOrderInfoModel.orderList.size() > 0) {
                    // Resets the shared checkout fields, then copies the current order list into
                    // orderSubmitInfoModelList for the confirm screen.
                    BraratroApplication.technumber = "";
                    BraratroApplication.activitytechnumber = "";
                    BraratroApplication.orderSubmitInfoModelList.clear();
                    BraratroApplication.orderSubmitInfoModelList.addAll(BraratroApplication.newBuildOrderInfoModel.orderList);
                    BraratroApplication.alltechlist.addAll(list);
                    BraratroApplication.CommodityList = null;
                    BraratroApplication.goodsTitle = "";
                    BraratroApplication.goodsTitleMemo = "";
                    // Goods data is carried over only when goodsList is non-empty. Otherwise
                    // CommodityList stays null and both titles stay empty.
                    if (BraratroApplication.newBuildOrderInfoModel.goodsList != null) {
                        if (BraratroApplication.newBuildOrderInfoModel.goodsList.size() != 0) {
                            BraratroApplication.CommodityList = BraratroApplication.newBuildOrderInfoModel.goodsList;
                            BraratroApplication.goodsTitle = BraratroApplication.newBuildOrderInfoModel.goodsTitle;
                            BraratroApplication.goodsTitleMemo = BraratroApplication.newBuildOrderInfoModel.goodsTitleMemo;
                        }
                    }
                    BraratroApplication.OrderNo = BraratroApplication.newBuildOrderInfoModel.orderNo;
                    Intent intent = new Intent(this, OrdernumberConfirmActivity.class);
                    // The incoming extras bundle is reused. The confirm screen gets storeId and
                    // the other original extras plus these added keys.
                    bundle.putBoolean("isHuoDong", getIntent().getBooleanExtra("isHuoDong", false));
                    // Falls back to a default confirmation prompt when the server sent none.
                    bundle.putString("prompt", BraratroApplication.newBuildOrderInfoModel.prompt == null ? "确认支付此订单吗？" : BraratroApplication.newBuildOrderInfoModel.prompt);
                    bundle.putString("count", String.valueOf(BraratroApplication.orderSubmitInfoModelList.size()));
                    bundle.putString("rukou", rukou);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishes this screen and the earlier flow screens registered with
                    // ActivityManager, so going back does not return to them.
                    finish();
                    ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                    ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
                    ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                    ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
                } else {
                    ShowDialog("请选择调理师！");
                }
                break;
        }
    }

    /**
     * The three-pick limit dialog. It is null whenever it is not shown.
     */
    Dialog dialogChoose3;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= list.size()) {
            NewTechListInfoModel model = list.get(position - 1);
        }
    }

    /**
     * Clears the shared picked and loaded technician lists, so the next visit starts empty while
     * the server orders remain in newBuildOrderInfoModel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BraratroApplication.Tech.clear();
        BraratroApplication.alltechlist.clear();
    }

    //调理师需等待时先提示确认，否则直接下单
    private void Submit(NewTechListInfoModel model) {
        // A negative waitingTime counts as zero and orders at once. For example, "15" with an
        // empty waitWindowsMsg builds a prompt saying the order now starts at
        // TimeUtil.addtime(arriveTime, "15").
        int waitTime = 0;
        String mgs = null;
        if (Integer.parseInt(model.waitingTime) >= 0) {
            waitTime = Integer.parseInt(model.waitingTime);
            mgs = model.waitWindowsMsg;
        }
        if (waitTime != 0) {
            if (!StringUtils.isEmpty(mgs)) {
                MethodDialog(mgs, model);
            } else {
                MethodDialog("及调理师需等待" + waitTime + "分钟，订单改为" + TimeUtil.addtime(arriveTime, String.valueOf(waitTime)) + "开始", model);
            }
        } else {
            ok(model);
        }
    }

    //组装下单参数并提交
    private void ok(NewTechListInfoModel model) {
        // The array always holds one item. Each pick is sent alone, attached to the current shared
        // orderNo in data.
        ArrayList<NewTechJson> json = new ArrayList<>();
        NewTechJson item = new NewTechJson();
        item.serviceTime = model.arriveTime;
        item.techCode = model.jobNumber;
        item.serviceCode = fuwuTypeId;
        json.add(item);
        // Passes both the JSON text for the form request and the list object for the isHuoDong
        // request.
        data(GsonUtil.objectToJson(json), model, json);
    }

    private void MethodDialog(String popo, final NewTechListInfoModel model) {
        // The prompt has only an ok button. Confirming shifts the times and places the order.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(popo);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time;
                // Already-picked technicians with a positive waitingTime get arriveTime shifted by
                // their own wait. This technician is shifted by its wait and then ordered.
                int size = BraratroApplication.Tech.size();
                for (int i = 0; i < size; i++) {
                    time = Integer.parseInt(BraratroApplication.Tech.get(i).waitingTime);
                    if (time > 0) {
                        BraratroApplication.Tech.get(i).arriveTime = TimeUtil.addtime(arriveTime, String.valueOf(time));
                    }
                }
                model.arriveTime = TimeUtil.addtime(arriveTime, model.waitingTime);
                ok(model);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Close from the picked-order panel cancels through clearOrder, with whichever of the two
     * models the adapter supplies.
     */
    private BuildOrderCallBack buildOrderCallBack = new BuildOrderCallBack() {
        @Override
        public void Close(NewTechListInfoModel techListInfoModel, OrderSubmitInfoModel orderSubmitInfoModel) {
            clearOrder(techListInfoModel, orderSubmitInfoModel);
        }
    };

    //下单
    private void data(String json, final NewTechListInfoModel model, final ArrayList<NewTechJson> list) {
        // Two transports. isHuoDong posts a LimitTimeCreateOrderRst through the Rx API, and the
        // normal path posts form fields with the JSON text. Both send the current orderNo, or an
        // empty string for the first pick, so later picks join the same server order.
        if(getIntent().getBooleanExtra("isHuoDong", false)){
            LimitTimeCreateOrderRst rst = new LimitTimeCreateOrderRst();
            rst.setDeptCode(storeId);
            rst.setOrderNo(BraratroApplication.newBuildOrderInfoModel.orderNo == null ? "" : BraratroApplication.newBuildOrderInfoModel.orderNo);
            rst.setUserId(PreferenceUtil.getSharedPreference("userId"));
            rst.setJson(list);
            Observable observable = ApiUtils.getApi().limitTimeCreateOrder(rst)
                    .compose(RxHelper.getObservaleTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread());
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<NewBuildOrderInfoModel>(this) {
                @Override
                protected void _onNext(StatusCode<NewBuildOrderInfoModel> statusCode) {
                    // Cleared before checking the result, so a failed response still allows
                    // another pick.
                    isBuyIng = false;
                    if (statusCode != null) {
                        // The overall timer is built with 420000 and 1000 only when
                        // countDownTimerIsStart is false. Later picks keep the running one until
                        // clearOrder empties the list.
                        if (!BraratroApplication.countDownTimerIsStart) {
                            BraratroApplication.countDownTimerIsStart = true;
                            BraratroApplication.countDownTimerAll = new CountDownTimerUtil7(420000, 1000);
                            BraratroApplication.countDownTimerAll.start();
                        }
                        model.isSelect = true;
                        model.currrentOrderUid = statusCode.getData().currrentOrderUid;
                        BraratroApplication.Tech.add(model);
                        // The response replaces the shared order model, and its orderList drives
                        // the panel and count below.
                        BraratroApplication.newBuildOrderInfoModel = statusCode.getData();
                        if (BraratroApplication.countDownTimer != null) {
                            BraratroApplication.countDownTimer.cancel();
                        }
                        // The per-order timer is replaced on every pick. countDownTime is
                        // multiplied by 1000, so "120" gives 120000.
                        BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(BraratroApplication.newBuildOrderInfoModel.countDownTime) * 1000, 1000);
                        BraratroApplication.countDownTimer.start();
                        adapter.notifyDataSetChanged();
                        bluidOrderList.clear();
                        bluidOrderList.addAll(BraratroApplication.newBuildOrderInfoModel.orderList);
                        normalOrderBluidListAdapter.notifyDataSetChanged();
                        if (BraratroApplication.newBuildOrderInfoModel.orderList.size() == 0) {
                            no.setVisibility(View.VISIBLE);
                        } else {
                            no.setVisibility(View.GONE);
                        }
                        yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
                    }
                }

                @Override
                protected void _onError(String message) {
                    isBuyIng = false;
                    ToastUtil.showShortMessage(NormalOrderTechnicianListActivity.this, "请求失败");
                }
            }, "", PublishSubject.create(),false, true);
        }else{
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", PreferenceUtil.getSharedPreference("userId"));
            params.put("deptCode", storeId);
            params.put("orderNo", BraratroApplication.newBuildOrderInfoModel.orderNo == null ? "" : BraratroApplication.newBuildOrderInfoModel.orderNo);
            params.put("json", json);
            RequestClient<NewBuildOrderInfo> client = new RequestClient<>(this);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<NewBuildOrderInfo>() {
                @Override
                public void onLoadFinish(NewBuildOrderInfo data) {
                    isBuyIng = false;
                    if (data != null) {
                        // Same success handling as the isHuoDong path, but only for code "200".
                        // Codes "23" or "22" go to login and "500" shows msg.
                        if (data.code.equals("200")) {
                            if (!BraratroApplication.countDownTimerIsStart) {
                                BraratroApplication.countDownTimerIsStart = true;
                                BraratroApplication.countDownTimerAll = new CountDownTimerUtil7(420000, 1000);
                                BraratroApplication.countDownTimerAll.start();
                            }
                            model.isSelect = true;
                            model.currrentOrderUid = data.data.currrentOrderUid;
                            BraratroApplication.Tech.add(model);
                            BraratroApplication.newBuildOrderInfoModel = data.data;
                            if (BraratroApplication.countDownTimer != null) {
                                BraratroApplication.countDownTimer.cancel();
                            }
                            BraratroApplication.countDownTimer = new CountDownTimerUtil(Long.parseLong(BraratroApplication.newBuildOrderInfoModel.countDownTime) * 1000, 1000);
                            BraratroApplication.countDownTimer.start();
                            adapter.notifyDataSetChanged();
                            bluidOrderList.clear();
                            bluidOrderList.addAll(BraratroApplication.newBuildOrderInfoModel.orderList);
                            normalOrderBluidListAdapter.notifyDataSetChanged();
                            if (BraratroApplication.newBuildOrderInfoModel.orderList.size() == 0) {
                                no.setVisibility(View.VISIBLE);
                            } else {
                                no.setVisibility(View.GONE);
                            }
                            yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
                        } else if (data.code.equals("23") || data.code.equals("22")) {
                            // The login tag here is "TechnicianListActivity", unlike clearOrder's
                            // tag.
                            bundle.putString("activity_tag", "TechnicianListActivity");
                            ToLogin(bundle);
                        } else if (data.code.equals("500")) {
                            ShowDialog(data.msg);
                        }
                    }
                }
            });
            client.setUseProgress(true);
            client.execute("正在提交...", "https://micros.example/api/vendor-marketing-createorder/client/androidAppCreateOrder", NewBuildOrderInfo.class, params);
        }
    }

    /**
     * Runs on the main thread when a countdown ends. The dialog's ok returns to MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent event) {
        ShowDialog("下单超时,请重新下单！", true);
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so ok is the only exit. With
     * isTo true it also starts MainActivity. The method always returns null.
     */
    public LinearLayout ShowDialog(String popo, final boolean isTo) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(popo);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isTo) {
                    Intent intent = new Intent(NormalOrderTechnicianListActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return null;
    }

    /**
     * Fetches account information only to check the code. A "300" shows the login tip dialog.
     */
    private void getData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        mHashMap.put("versionCode","new");
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(me)
                .hashMap(mHashMap)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object rst) {
                        MineModel t = (MineModel) rst;
                        if (t.code.equals("300")) {
                            CLUtils.showLoginTipDialog(NormalOrderTechnicianListActivity.this,null, null);
                        }
                    }
                })
                .DialgShow(false)
                .mClass(MineModel.class)
                .url("https://micros.example/api/vendor-marketing-my/AccountInformation/searchAccountInformation")
                .build());
    }
}
