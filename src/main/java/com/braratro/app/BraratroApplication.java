/*
 * Starts the services the whole app needs and keeps, in static fields, the state that the
 * ordering, payment, location, gift-card and banner pages pass to one another. onCreate stores the
 * application context and instance, initialises RequestManager, then creates and registers the
 * WeChat API object. Until it has run, getContext, getInstance and api are null. The static lists
 * and strings last as long as the process and are shared by every page, so one page's changes are
 * seen by the next, and nothing here resets them between orders.
 */
package com.braratro.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.braratro.app.CallBack.HomePageToSwitchCallback;
import com.braratro.app.NewActivity.ReceiveIMmsg;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.config.base.PreferenceConfig;
import com.braratro.app.http.async.RequestManager;
import com.braratro.app.http.config.Entity.ReCharge;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.CountDownTimerUtil7;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.Hint;
import com.braratro.app.vo.model.IncrementServiceCommoditypublic;
import com.braratro.app.vo.model.NewBuildOrderInfoModel;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.vo.model.TechnicianListInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 应用入口。保存应用上下文，并持有各页面之间共享的下单、支付和定位状态。
 */
public class BraratroApplication extends Application {

    /**
     * Set in onCreate from getApplicationContext, so it outlives any single activity; it is null
     * before onCreate runs.
     */
    private static Context context;
    private static BraratroApplication instance;

    /** 底部导航所在的主页，由主页在创建时登记 */
    public static HomePageToSwitchCallback mainActivity;
    /** 提示语；启动时先用本地默认值，服务器下发后整体替换 */
    public static Hint hint = new Hint();

    /** 定位结果：经度、纬度，以及 "经度,纬度" 形式的坐标 */
    public static String longtitu = "";
    public static String latitu = "";
    public static String coordinate = "";
    /** 首页定位得到的坐标，带给活动页 */
    public static String zuobiao = "";

    /** 当前正在下单/支付的订单号 */
    public static String OrderNo = "";
    /** 支付来源类别，见各支付页的 TYPE_FROM_* 常量 */
    public static int paytype;
    /** 已打开的支付页面，支付结束后一并关闭 */
    public static ArrayList<Activity> paylist = new ArrayList<>();

    /** 下单流程：建单结果、已选调理师和已选服务 */
    public static NewBuildOrderInfoModel newBuildOrderInfoModel;
    public static ArrayList<OrderSubmitInfoModel> orderSubmitInfoModelList = new ArrayList<>();
    public static ArrayList<NewTechListInfoModel> Tech = new ArrayList<>();
    public static ArrayList<NewTechListInfoModel> alltechlist = new ArrayList<>();
    public static ArrayList<TechnicianListInfo> Technicianlist = new ArrayList<>();
    public static ArrayList<TechnicianListInfo> Technicianlists = new ArrayList<>();
    public static ArrayList<ChoiceService> mChoiceServiceList = new ArrayList<>();
    public static String technumber = "";
    public static String activitytechnumber = "";
    public static String selectTime = "";
    /** 调理师详情页选中的列表位置，-1 表示没有 */
    public static int xiangqingId = -1;

    /** 订单附带的商品 */
    public static ArrayList<IncrementServiceCommoditypublic> CommodityList;
    /**
     * Starts as an empty list, unlike CommodityList above, which stays null until some page
     * assigns it.
     */
    public static ArrayList<IncrementServiceCommoditypublic> incrementServiceCommoditypublics = new ArrayList<>();
    public static String goodsTitle = "";
    public static String goodsTitleMemo = "";

    /** 支付倒计时：单笔订单和整个下单流程 */
    public static CountDownTimerUtil countDownTimer;
    public static CountDownTimerUtil7 countDownTimerAll;
    public static boolean countDownTimerIsStart = false;

    /** 充值档位 */
    public static ArrayList<ReCharge> chongzhilist = new ArrayList<>();
    /** 商城要使用的优惠券编号，用过即清空 */
    public static String SCCouponNo = "";
    /** 礼卡分享 */
    public static String ShareId = "";
    public static String giftOrder = "";
    public static String giftOrderStr = "";
    public static String giftOrderNo = "";
    /** 所选礼卡的卡面类型 */
    public static String cardType = "";

    /** 首页广告横幅是否已显示 */
    public static boolean isShowBanner = false;
    /** 首页广告弹窗是否已弹出过，以及所点广告图的积分 */
    public static boolean guanggao = false;
    public static int tjmdJf;

    /** 未读消息数 */
    public int wdcount;
    /** 已开启的聊天消息接收器，新开的会关闭之前的 */
    private ArrayList<ReceiveIMmsg> receiveIMmsgList = new ArrayList<>();

    /** 微信开放平台登记的应用 id，与各分享页相同 */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** 分享到微信用的接口，启动时创建 */
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        instance = this;
        // Request setup happens here because the application's onCreate runs before any activity
        // can start a request.
        RequestManager.init(this);
        // Created and registered once per process with the same APP_ID; everyone using
        // BraratroApplication.api shares this one object.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    /** 旧版页面读写登录信息用的配置 */
    public IConfig getPreferenceConfig() {
        return PreferenceConfig.getPreferenceConfig(this);
    }

    public static BraratroApplication getInstance() {
        return instance;
    }

    /**
     * Returns the live list, not a copy, so callers add and remove receivers on the application's
     * own list.
     */
    public ArrayList<ReceiveIMmsg> getReceiveIMmsgList() {
        return receiveIMmsgList;
    }

    /**
     * Appends without a duplicate check, so adding the same service twice lists it twice.
     */
    public static void AddmChoiceServiceList(ChoiceService choiceService) {
        mChoiceServiceList.add(choiceService);
    }
}
