/*
 * Holds the server endpoint addresses the app's HTTP layer uses, as string constants with no
 * behavior. Every address sits under one shared host and one of several service prefixes:
 * homepage, my, technician, discount, giftcard and study-information. The prefix constants end
 * with a slash so that a relative path can be appended. The other constants are complete endpoint
 * addresses written out in full rather than built from a prefix, so changing a prefix does not
 * change them. Java inlines static final String constants into the classes that read them, so
 * after a value changes, those callers must be recompiled.
 */
package com.braratro.app.http.config;

/**
 * Only static constants are declared, so an instance of this class carries no state.
 */
public class ConfigUrl {
    //基地址
    public static final String URL_BASE = "https://api.wellness.example/api/app-marketing-homepage/";

    /**
     * Holds exactly the same homepage-service prefix as URL_BASE, so editing only one of them
     * makes the two diverge.
     */
    public final static String URL_BASEhomepage = "https://api.wellness.example/api/app-marketing-homepage/";
    // 个人中心地址
    public static final String URL_BASES = "https://api.wellness.example/api/app-marketing-my/";

    // 技师地址
    public final static String URL_TECHNICIAN = "https://api.wellness.example/api/technician/";

    //技术排班地址
    public static final String API_SERVICEONE = "https://api.wellness.example/api/app-marketing-homepage/serviceProject/deptProjectClassfly";

    // 用户登录
    public static final String Login = "https://api.wellness.example/api/app-marketing-my/User/Login";

    // 自动登录
    public static final String automateLogin = "https://api.wellness.example/api/app-marketing-my/User/automateLogin";

    // 获取验证码
    public static final String AccessGetVerificationCode = "https://api.wellness.example/api/app-marketing-my/access/getVerificationCode";

    // 检查验证码正确性
    public static final String AccessGetAccessToken = "https://api.wellness.example/api/app-marketing-my/access/getAccessToken";

    // 获取设备码
    public static final String accessGetClDeviceCode = "https://api.wellness.example/api/app-marketing-my/access/getClDeviceCode";

    // 获取会员信息
    public static final String mine = "https://api.wellness.example/api/app-marketing-my/AccountInformation/searchAccountInformation";

    //会员时光钱包接口
    public static final String vipshuomiing = "https://api.wellness.example/api/app-marketing-my/MembersInterests/searchMemebersThat";

    //获取商品详情
    public static final String GOODSDETAIL = "https://api.wellness.example/api/app-marketing-my/goods/searchGoodsInfo";

    /**
     * Holds the same my-service prefix as URL_BASES and also ends in a slash for appending
     * relative paths.
     */
    public final static String URL_BASES1 = "https://api.wellness.example/api/app-marketing-my/";

    /**
     * Gift-card service prefix; searchGiftCard and searchShellGiftCard below start with this same
     * string but spell it out in full.
     */
    public static final String URL_BASESH = "https://api.wellness.example/api/app-marketing-giftcard/";

    // 邀请好友列表
    public static final String inviteFriendJoinEnrollment = "https://api.wellness.example/api/app-marketing-discount/inviteFriendJoinEnrollment/init";

    /**
     * Lists the user's coupons under the my-service Coupon path.
     */
    public static final String searchUserCoupon = "https://api.wellness.example/api/app-marketing-my/Coupon/searchUserCouponList";

    /**
     * Differs from searchUserCoupon only in the last path segment, which lacks the List suffix, so
     * the two are easy to swap by mistake when editing.
     */
    public static final String searchUserCoupon1111 = "https://api.wellness.example/api/app-marketing-my/Coupon/searchUserCoupon";

    /**
     * Discount service prefix; inviteFriendJoinEnrollment, searchAppDiscount and
     * searchAppDiscountUnread all begin with this string.
     */
    public final static String URL_BASESY = "https://api.wellness.example/api/app-marketing-discount/";

    /**
     * Discount listing under the discount service; the Unread endpoint below shares the same
     * Discount path.
     */
    public static final String searchAppDiscount = "https://api.wellness.example/api/app-marketing-discount/Discount/searchAppDiscount";

    /**
     * Same Discount path as searchAppDiscount with a different final segment.
     */
    public static final String searchAppDiscountUnread = "https://api.wellness.example/api/app-marketing-discount/Discount/searchAppDiscountUnread";

    /**
     * Study-information service prefix; no full endpoint in this class starts with it.
     */
    public final static String URL_BASEInfomation = "https://api.wellness.example/api/app-study-information/";

    //用户全部订单列表
    public final static String userAllOrderList = "https://api.wellness.example/api/app-marketing-my/userAllOrder/list";

    //删除用户单个订单列表
    public final static String deleteUserOrder = "https://api.wellness.example/api/app-marketing-my/userAllOrder/deleteUserOrder";

    /**
     * Gift card detail is served under the my-service prefix, not under the giftcard prefix used
     * by searchGiftCard and searchShellGiftCard.
     */
    public final static String searchGiftCardDetail = "https://api.wellness.example/api/app-marketing-my/GiftCard/searchGiftCardDetail";

    //会员时光 消费记录 充值记录
    public static final String searchRechargeList = "https://api.wellness.example/api/app-marketing-my/MembersInterests/searchRechargeList";

    //判断优惠券
    public static final String searchCouponIsUsable = "https://api.wellness.example/api/app-marketing-my/Coupon/searchCouponIsUsable";

    // 获取未读留言
    public final static String UnreadMessageNum = "https://api.wellness.example/api/technician/leaveMessage/unreadMessageNum";

    //订单列表
    public static final String searchOrderList = "https://api.wellness.example/api/app-marketing-my/UserOrder/searchOrderList";
    //订单详情
    public static final String searchOrderDetail = "https://api.wellness.example/api/app-marketing-my/UserOrder/searchOrderDetail";

    // 评价列表
    public static final String searchEvaluateContent = "https://api.wellness.example/api/app-marketing-homepage/Evaluate/searchEvaluateContent";
    // 评价提交
    public static final String proceedEvaluate = "https://api.wellness.example/api/app-marketing-homepage/Evaluate/proceedEvaluate";
    //获取技师列表
    public static final String Techlist = "https://api.wellness.example/api/technician/freeTechnician/getFreeTechnicianList";

    /**
     * Uses the same freeTechnician path as Techlist, with a different final segment for the
     * timed-out list.
     */
    public static final String TechlistHD = "https://api.wellness.example/api/technician/freeTechnician/getTimeOutFreeTechnicianList";

    // 发送留言提交
    public final static String SubmitSendUser = "https://api.wellness.example/api/technician/leaveMessage/submit";
    //用户留言列表接口
    public static final String LeaveMessageList = "https://api.wellness.example/api/technician/leaveMessage/list";

    //会员中心消息列表接口
    public static final String searchMemberMessageList = "https://api.wellness.example/api/app-marketing-my/MessageCenter/list";

    // 获取门店列表
    public static final String homestorelist = "https://api.wellness.example/api/app-marketing-homepage/Store/searchStoreList";
    // 获取门店详细 or search
    public static final String homestoredetials = "https://api.wellness.example/api/app-marketing-homepage/Store/searchStoreDetail";
    // 首页banner
    public static final String homebanner = "https://api.wellness.example/api/app-marketing-homepage/home/banner/list";
    // 首页无门店时候显示时间
    public static final String homechoicetime = "https://api.wellness.example/api/app-marketing-homepage/ServiceTime/searchAbnormalServiceTime";
    // 搜索门店列表
    public static final String searchStoreName = "https://api.wellness.example/api/app-marketing-homepage/Store/searchStoreName";
    // 首页弹窗
    public static final String homedialog = "https://api.wellness.example/api/app-marketing-homepage/Advertising/searchPopup";
    //技师分配（过期小时） 30分钟内技师分配 未过期  当前时间
    public static final String technicianWaitTime = "https://api.wellness.example/api/technician/technicianWaitTime/andOpenTime";

    // 获取城市列表
    public static final String searchCityList = "https://api.wellness.example/api/app-marketing-homepage/City/searchCityList";
    //获取技师信息和所有项目
    public static final String serviceProjectTechList = "https://api.wellness.example/api/app-marketing-homepage/serviceProject/techList";
    //获取记忆技师信息以及门店详情
    public static final String memberTechnicianModelStore = "https://api.wellness.example/api/app-marketing-homepage//memberTechnicianModelStore/list";
    //获取记忆技师列表(无门店详情)
    public static final String memberTechnicianModel = "https://api.wellness.example/api/technician/memberTechnicianModel/list";
    //取消记忆技师
    public static final String memberTechnicianModelDeleteTech = "https://api.wellness.example/api/technician/memberTechnicianModel/deleteTech";
    //获取无人排休的时间
    public static final String SearchHealthTimes = "https://api.wellness.example/api/app-marketing-homepage/MissPeakStoreTime/timeList";

    //查看我的留言获取技师信息
    public static final String leaveMessageLoadMessage = "https://api.wellness.example/api/technician/leaveMessage/loadMessage";
    //获取闲时项目
    public static final String searchMissPeakStoreList = "https://api.wellness.example/api/app-marketing-homepage/MissPeakStore/searchMissPeakStoreList";
    //闲时搜索
    public static final String searchMissPeakStoreName = "https://api.wellness.example/api/app-marketing-homepage/MissPeakStore/searchMissPeakStoreName";

    /**
     * The user's own gift cards come from the my service, whereas searchGiftCard reaches the
     * giftcard service.
     */
    public static final String searchUserGiftCard = "https://api.wellness.example/api/app-marketing-my/GiftCard/searchUserGiftCard";
    //获取代金卡
    public static final String searchGiftCard = "https://api.wellness.example/api/app-marketing-giftcard/GiftCard/searchGiftCard";
    //获取单个代金卡信息
    public static final String searchShellGiftCard = "https://api.wellness.example/api/app-marketing-giftcard/GiftCard/searchShellGiftCard";
    //获取代金券所用门店列表
    public static final String daijinquanstorelist = "https://api.wellness.example/api/app-marketing-homepage/Store/searchStoreList";
    //获取新店信息
    public static final String searchNewStoreList = "https://api.wellness.example/api/app-marketing-homepage/NewStore/searchNewStoreList";
    //获取未读消息个数
    public static final String searchMemberUnreadMessage = "https://api.wellness.example/api/app-marketing-my/MessageCenter/searchMemberUnreadMessage";
}
