/*
 * Endpoint URL constants for the app's web API, built by joining one of four base prefixes with a
 * controller/action path. The bases divide the endpoints into homepage, account, gift card and
 * discount services. Every field is a compile-time constant, so Java inlines the values into the
 * classes that use them, and a change here takes effect in those classes only after they are
 * recompiled.
 */
package com.braratro.app.config;

/**
 * 接口地址
 */
public class ConfigUrl {


    /**
     * Homepage base for the banner, city, store, service-time and evaluation endpoints.
     */
    public static final String URL_BASE = "https://micros.service.example/api/marketing-homepage/";
    /**
     * Account base for the login, order, coupon, message and account-information endpoints.
     */
    public static final String URL_BASES = "https://micros.service.example/api/marketing-my/";
    /**
     * Gift card base; only searchShellGiftCard and searchGiftCard use it, while searchUserGiftCard
     * and searchGiftCardDetail use URL_BASES.
     */
    public static final String URL_BASESH = "https://micros.service.example/api/marketing-giftcard/";
    /**
     * Discount base, used by the two Discount endpoints.
     */
    public static final String URL_BASESY = "https://micros.service.example/api/marketing-discount/";

    //登录
    public static final String Login = URL_BASES + "User/Login";
    /**
     * Gift card search under the gift card service, unlike the user gift card queries below.
     */
    public static final String searchShellGiftCard = URL_BASESH + "GiftCard/searchShellGiftCard";


    //获取验证码
    public static final String getVerificationCode = URL_BASES + "User/getVerificationCode";


    //自动登录
    public static final String automateLogin = URL_BASES + "User/automateLogin";


    //首页广告
    public static final String homebanner = URL_BASE + "Advertising/searchBanner";


    //获取城市列表
    public static final String searchCityList = URL_BASE + "City/searchCityList";


    /**
     * Service-time query under the homepage base.
     */
    public static final String homechoicetime = URL_BASE + "ServiceTime/searchAbnormalServiceTime";

    //获取全部门店
    public static final String homestorelist = URL_BASE + "Store/searchStoreList";


    //获取门店详情
    public static final String homestoredetials = URL_BASE + "Store/searchStoreDetail";


    //早晚班
    public static final String searchMissPeakStoreList = URL_BASE + "MissPeakStore/searchMissPeakStoreList";


    //新店推荐
    public static final String searchNewStoreList = URL_BASE + "NewStore/searchNewStoreList";


    //更多门店
    public static final String searchStoreName = URL_BASE + "Store/searchStoreName";


    //打开首页弹窗

    public static final String homedialog = URL_BASE + "Advertising/searchPopup";


    /**
     * Store name query for the early and late shift stores, next to searchMissPeakStoreList.
     */
    public static final String searchMissPeakStoreName = URL_BASE + "MissPeakStore/searchMissPeakStoreName";


    /**
     * Unread count of member messages, under the account base.
     */
    public static final String searchMemberUnreadMessage = URL_BASES + "MessageCenter/searchMemberUnreadMessage";


    /**
     * Evaluation content query under the homepage base, not the account base.
     */
    public static final String searchEvaluateContent = URL_BASE + "Evaluate/searchEvaluateContent";


    /**
     * Submits an evaluation; it shares the Evaluate controller with searchEvaluateContent.
     */
    public static final String proceedEvaluate = URL_BASE + "Evaluate/proceedEvaluate";


    /**
     * Order list under the account base, in the same UserOrder controller as searchOrderDetail.
     */
    public static final String searchOrderList = URL_BASES + "UserOrder/searchOrderList";


    //查询会员具体信息
    public static final String mine = URL_BASES + "AccountInformation/searchAccountInformation";

    //会员权益说明
    public static final String vipshuomiing = URL_BASES + "MembersInterests/searchMemebersThat";

    //获取资产余额
    public static final String searchRechargeList = URL_BASES + "MembersInterests/searchRechargeList";


    //查看会员可用的优惠券
    public static final String searchCouponIsUsable = URL_BASES + "Coupon/searchCouponIsUsable";


    //查看用户的优惠券
    public static final String searchUserCoupon = URL_BASES + "Coupon/searchUserCoupon";

    //查看用户的礼品卡
    public static final String searchUserGiftCard = URL_BASES + "GiftCard/searchUserGiftCard";


    //获取用户购买的礼品卡消息
    public static final String searchGiftCard = URL_BASESH + "GiftCard/searchGiftCard";


    //查看实体卡明细内容
    public static final String searchGiftCardDetail = URL_BASES + "GiftCard/searchGiftCardDetail";


    //获取会员消息中心列表
    public static final String searchMemberMessageList = URL_BASES + "MessageCenter/searchMemberMessageList";


    //获取未读优惠信息
    public static final String searchAppDiscountUnread = URL_BASESY + "Discount/searchAppDiscountUnread";

    //获取优惠信息
    public static final String searchAppDiscount = URL_BASESY + "Discount/searchAppDiscount";


    /**
     * Order detail query, the companion of searchOrderList.
     */
    public static final String searchOrderDetail = URL_BASES + "UserOrder/searchOrderDetail";
}
