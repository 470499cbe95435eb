/*
 * Drives one step of ordering: it fetches the user's profile, then the store's service categories,
 * shows up to four of them as image tabs, and loads the chosen category's service items into a
 * list from which the user opens item details or a technician list. Orders already built live in
 * the application-wide BraratroApplication.newBuildOrderInfoModel. This screen displays that list,
 * shrinks it through a cancel request, and on checkout copies it into other BraratroApplication
 * fields before opening the confirmation screen. The category response fills the parallel lists
 * seq, redimg and greimg, which tab clicks and qie index into, so those steps depend on that
 * response having arrived.
 */
package com.braratro.app.ui.activity.purchase.chooseSymptom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;
import cc.ibooker.ztextviewlib.AutoVerticalScrollTextViewUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.CallBack.BuildOrderCallBack;
import com.braratro.app.CallBack.Callback;
import com.braratro.app.CallBack.DetailsCallback;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.NormalOrderBluidListAdapter;
import com.braratro.app.adapter.ServiceItemsListviewAdapterextends;
import com.braratro.app.bean.ServiceItemsRst;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NormalOrderTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.ToTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.GeRenModel;
import com.braratro.app.vo.model.NewBuildOrderInfo;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.ServiceItemOneModel;
import com.braratro.app.vo.model.ServiceItemOneModel_item;
import com.braratro.app.vo.model.ServiceItems_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.MyListView;
import com.google.gson.Gson;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on members declared in CommonTitleActivity or above rather than here: me, the
 * one-argument ShowDialog, ToLogin, setHeaderTitle, setLeftOnClickListener and initViews.
 */
public class NormalOrderSelectServiceItemsActivity extends CommonTitleActivity {

    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.techListV)
    MyListView techListV;
    @BindView(R.id.nvxing)
    ImageView nvxing;
    @BindView(R.id.neike)
    ImageView neike;
    @BindView(R.id.shenti)
    ImageView shenti;
    @BindView(R.id.xiuxian)
    ImageView xiuxian;
    @BindView(R.id.yixuanze)
    LinearLayout yixuanze;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.headerone)
    LinearLayout headerone;
    @BindView(R.id.headertwo)
    LinearLayout headertwo;
    @BindView(R.id.jiesuan)
    TextView jiesuan;
    @BindView(R.id.yixuannum)
    TextView yixuannum;
    @BindView(R.id.yixuanList)
    LinearLayout yixuanList;
    @BindView(R.id.zhankai)
    ImageView zhankai;
    @BindView(R.id.tvnk)
    TextView tvnk;
    @BindView(R.id.tvxx)
    TextView tvxx;
    @BindView(R.id.tvnx)
    TextView tvnx;
    @BindView(R.id.biankuang1)
    LinearLayout biankuang1;
    @BindView(R.id.biankuang2)
    LinearLayout biankuang2;
    @BindView(R.id.biankuang3)
    LinearLayout biankuang3;
    @BindView(R.id.biankuang4)
    LinearLayout biankuang4;
    @BindView(R.id.no)
    TextView no;
    @BindView(R.id.tvst)
    TextView tvst;
    @BindView(R.id.ll_botton)
    LinearLayout llBotton;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.jixv)
    TextView jixv;
    /**
     * Orders shown in techListV. onCreate and onResume point it at the shared orderList object
     * itself. Once clearOrder swaps the shared reference for the server's list, this field still
     * holds the old object, and clearOrder refills that object from the new list.
     */
    private ArrayList<OrderSubmitInfoModel> bluidOrderList = new ArrayList<>();
    private NormalOrderBluidListAdapter normalOrderBluidListAdapter;
    private ArrayList<View> views = new ArrayList<View>();
    /**
     * Service items of the current category; getServiceItemList clears and refills it on every
     * response and hands it to a freshly built adapter.
     */
    private ArrayList<ServiceItems_item> list = new ArrayList<>();
    /**
     * Extras of the launching intent, reused as the outgoing extras at checkout and for the login
     * redirect in clearOrder, so every incoming key travels on to those screens too.
     */
    private android.os.Bundle bundle;
    /**
     * Number of categories in the category response; qie uses it to gray only tabs that have an
     * image, and never more than the first four.
     */
    private int max;
    private AutoVerticalScrollTextViewUtil aUtil;
    private ServiceItemsListviewAdapterextends adapterextends ;
    private CircleImageView cache_imageView;
    private TextView cache_textView;
    private ImageView oimageView;
    /**
     * Chooses the technician screen when an item is booked: "1" or empty opens
     * NormalOrderTechnicianListActivity, and "2" opens ToTechnicianListActivity.
     */
    private String laiyuan = "";
    /**
     * redimg, greimg and seq are parallel lists in category-response order, so index 0 belongs to
     * xiuxian, 1 to shenti, 2 to neike and 3 to nvxing. A tab action for index n needs at least
     * n+1 entries in them.
     */
    private List<String> redimg = new ArrayList<>();
    private List<String> greimg = new ArrayList<>();
    private List<String> seq = new ArrayList<>();
    private Bundle intentExtras;
    private String storeId ;
    private String tvArriveTime;
    private List<String> typeIds = new ArrayList<>();
    private String sex;
    private ArrayList<Integer> imagegraylist = new ArrayList<>();
    private ArrayList<Integer> imageredlist = new ArrayList<>();
    private int[] imagesgray = new int[]{
            R.drawable.xiiuxiangray,
            R.drawable.stigray,
            R.drawable.neikegray,
            R.drawable.nvxinggray,
    };
    private int[] imagesred = new int[]{
            R.drawable.xiuxinred,
            R.drawable.stigray,
            R.drawable.neikegray,
            R.drawable.nvxinggray,
    };
    /**
     * Handed to the order adapter; each Close it reports becomes a cancel request through
     * clearOrder, which uses the technician model when one is given and otherwise the order model.
     */
    private BuildOrderCallBack buildOrderCallBack = new BuildOrderCallBack() {
        @Override
        public void Close(NewTechListInfoModel newTechListInfoModel,OrderSubmitInfoModel orderSubmitInfoModel) {
            clearOrder(newTechListInfoModel,orderSubmitInfoModel);
        }
    };
    /**
     * Appended to the category URL and sent with every item search. onCreate turns a missing extra
     * into an empty string, so string concatenation does not put the text null into the URL.
     */
    private String couponCode;
    private String rukou;
    /**
     * Messages for the scrolling tishi view. It is filled only while empty, so only the first
     * non-empty message from an item response is ever shown.
     */
    ArrayList<CharSequence> stringsMsg = new ArrayList<>();
    @BindView(R.id.tishi)
    AutoVerticalScrollTextView tishi;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_selectserviceitems);
        // Registration here is paired with the unregister in onDestroy, so the countdown event
        // handler stops once the screen is destroyed.
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout; every view access below depends on it.
        ButterKnife.bind(this);
        setHeaderTitle("选择症状");
        bundle = getIntent().getExtras();

        // Both header rows stay hidden on this screen.
        headerone.setVisibility(View.GONE);
        headertwo.setVisibility(View.GONE);
        for (int i = 0; i < imagesgray.length; i++) {
            imagegraylist.add(imagesgray[i]);
        }
        for (int i = 0; i < imagesred.length; i++) {
            imageredlist.add(imagesred[i]);
        }
        intentExtras = getIntent().getExtras();
        // 获取保持传递过来的 参数设置
        if (intentExtras != null) {
            storeId = intentExtras.getString("storeId");
            laiyuan = intentExtras.getString("laiyuan");
            tvArriveTime = intentExtras.getString("arriveTime");
            rukou = intentExtras.getString("rukou");
            String couponCodeTemp = intentExtras.getString("couponCode");
            couponCode = couponCodeTemp ==null?"":couponCodeTemp;
        }
        // Assigns the shared list object itself to the field, so the adapter is given exactly what
        // the application holds; onResume repeats this block.
        bluidOrderList = BraratroApplication.newBuildOrderInfoModel.orderList;
        normalOrderBluidListAdapter = new NormalOrderBluidListAdapter(this);
        techListV.setAdapter(normalOrderBluidListAdapter);
        normalOrderBluidListAdapter.setList(bluidOrderList);
        normalOrderBluidListAdapter.notifyDataSetChanged();
        // The badge shows the number of built orders held by the application.
        yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
        normalOrderBluidListAdapter.setBuildOrderCallBack(buildOrderCallBack);

        // 获取服务项数据
        getServiceItemData();


        // Toggles the selected-orders panel and swaps the arrow icon. The placeholder view no is
        // only re-evaluated when the panel opens, shown for zero orders and hidden otherwise.
        yixuanList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (yixuanze.getVisibility() == View.VISIBLE) {
                    zhankai.setImageResource(R.drawable.zhankai);
                    yixuanze.setVisibility(View.GONE);
                } else {
                    yixuanze.setVisibility(View.VISIBLE);
                    zhankai.setImageResource(R.drawable.shouqi);
                    if (BraratroApplication.newBuildOrderInfoModel.orderList.size()==0) {
                        no.setVisibility(View.VISIBLE);
                    }else {
                        no.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Each of the four tab handlers follows the same pattern for its own index. qie regrays
        // all tabs and colors this one, the labels are reset so only this one is white on kuang6,
        // and the items for seq at that index are fetched.
        xiuxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qie(0,xiuxian);
                tvxx.setTextColor(getResources().getColor(R.color.white));
                tvst.setTextColor(getResources().getColor(R.color.red_text));
                tvnk.setTextColor(getResources().getColor(R.color.red_text));
                tvnx.setTextColor(getResources().getColor(R.color.red_text));
                tvst.setBackgroundResource(R.drawable.kuang5);
                tvnk.setBackgroundResource(R.drawable.kuang5);
                tvnx.setBackgroundResource(R.drawable.kuang5);
                tvxx.setBackgroundResource(R.drawable.kuang6);
                getServiceItemList(seq.get(0));

                showTishi(0);
            }
        });
        shenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qie(1,shenti);

                tvxx.setTextColor(getResources().getColor(R.color.red_text));
                tvst.setTextColor(getResources().getColor(R.color.white));
                tvnk.setTextColor(getResources().getColor(R.color.red_text));
                tvnx.setTextColor(getResources().getColor(R.color.red_text));
                tvst.setBackgroundResource(R.drawable.kuang6);
                tvnk.setBackgroundResource(R.drawable.kuang5);
                tvnx.setBackgroundResource(R.drawable.kuang5);
                tvxx.setBackgroundResource(R.drawable.kuang5);
                getServiceItemList (seq.get(1));
                showTishi(1);
            }
        });

        neike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qie(2,neike);
                tvxx.setTextColor(getResources().getColor(R.color.red_text));
                tvst.setTextColor(getResources().getColor(R.color.red_text));
                tvnk.setTextColor(getResources().getColor(R.color.white));
                tvnx.setTextColor(getResources().getColor(R.color.red_text));
                tvst.setBackgroundResource(R.drawable.kuang5);
                tvnk.setBackgroundResource(R.drawable.kuang6);
                tvnx.setBackgroundResource(R.drawable.kuang5);
                tvxx.setBackgroundResource(R.drawable.kuang5);
                showTishi(2);
                getServiceItemList (seq.get(2));
            }
        });

        nvxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                qie(3,nvxing);
                tvxx.setTextColor(getResources().getColor(R.color.red_text));
                tvst.setTextColor(getResources().getColor(R.color.red_text));
                tvnk.setTextColor(getResources().getColor(R.color.red_text));
                tvnx.setTextColor(getResources().getColor(R.color.white));
                tvst.setBackgroundResource(R.drawable.kuang5);
                tvnk.setBackgroundResource(R.drawable.kuang5);
                tvnx.setBackgroundResource(R.drawable.kuang6);
                tvxx.setBackgroundResource(R.drawable.kuang5);
                getServiceItemList (seq.get(3));
                showTishi(3);
            }
        });

        // The title bar's left button only closes this screen; the shared order state is left as
        // it is.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checkout refuses with a dialog when no order exists. Otherwise it publishes the built
        // order into the application-wide fields read later, opens OrdernumberConfirmActivity, and
        // closes this screen plus the other ordering screens listed below.
        jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraratroApplication.newBuildOrderInfoModel.orderList == null
                        || BraratroApplication.newBuildOrderInfoModel.orderList.size() <= 0) {
                    ShowDialog("请选择调理师！");
                    return;
                }

                // Technician numbers are reset and orderSubmitInfoModelList is cleared before the
                // copy, so entries from an earlier checkout do not carry over.
                BraratroApplication.technumber = "";
                BraratroApplication.activitytechnumber = "";
                BraratroApplication.orderSubmitInfoModelList.clear();
                BraratroApplication.orderSubmitInfoModelList
                        .addAll(BraratroApplication.newBuildOrderInfoModel.orderList);

                // Goods fields are reset first and set only from a non-empty goodsList; a null or
                // empty list leaves CommodityList null and both titles empty.
                BraratroApplication.CommodityList = null;
                BraratroApplication.goodsTitle = "";
                BraratroApplication.goodsTitleMemo = "";
                if (BraratroApplication.newBuildOrderInfoModel.goodsList != null
                        && BraratroApplication.newBuildOrderInfoModel.goodsList.size() != 0) {
                    BraratroApplication.CommodityList = BraratroApplication.newBuildOrderInfoModel.goodsList;
                    BraratroApplication.goodsTitle = BraratroApplication.newBuildOrderInfoModel.goodsTitle;
                    BraratroApplication.goodsTitleMemo = BraratroApplication.newBuildOrderInfoModel.goodsTitleMemo;
                }
                BraratroApplication.OrderNo = BraratroApplication.newBuildOrderInfoModel.orderNo;

                Intent intent = new Intent(NormalOrderSelectServiceItemsActivity.this,
                        OrdernumberConfirmActivity.class);
                // The incoming extras are reused, so the confirmation screen also receives
                // storeId, arriveTime and any other launch keys. prompt falls back to a fixed
                // question when the model has none, and count equals the number of orders copied
                // above.
                bundle.putString("prompt",
                        BraratroApplication.newBuildOrderInfoModel.prompt == null ? "确认支付此订单吗？"
                                : BraratroApplication.newBuildOrderInfoModel.prompt);
                bundle.putString("count",
                        String.valueOf(BraratroApplication.orderSubmitInfoModelList.size()));
                bundle.putString("rukou", rukou);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                // ActivityManager is asked to finish the earlier screens of this ordering flow
                // along with this one.
                ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
                ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
                ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
                ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
            }
        });
    }

    /**
     * Single-selection highlight for a circle image, its label and an overlay. The previously
     * cached trio is reset first, but only if all three were cached. The new trio then gets a red
     * border of width 3, red text and a visible overlay, is cached, and triggers a fetch for
     * skuId. The parameter oimageView shadows the field, which is why the cached one is reached
     * through this.oimageView.
     */
    private void setViewIsState(CircleImageView imageView, TextView textView, String skuId, ImageView oimageView) {
        if (cache_imageView != null && cache_textView != null && this.oimageView != null) {
            setViewNoState(cache_imageView,cache_textView,this.oimageView);
        }
        oimageView.setVisibility(View.VISIBLE);
        imageView.setBorderColor(getResources().getColor(R.color.red_text));
        imageView.setBorderWidth(3);
        textView.setTextColor(getResources().getColor(R.color.red_text));
        cache_imageView = imageView;
        cache_textView = textView;
        this.oimageView = oimageView;
        getServiceItemList (skuId);
    }
    /**
     * Reverses setViewIsState: it hides the overlay, clears the border and returns the text to
     * black.
     */
    private void setViewNoState(CircleImageView imageView,TextView textView,ImageView oimageView) {
        oimageView.setVisibility(View.GONE);
        imageView.setBorderColor(getResources().getColor(R.color.transparent));
        imageView.setBorderWidth(0);
        textView.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Two requests run in sequence. The profile request is sent at the end of this method, and
     * only its completion builds and sends the category request, so categories never load before
     * the profile answer.
     */
    private void getServiceItemData(){
        RequestClient client1 = new RequestClient<>(me);
        client1.setOnLoadCompleteListener(new OnLoadFinishListener<GeRenModel>() {

            @Override
            public void onLoadFinish(GeRenModel mComplete) {

                Log.e("zgnzgnzgnzgn111",new Gson().toJson(mComplete));

                GeRenModel.DataBean data = mComplete.getData();
                // sex is stored only when the call returned code 200, the profile is marked
                // complete with "1", and a sex value is present; otherwise it keeps its previous
                // value.
                if (data != null && mComplete.getCode() == 200){
                    if (!StringUtils.isEmpty(data.getInfoCompleted()) && data.getInfoCompleted().equals("1") && !StringUtils.isEmpty(data.getSex())){
                        sex=data.getSex();
                    }
                }

                // A missing userId sends the user to login instead of loading categories.
                String userId = PreferenceUtil.getSharedPreference("userId");

                if (!StringUtils.isEmpty(userId)) {
                    String url = "https://api.example/api/braratro-marketing-homepage/serviceProject/deptProjectClassfly?userId="+userId+"&couponCode="+couponCode+"&deptCode="+storeId;
                    Log.e("urlzzzz", url);
                    RequestClient client2 = new RequestClient<>(NormalOrderSelectServiceItemsActivity.this);
                    client2.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemOneModel>() {

                        @Override
                        public void onLoadFinish(ServiceItemOneModel mComplete) {
                            // An empty or missing category list leaves the tabs and the item list
                            // untouched.
                            if (mComplete != null && mComplete.data != null && mComplete.data.size() > 0) {
                                // Guarantees one default category. flage becomes 2 if any item is
                                // marked "1"; otherwise the first item is marked. For marks 0,0,0
                                // the first item becomes the default, while for 0,1 nothing
                                // changes.
                                int flage =1;

                                for (ServiceItemOneModel_item item: mComplete.data){
                                    if (item.defaultMark.equals("1")){
                                        flage = 2;
                                    }
                                }
                                if (flage == 1){
                                    mComplete.data.get(0).defaultMark="1";
                                }
                                // All four tab frames are hidden first and re-shown one per
                                // returned item, so a response with two categories shows only
                                // biankuang1 and biankuang2.
                                biankuang1.setVisibility(View.GONE);
                                biankuang2.setVisibility(View.GONE);
                                biankuang3.setVisibility(View.GONE);
                                biankuang4.setVisibility(View.GONE);
                                // The lists are appended without being reset, so their indexes
                                // match tab positions only while this response is loaded once.
                                for (ServiceItemOneModel_item item: mComplete.data){

                                    typeIds.add(item.projectSeq);
                                    redimg.add(item.projectImg);
                                    greimg.add(item.projectAshImg);
                                    seq.add(item.projectSeq);
                                }
                                    // max must be set before the loop below, since qie reads it to
                                    // decide which tabs to gray.
                                    max = mComplete.data.size();
                                // i counts items from 1 and maps the first four to the four tabs;
                                // items after the fourth add data to the lists but get no tab. A
                                // tab whose item is the default is colored through qie, its label
                                // turns white on kuang6, and its items are fetched. For example,
                                // three items with the second marked default show three frames,
                                // color shenti, and fetch that item's projectSeq.
                                int i  = 0;
                                for (ServiceItemOneModel_item item: mComplete.data){
                                    i++;
                                    if (i==1){
                                        if (item.defaultMark.equals("1")){
                                            qie(0,xiuxian);
                                            tvxx.setTextColor(getResources().getColor(R.color.white));
                                            tvxx.setBackgroundResource(R.drawable.kuang6);
                                            getServiceItemList (item.projectSeq);
                                        }
                                        tvxx.setText(item.projectName);
                                        biankuang1.setVisibility(View.VISIBLE);
                                    }


                                    if (i==2){
                                        if (item.defaultMark.equals("1")){
                                            tvst.setTextColor(getResources().getColor(R.color.white));
                                            tvst.setBackgroundResource(R.drawable.kuang6);
                                            qie(1,shenti);
                                            getServiceItemList (item.projectSeq);
                                        }

                                        tvst.setText(item.projectName);
                                        biankuang2.setVisibility(View.VISIBLE);
                                    }
                                    if (i==3){
                                        if (item.defaultMark.equals("1")){

                                            qie(2,neike);
                                            tvnk.setTextColor(getResources().getColor(R.color.white));
                                            tvnk.setBackgroundResource(R.drawable.kuang6);
                                            getServiceItemList (item.projectSeq);

                                        }
                                        tvnk.setText(item.projectName);
                                        biankuang3.setVisibility(View.VISIBLE);
                                    }

                                    if (i==4){
                                        if (item.defaultMark.equals("1")){
                                            qie(3,nvxing);
                                            tvnx.setTextColor(getResources().getColor(R.color.white));
                                            tvnx.setBackgroundResource(R.drawable.kuang6);
                                            getServiceItemList (item.projectSeq);
                                        }

                                        tvnx.setText(item.projectName);
                                        biankuang4.setVisibility(View.VISIBLE);
                                    }

                                }
                                showTishi(0);

                            }
                        }
                    });
                    // Shows a progress text while loading and parses the answer into
                    // ServiceItemOneModel.
                    client2.execute("获取服务...", url, ServiceItemOneModel.class, null, 0);
                } else {
                    // Tags the launch extras with this screen's name before handing them to
                    // ToLogin.
                    intentExtras.putString("activity_tag", "NormalOrderSelectServiceItemsActivity");
                    ToLogin(intentExtras, "");
                }
            }
        });
        // The listener is registered above before execute, so the completion that starts the
        // category request is in place when the profile answer arrives.
        String url1 = "https://api.example/api/braratro-marketing-my/AccountInformation/info?userId="+PreferenceUtil.getSharedPreference("userId");
        client1.execute(null, url1, GeRenModel.class, null, 0);
    }

    /**
     * Modal message dialog that neither back nor an outside touch can dismiss. OK closes it and,
     * when flag is true, also starts MainActivity. The return value is always null, and no caller
     * here uses it.
     */
    public LinearLayout ShowDialog(String rst, boolean flag) {
        final Dialog alert = new Dialog(this,R.style.Dialog);
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);

        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.message_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.message);
        tv.setText(rst);
        LinearLayout okButton = (LinearLayout) view.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (flag) {
                    Intent intent = new Intent(NormalOrderSelectServiceItemsActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        alert.setContentView(view);
        alert.show();
        return null;
    }

    /**
     * Resets every existing tab to its gray image, then loads the red image for position into
     * selectImageView. Glide cancels an earlier request on a view when a new one targets it, so
     * the selected tab ends with the red image even though its gray load started first. Example:
     * with max 2 and position 1, xiuxian and shenti are grayed, then redimg[1] goes into shenti.
     */
    public void qie(int position,ImageView selectImageView) {
        if (max > 0) {
            Glide.with(me).load(greimg.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(xiuxian);
        }
        if (max > 1) {
            Glide.with(me).load(greimg.get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(shenti);
        }
        if (max > 2) {
            Glide.with(me).load(greimg.get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(neike);
        }
        if (max > 3) {
            Glide.with(me).load(greimg.get(3)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(nvxing);
        }


        // position must be below the number of loaded categories. SIZE_ORIGINAL keeps the source
        // resolution, and ALL caches both source and result on disk.
        Glide.with(me).load(redimg.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(selectImageView);
    }


    /**
     * Fetches the items of one category for the current store, coupon, arrival time and user, and
     * rebuilds the item list from each answer.
     */
    private void getServiceItemList (final String projectClassflySeq){
        Observable<StatusCode<ServiceItemsRst>> observable = ApiUtils.getApi()
                .searchServiceItemByCode(projectClassflySeq,couponCode,tvArriveTime,PreferenceUtil.getSharedPreference("userId"),storeId)
                .compose(RxHelper.<ServiceItemsRst>getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        // _onError does nothing, so a failed request leaves the current list and views as they
        // were.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ServiceItemsRst>(this) {
            @Override
            protected void _onNext(StatusCode<ServiceItemsRst> projectModelStatusCode) {
                if (projectModelStatusCode != null) {
                    // Old items are cleared before the new ones are checked, so an empty answer
                    // leaves an empty list plus the empty view and a dialog carrying the response
                    // message.
                    list.clear();
                    if(projectModelStatusCode!= null && projectModelStatusCode.getData().getList().size()>0) {
                        Log.e("zngzgnzgn",new Gson().toJson(projectModelStatusCode));

                        list.addAll(projectModelStatusCode.getData().getList());

                        empty.setVisibility(View.GONE);

                        // The message strip and its divider follow the response message: hidden
                        // when it is empty, shown otherwise.
                        if (TextUtils.isEmpty(projectModelStatusCode.getData().getMsg())) {
                            llMsg.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                        }else {
                            llMsg.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                            // The scroller is created once, from the first message, which is added
                            // twice to give it two entries. Later messages show the strip but do
                            // not replace its text. stop runs before start with a 2000 ms
                            // duration.
                            if (stringsMsg.size() == 0) {
                                stringsMsg.add(projectModelStatusCode.getData().getMsg());
                                stringsMsg.add(projectModelStatusCode.getData().getMsg());
                                aUtil = new AutoVerticalScrollTextViewUtil(tishi, stringsMsg);
                                aUtil.stop();
                                aUtil.setDuration(2000L).start();
                            }
                        }

                    }else {
                        empty.setVisibility(View.VISIBLE);
                        ShowDialog(projectModelStatusCode.getMsg());
                    }
                    // A new adapter with both callbacks is built on every answer and replaces the
                    // one on listview.
                    adapterextends = new ServiceItemsListviewAdapterextends(NormalOrderSelectServiceItemsActivity.this);
                    adapterextends.setList(list);
                    // Opens the item detail screen with the item's seq, name, type and duration,
                    // plus this screen's store, arrival time, coupon and rukou.
                    adapterextends.setDetailsCallback(new DetailsCallback() {
                        @Override
                        public void  call(String projectSeq, String projectName,String fuwuTypeId, String duration) {
                            Intent intent = new Intent(NormalOrderSelectServiceItemsActivity.this, NormalServiceItemDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ServiceItemsCode", projectSeq);
                            bundle.putString("ServiceItemsName", projectName);
                            bundle.putString("storeId", storeId);
                            bundle.putString("arriveTime", tvArriveTime);
                            bundle.putString("fuwuTypeId", fuwuTypeId);
                            bundle.putString("duration",duration);
                            bundle.putString("couponCode",couponCode);
                            bundle.putString("rukou",rukou);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    // Books an item by opening the technician screen chosen by laiyuan, passing
                    // store, arrival time, type id, coupon and rukou. The second callback argument
                    // goes under the duration key, and price and fuwu are not passed on.
                    adapterextends.setCallback(new Callback() {
                        @Override
                        public void call(String fuwuTypeId, String ServiceItemName,String price,String fuwu) {
                            Intent intent = null;
                            if (!StringUtils.isEmpty(laiyuan)){
                                if (laiyuan.equals("1")) {
                                    intent = new Intent(NormalOrderSelectServiceItemsActivity.this, NormalOrderTechnicianListActivity.class);
                                }
                                if (laiyuan.equals("2")) {
                                    intent = new Intent(NormalOrderSelectServiceItemsActivity.this, ToTechnicianListActivity .class);
                                }
                            }else {
                                intent = new Intent(NormalOrderSelectServiceItemsActivity.this, NormalOrderTechnicianListActivity.class);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("storeId", storeId);
                            bundle.putString("arriveTime", tvArriveTime);
                            bundle.putString("fuwuTypeId", fuwuTypeId);
                            bundle.putString("duration",ServiceItemName);
                            bundle.putString("couponCode",couponCode);
                            bundle.putString("rukou",rukou);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    listview.setAdapter(adapterextends);
                }else {
                    ShowDialog(projectModelStatusCode.getMsg());

                    list.clear();
                    empty.setVisibility(View.VISIBLE);
                }

            }
            @Override
            protected void _onError(String message) {
            }
        }, "", PublishSubject.create(), false, true);
    }
    /**
     * Runs on the main thread when an EndCountDownTimerEvent is posted; OK on the dialog sends the
     * user to MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent event) {
        ShowDialog("下单超时,请重新下单！",true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Cancels one built order on the server and syncs local state with the order list the server
     * returns. The order number comes from the technician model when given, otherwise from the
     * order model.
     */
    private void clearOrder(final NewTechListInfoModel newTechListInfoModel,final OrderSubmitInfoModel orderSubmitInfoModel ) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (newTechListInfoModel!=null) {
            params.put("orderNo", newTechListInfoModel.currrentOrderUid);
        }else {
            params.put("orderNo", orderSubmitInfoModel.orderUid);
        }
        final RequestClient client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<NewBuildOrderInfo>() {

            @Override
            public void onLoadFinish(NewBuildOrderInfo mComplete) {
                if (mComplete != null) {
                    // Response codes are compared as strings. "200" syncs state, "22" or "23" go
                    // to login, "500" shows the message, and any other code changes nothing on
                    // screen.
                    if (mComplete.code.equals("200")) {


                        // userNo identifies the technician to release: the model's jobNumber, or
                        // the order's techCode when only the order model was given.
                        String userNo;
                        if (newTechListInfoModel!=null) {
                            newTechListInfoModel.isSelect = false;
                            userNo = newTechListInfoModel.jobNumber;
                        }else {
                            userNo = orderSubmitInfoModel.techCode;
                        }


                        // Technicians in the shared Tech list whose jobNumber equals userNo are
                        // deselected and removed from it.
                        if (BraratroApplication.Tech != null && BraratroApplication.Tech.size() > 0) {
                            for (int i = 0; i < BraratroApplication.Tech.size(); i++) {
                                if (userNo.equals(BraratroApplication.Tech.get(i).jobNumber)) {
                                    BraratroApplication.Tech.get(i).isSelect = false;
                                    BraratroApplication.Tech.remove(i);
                                }
                            }
                        }

                        // The server's list replaces the shared one. When it is empty, the
                        // per-order timer is cancelled and marked stopped. countDownTimerAll is
                        // cancelled whenever it exists, whatever the remaining count.
                        BraratroApplication.newBuildOrderInfoModel.orderList = mComplete.data.orderList;

                        if (mComplete.data.orderList.size() == 0) {
                            BraratroApplication.countDownTimer.cancel();
                            BraratroApplication.countDownTimerIsStart = false;
                        }
                        if (BraratroApplication.countDownTimerAll != null) {
                            BraratroApplication.countDownTimerAll.cancel();
                        }
                        // bluidOrderList still refers to the previous shared list object, so it is
                        // refilled from the new one before the adapter is notified.
                        bluidOrderList.clear();
                        bluidOrderList.addAll(BraratroApplication.newBuildOrderInfoModel.orderList);
                        normalOrderBluidListAdapter.notifyDataSetChanged();


                        // The placeholder and the count follow the new size; the bottom bar
                        // llBotton is updated only in onResume.
                        if (BraratroApplication.newBuildOrderInfoModel.orderList.size() == 0) {
                            no.setVisibility(View.VISIBLE);
                        }else {
                            no.setVisibility(View.GONE);
                        }
                        yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
                    } else if (mComplete.code.equals("23")||mComplete.code.equals("22")){
                        // The launch extras, tagged with this screen's name, go to ToLogin.
                        bundle.putString("activity_tag", "NormalOrderSelectServiceItemsActivity");
                        ToLogin(bundle, null);
                    } else if (mComplete.code.equals("500")) {
                        ShowDialog(mComplete.msg);
                    }
                }
            }
        });
        // Shows a progress text while the request goes out with the order number in params, parsed
        // into NewBuildOrderInfo.
        client.execute("正在提交...",
                "https://api.example/api/braratro-marketing-createorder/cancelOrder/cancelOrderNo",
                NewBuildOrderInfo.class, params);
    }
    /**
     * Rebuilds the order adapter from the shared list on every resume, so orders added or removed
     * on other screens appear here. Because onResume also runs right after onCreate, the setup
     * done there is repeated. The bottom bar is hidden when there are no orders, and the count is
     * refreshed in both cases.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bluidOrderList = BraratroApplication.newBuildOrderInfoModel.orderList;
        normalOrderBluidListAdapter = new NormalOrderBluidListAdapter(this);
        techListV.setAdapter(normalOrderBluidListAdapter);
        normalOrderBluidListAdapter.setList(bluidOrderList);
        normalOrderBluidListAdapter.notifyDataSetChanged();
        if (BraratroApplication.newBuildOrderInfoModel.orderList.size() == 0) {
            llBotton.setVisibility(View.GONE);
            yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
        } else {
            llBotton.setVisibility(View.VISIBLE);
            yixuannum.setText(String.valueOf(BraratroApplication.newBuildOrderInfoModel.orderList.size()));
        }
        normalOrderBluidListAdapter.setBuildOrderCallBack(buildOrderCallBack);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void showTishi(int i) {
    }
}
