/*
 * Holds the HTTP endpoint addresses the app calls, as string constants, so request code names a
 * field instead of spelling out a host and path. Most values join a path onto one of four roots:
 * URL_BASE, URL_BASE_TEST, URL_BASE_technician or URL_BASE_plate. The rest are whole addresses,
 * some on hosts of their own, plus a few bare path segments with no host. Every field is a static
 * final String built only from literals and other such constants, so each is a compile-time
 * constant that javac copies into the classes that read it; after editing a value, those callers
 * must be recompiled to pick it up. Nothing here holds mutable state or needs calls in any order.
 */
package com.braratro.app.http.config;

/**
 * Final and made up only of static constants, so it is read as Urls.NAME and never subclassed.
 */
public final class Urls {

    /**
     * baseUrl
     */
    public static final String URL_BASE = "https://gateway.service.example/api/";
    /**
     * Gives the same string as URLUser (URL_BASE + "braratro-marketing-my"). The gateway fields
     * below repeat that segment as a literal, so moving this service means editing each of them.
     */
    public static final String URL_BASE_TEST_FX = "https://gateway.service.example/api/braratro-marketing-my";
    /**
     * Spells out the same text as URL_BASE + "technician", with no trailing slash, so suffixes
     * start with "/". API_TECHNICIAN_DETAIL appends "/freeTechnician/details" to it.
     * SearchHealthTechnicianFreeNum and DaoshiTechlist reach the same prefix through URL_BASE +
     * "technician/..." instead, so moving this service means editing both forms.
     */
    public static final String URL_BASE_technician = "https://gateway.service.example/api/technician";
    /**
     * A root on a separate host with no trailing slash, so every suffix joined to it begins with
     * "/", as in URL_BASE_TEST + "/app/searchCpm" for GUANGGAO. Its paths fall into "/app/" and
     * "/app_verify/" groups, and the same endpoint name can also exist under the gateway root.
     */
    public static final String URL_BASE_TEST = "https://app.service.example/braratro-app";
    public static final String GUANGGAO = URL_BASE_TEST + "/app/searchCpm";//广告
    /**
     * URL_BASE ends in "/", so suffixes joined to it start without one. Writing "/customer/..."
     * here would put a doubled slash into the path.
     */
    public static final String orupdate = URL_BASE + "customer/android/orupdate";//升级
    /**
     * Equal in text to URL_BASE + "braratro-plate". In this class only FUWUXIANGMU builds on it,
     * adding "/project/listByShopClassify".
     */
    public static final String URL_BASE_plate ="https://gateway.service.example/api/braratro-plate";
    public static final String FUWUXIANGMU = URL_BASE_plate+"/project/listByShopClassify";//服务项目
    public static final String URLUser = URL_BASE + "braratro-marketing-my";//邀请好友
    /**
     * Spliced into the query string of API_CHECK_UPDATE, so editing it changes the cur_version
     * parameter that request sends.
     */
    public static final String APP_VERSIN = "3.56";//当前版本号
    /**
     * None of the pay URLs below build on this constant; they repeat "braratro-marketing-pay" as a
     * literal.
     */
    public static final String BRARATRO_MARKETING_PAY = URL_BASE + "braratro-marketing-pay";
    public static final String URL_upload = URL_BASE + "aliyunoss/aliyunoss/upload";//文件上传

    public static final String API_REGISTER = URL_BASE_TEST + "/app/userRegisterNew";//注册接口
    /**
     * Written as URL_BASE plus the service name plus "/about/list", giving
     * ".../api/braratro-marketing-my/about/list". API_LINK_US carries the same label but points at
     * URL_BASE_TEST.
     */
    public static final String API_ABOUT_INFO = URL_BASE + "braratro-marketing-my" + "/about/list";//联系我们
    public static final String API_RECEIPT_CONTEXT = URL_BASE_TEST + "/app/searchElectronicInvoice";//搜索发票
    public static final String API_SUBMITRECEIPT = URL_BASE_TEST + "/app/electronicInvoice";//提交发票
    public static final String API_SEARCHINDENTINVOICEBYUSERID = URL_BASE_TEST + "/app_verify/searchIndentInvoiceByUserId";//搜索开票订单
    public static final String API_LOGIN_VERIFICATION_CODE = URL_BASE_TEST + "/app/sendVerifyMsgLoginEncrypt";//获取登录验证码
    public static final String API_RESET_PWD = URL_BASE_TEST + "/app/forgetPasswordNew";//重设密码
    public static final String API_CHANGE_PWD = URL_BASE_TEST + "/app/changePasswordNew";//修改密码
    public static final String API_GET_VALIDATIONCODE = URL_BASE_TEST + "/app/sendVerifyMsgNew";//获取验证码
    public static final String API_ALL_CITIES = URL_BASE_TEST + "/app/searchGaodeCity";//选择城市
    public static final String API_STORE = URL_BASE_TEST + "/app/searchUnusualShop";//搜索门店
    public static final String API_TECHNICIAN_LIST325 = URL_BASE_TEST + "/app_verify/searchTechnicianList";//搜索技师
    public static final String API_ORDER_INFO = URL_BASE_TEST + "/app_verify/searchIndentByOrderNo";//搜索订单详情
    public static final String API_COUPON_VALIDATE = URL_BASE_TEST + "/app_verify/checkCouponByCouponNo";//优惠券验证
    /**
     * Two balance-payment endpoints sit side by side: this one under URL_BASE_TEST's
     * "/app_verify/" paths, and NEW_PAYMENT_BY_BALANCE on the gateway's pay service. Which one a
     * request goes to is decided by the caller that picks the constant.
     */
    public static final String API_PAYMENT_BY_BALANCE = URL_BASE_TEST + "/app_verify/orderByBalance";//余额支付
    public static final String NEW_PAYMENT_BY_BALANCE = URL_BASE + "braratro-marketing-pay/OrderPay/balance";
    public static final String API_PROCESS_PAY = URL_BASE_TEST + "/app_verify/medicalOrderPayment";//医疗支付
    public static final String API_ACTICITY_PAYMENT_BY_BALANCE = URL_BASE_TEST + "/app_verify/activityPaymentByBalance";
    public static final String API_WECHAT = URL_BASE + "braratro-marketing-pay/OrderPay/wechatAPP";//微信支付预处理
    public static final String API_SUBMIT_WECHATPAY_CHARGE = URL_BASE_TEST + "/app/tencentAppPayChongzhiCoordinateParam";//提交微信支付
    public static final String API_ALIPY = URL_BASE + "braratro-marketing-pay/OrderPay/alipayAPP";//支付宝支付预处理
    public static final String API_SUBMIT_ALIPAY_CHARGE = URL_BASE_TEST + "/app/submitAlipayChongzhiCoordinateParam";//提交支付宝支付
    public static final String API_LINK_US = URL_BASE_TEST + "/app/doGetAboutUs";//联系我们
    public static final String API_CANCLORDER = URL_BASE_TEST + "/app_verify/cancelOrderByOrderNo";//取消订单
    public static final String API_MY_ORDER = URL_BASE_TEST + "/app_verify/searchIndentByUserId";//搜索我的订单
    public static final String API_MY_COUPONSNEW = URL_BASE_TEST + "/app_verify/searchUserIdCoupon";//搜索我的优惠券
    public static final String API_MY_TECHNICIAN = URL_BASE_TEST + "/app_verify/searchCollectionJishiByUserId";//搜索我的常用技师
    public static final String API_ADVERTISEMENT_PIC = URL_BASE_TEST + "/app/searchAdPicture";//搜索广告页图片
    /**
     * Built only from literals and APP_VERSIN, so the whole query is fixed at compile time. With
     * the current version it ends in platform=android&cur_version=3.56&app_type=client. It lies on
     * its own host, outside every root above.
     */
    public static final String API_CHECK_UPDATE = "https://appadmin.updates.example/version/checknew?platform=android&cur_version=" + APP_VERSIN +"&app_type=client";//检查更新
    public static final String API_CONSUMPTION_CHARGE = URL_BASE_TEST + "/app_verify/searchUserRecordByUserId";//搜索充值记录
    public static final String API_CANCEL_COLLECT = URL_BASE_TEST + "/app_verify/collectionTechnician";//取消收藏技师
    public static final String API_MESSAGE_LIST = URL_BASE_TEST + "/app_verify/searchMemberMessageByUserId";//消息提醒列表
    public static final String API_MEMBER_RULE = URL_BASE_TEST + "/app/doGetMemberRules";//会员规则
    public static final String API_SERVICEITEMINFO = URL_BASE_TEST + "/app/searchBraratroServiceItemDetail";//搜索服务详情
    public static final String API_TECHNICIAN_DETAIL = URL_BASE_technician + "/freeTechnician/details";//技师详情
    public static final String API_ERROR = "http://203.0.113.10:8080/cl-app-0.0.1-SNAPSHOT/mailController/mailcon";//错误上传调用
    public static final String API_UPDATETECH_PROCESS = URL_BASE_TEST + "/app/searchTechnicianListMedicalChange";//切换技师
    public static final String API_MEDICAL_ALIPY = URL_BASE_TEST + "/app/submitMedicalAlipayParam";//支付宝医疗支付
    public static final String API_PROCESSWECHAT = URL_BASE_TEST + "/app/wechatPayMedicalParam";//微信医疗支付
    public static final String API_SHARE_SEARCH = URL_BASE_TEST + "/app/searchGiftCardList";//赠送列表
    public static final String API_SEARCHSHAREGIFT = URL_BASE_TEST + "/app_verify/searchShareGift";//搜索赠送礼品
    public static final String API_BANLANCE_AND_SCORE = URL_BASE + "braratro-marketing-my/AccountInformation/balance";//余额和积分
    public static final String API_NoServiceIdSubmit = URL_BASE_TEST + "/app_verify/customSubmitOrderIndent";//下单
    public static final String API_CREATETREATMENTORDER = URL_BASE_TEST + "/app_verify/SubmitCourseOrder";//下单
    public static final String CourseOfTreatmentorder_LIST325 = URL_BASE_TEST + "/app_verify/searchCourseTechnicianList";//技师
    public static final String API_SHAREGIFTDETAILS = URL_BASE + "braratro-marketing-my/GiftCard/searchGiftCardDetail";//赠送信息详情
    public static final String API_SAVESHARESTATE = URL_BASE + "braratro-marketing-my/GiftCard/shareGift";//修改礼品卡状态
    public static final String API_SHARE_ALIPY = URL_BASE_TEST + "/app/submitGiftAlipayParam";//支付宝礼品卡赠送
    public static final String API_SHAREWEVCHATPAY = URL_BASE_TEST + "/app/wechatPayGiftParam";//微信礼品卡赠送
    public static final String API_SHAREORDERBYBALANCE = URL_BASE_TEST + "/app_verify/paymentGiftOrderByBalance";//余额礼品卡赠送
    public static final String API_MendianListByType = URL_BASE_TEST + "/app/searchMendianListByType";//门店搜索
    public static final String API_SearchShopByCoupon = URL_BASE_TEST + "/app/searchShopByCoupon";//按优惠券搜索门店
    public static final String HealthBulidOrder = URL_BASE_TEST + "/app_verify/customSubmitOrder";//下单
    public static final String API_SUBMITMEDICALINDENT = URL_BASE_TEST + "/app/SubmitNewEditionMedicalIndent";//下单
    public static final String MEDICAL_SubmitIndent = URL_BASE_TEST + "/app_verify/medicalChangeTechnicianSubmitIndent";//切换技师支付
    public static final String API_SHAREBG = URL_BASE_TEST + "/app/getAdvertPics";
    public static final String SubmitIndentxuqiu = URL_BASE_TEST + "/app/SubmitIndentxuqiu";
    public static final String API_SEARCHLIKESHOP = URL_BASE_TEST + "/app/searchTheStore";
    public static final String SUBMIT_ORDER325 = URL_BASE_TEST + "/app_verify/SubmitOrder";//下单
    /**
     * A second cancel endpoint next to API_CANCLORDER. That one's path name keys on the order
     * number and this one's on the order uid. cancelOrderNo adds a third, on the gateway's
     * createorder service.
     */
    public static final String API_CANCELSINGLEORDER325 = URL_BASE_TEST + "/app_verify/cancelOrderByOrderUid";//取消订单
    public static final String API_SearchTechnicianListNoServiceId = URL_BASE_TEST + "/app_verify/searchTechnicianListNoServiceId";
    //---------------------------------------------------------------------------
    //分割线
    public static final String messagesub = URL_BASE + "braratro-marketing-my/AccountInformation/updateUserMsg";
    //个人信息
    public static final String NEW_ALL_STORES = URL_BASE_TEST + "/app/searchMendianListByCityId_july";//全部门店列表
    public static final String NEW_TREATMENT_STORES = URL_BASE_TEST + "/app/searchHealthActivityShop_july";//附近门店列表
    public static final String NEW_AUTOMATIC_LANDING = URL_BASE_TEST + "/app/userLoginAuto_july";//自动登录
    /**
     * Adds "_july" to the same endpoint name that API_SEARCHLIKESHOP uses. Both stay on
     * URL_BASE_TEST, so the two fields differ only in that suffix.
     */
    public static final String NEW_SEARCHLIKESHOP = URL_BASE_TEST + "/app/searchTheStore_july";//搜索收藏门店
    public static final String SearchHealthTechnicianFreeNum = URL_BASE + "technician/freeTechnician/getFreeTechNum";
    public static final String API_SEARCHMEDICALORDER = URL_BASE_TEST + "/app/searchMedicalOrderListInfo";
    public static final String API_SEARCHMEDICALORDERINFO = URL_BASE_TEST + "/app/searchNewEditionMedicalOrderInfo";
    public static final String API_PAYMENTMEDICALORDERBYBALANCE = URL_BASE_TEST + "/app_verify/paymentMedicalOrderByBalanceNewEdition";
    public static final String search_user_msg = URL_BASE + "braratro-marketing-my/AccountInformation/info";
    public static final String DaoshiTechlist = URL_BASE + "technician/freeTechnician/getTutorFreeTechnicianList";//导师免费技师列表

    public static final String tuidan = URL_BASE_TEST + "/app/searchChargeBackInfo";//退单页面
    public static final String submittuidan = URL_BASE_TEST + "/app/submitChargeBack";//提交退单
    public static final String sqtuikuang = URL_BASE_TEST + "/app/submitRefund";//申请退款
    public static final String return_xieyi = URL_BASE_TEST + "/app/return_xieyi";//退单协议
    public static final String customer_xuqiu = URL_BASE_TEST + "/app/customer_xuqiu";//下单需求
    public static final String searchPromptList = URL_BASE_TEST + "/app/searchPromptList";//下单需求搜索
    public static final String mianjianjiujiu = URL_BASE_TEST + "/app/searchQualificationFor9Point9";//9.9
    public static final String vipquanyi = URL_BASE_TEST + "/app/searchRightsThemePic";//vip权益主题
    public static final String quanyishuoming = URL_BASE_TEST + "/app/searchUserLevelMemo";//权益说明（搜索用户等级图标）
    /**
     * Shares the searchUnusualShop endpoint name with API_STORE but sits under the gateway's
     * "createorder/" prefix, so the two fields point at different hosts.
     */
    public static final String daoshi = URL_BASE + "createorder/searchUnusualShop";//导师搜索门店
    public static final String jishiliebiao = URL_BASE + "createorder/MentorServe/technicians";//预约技师列表
    public static final String huodongmendian = URL_BASE + "createorder/MentorServe/shops";//活动门店列表
    /**
     * A bare relative segment with a trailing slash and no host. It matches the "activity/" prefix
     * that shuoming, choujinagnumber and choujinag write out in full. For example, URL_BASE +
     * URL_middle + "draw/doDraw" gives the same string as choujinag.
     */
    public static final String URL_middle = "activity/";//修是中间的url
    /**
     * Matches the prefix of daoshi, jishiliebiao, huodongmendian and the three "Tasting/" fields,
     * none of which are built from it. URL_BASE + URL_middledao + "Tasting/shops" equals
     * xindianstore.
     */
    public static final String URL_middledao = "createorder/";//导师预约的url
    /**
     * Matches the "chargeback/" prefix of the refund fields further down. URL_BASE + URL_middletui
     * + "order" equals tuidandetials.
     */
    public static final String URL_middletui = "chargeback/";//退单
    /**
     * The three "Tasting/" fields share one prefix under "createorder/", but each writes it out in
     * full rather than building on URL_middledao.
     */
    public static final String xindian = URL_BASE + "createorder/Tasting/searchUnusualShopRange";//新店预约
    public static final String xindianstore = URL_BASE + "createorder/Tasting/shops";//新店门店列表
    public static final String xuauzeproject = URL_BASE + "createorder/Tasting/serves";//90天新人免费体验请选择可体验项目

    //合利卡
    public static final String haoliaBanner = URL_BASE_TEST + "/app/searchGiftRollingPicture";//顶部banner
    public static final String haoliahorizpic = URL_BASE_TEST + "/app/searchGiftCardPic";//横向图片
    public static final String haoliaTheme = URL_BASE_TEST + "/app/searchGiftThemePic";//vip中主题图片
    public static final String haoliaservice = URL_BASE_TEST + "/app/searchGiftService";//合利卡点击服务项目
    public static final String haoliservicejishi = URL_BASE_TEST + "/app_verify/searchGiftServiceTechnicianList";//合利卡服务项目点击查看技师
    /**
     * Identical to API_CREATETREATMENTORDER: both are URL_BASE_TEST +
     * "/app_verify/SubmitCourseOrder". As equal compile-time constants, the two fields refer to
     * one interned String, yet each is declared on its own, so editing one leaves the other
     * unchanged.
     */
    public static final String haoliservicesubmitdingdan = URL_BASE_TEST + "/app_verify/SubmitCourseOrder";//合利卡服务项目确认预约
    public static final String haolisubmit = URL_BASE_TEST + "/app_verify/SubmitGiftIndent";//门店下单
    public static final String haolidianjiservicedindan = URL_BASE_TEST + "/app_verify/giftOrderPayment";//点击提交以后的服务订单
    public static final String haoliyue = URL_BASE_TEST + "/app_verify/GiftIndentBalancePayment";//点击余额支付
    public static final String haoliwx = URL_BASE_TEST + "/app/giftOrder_wxPay";//点击微信支付
    public static final String haolizfb = URL_BASE_TEST + "/app/giftOrder_aliPay";//点击支付宝支付
    //续费充值
    public static final String chongzhi = URL_BASE_TEST + "/app/searchRechargeAmount";//(续费充值第一个接口)
    public static final String zfbchongzhi = URL_BASE_TEST + "/app/aliPayRecharge";//(续费充值第二个接口)支付宝
    public static final String wxchongzhi = URL_BASE_TEST + "/app/wxPayRecharge";//(续费充值第2++++)微信
    /**
     * A whole address on a host of its own, independent of every root constant, so moving the
     * roots leaves it unchanged. giftCardPay, memberDayPay and wechat are written out the same way
     * on that host.
     */
    public static final String rechargePay = "https://payments.example/BraratroRecharge/rechargePay";//  (续费充值第一个接口) 数字签名
    public static final String RECHARGE = URL_BASE_TEST + "/app/searchUserRechargeAmount";//充值记录列
    public static final String RECHARGE_REMINDER = URL_BASE_TEST + "/app/searchRechargeSendGift";//充值提示图片
    //商城
    public static final String SHANGCHENG_TEST = URL_BASE + "braratro-marketing-shoppingmall";
    public static final String SHANGCHENG_LIST = URL_BASE + "braratro-marketing-shoppingmall/shoppingMall/list";//商城商品列表
    public static final String MALL_ORDER = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/createOrder";//购买商品
    public static final String SHANGCHENG_DINGDAN_XIANGQING = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/orderDetail";//订单详情
    public static final String MY_GOODS_LIST = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/myCommodityList";//查询我的商城列表
    public static final String SHANGCHENG_WECHAT = URL_BASE + "braratro-marketing-shoppingmall/newShoppingMallPay/appWechat";//微信支付
    public static final String shangchengyue = URL_BASE + "braratro-marketing-shoppingmall/newShoppingMallPay/balance";//余额支出
    public static final String shangchengzfb = URL_BASE + "braratro-marketing-shoppingmall/newShoppingMallPay/appAlipay";//支付宝
    //商品
    public static final String MALL_XIANGQING = URL_BASE + "braratro-marketing-shoppingmall/shoppingMall/detail";//商品详情
    public static final String MALL_JIAOBIAO = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyMark";//购物车角标
    //收货地址:
    public static final String SHOUHUO_PUT = URL_BASE + "braratro-marketing-shoppingmall/memberAddresseeaddress/save";//添加地址
    public static final String SHOUHUO_LIST = URL_BASE + "braratro-marketing-shoppingmall/memberAddresseeaddress/list";//查询用户的地址列表
    public static final String SHOUHUO_UPDATE = URL_BASE + "braratro-marketing-shoppingmall/memberAddresseeaddress/update";//更新地址
    //购物车:
    public static final String SHOUHUO_CART_LIST = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyList";//购物车展示
    public static final String SHOUHUO_CART_DEL = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/removeShoopingTrolley";//删除
    //积分商城优惠券:
    public static final String shoppingmallCouponList = URL_BASE + "braratro-marketing-shoppingmall/coupon/list";//可使用优惠券列表
    //666活动
    public static final String UserIdCoupon = URL_BASE_TEST + "/app/searchUserIdCoupon_July";//用户优惠券3张
    public static final String shifouZero = URL_BASE + "customer/app/shifouZero";//是否能够领取0元服务
    public static final String shuoming = URL_BASE + "activity/draw/getDrawShuoMing";//抽奖说明
    public static final String update_data = URL_BASE + "customer/app/update_data";//服务条款
    public static final String choujinagnumber = URL_BASE + "activity/draw/toDrawPage";//抽奖次数
    public static final String choujinag = URL_BASE + "activity/draw/doDraw";//开始抽奖
    public static final String searchSchedule = URL_BASE + "braratro-marketing-shoppingmall/logistics/searchSchedule";//物流查询
    /**
     * Sits under "braratro-marketing-createorder/", the same prefix as neworder, but is not built
     * from it.
     */
    public static final String cancelOrderNo = URL_BASE + "braratro-marketing-createorder/cancelOrder/cancelOrderNo";//取消订单
    /**
     * Same endpoint name as API_ORDER_INFO, but reached through the gateway's "order/" prefix
     * instead of URL_BASE_TEST, so the two fields address different hosts. dindanliebiao pairs
     * with API_MY_ORDER in the same way.
     */
    public static final String dindandetials = URL_BASE + "order/app_verify/searchIndentByOrderNo";//订单详情
    public static final String dindanliebiao = URL_BASE + "order/app_verify/searchIndentByUserId";//订单列表
    /**
     * Each refund step here comes in a pair on the gateway under "chargeback/": a plain path and
     * one suffixed "_july" (order and order_july, addchargeback and addchargeback_july,
     * QueryChargeBackMoney and QueryChargeBackMoney_july). The constants do not choose between
     * them; callers do.
     */
    public static final String newtuidandetials = URL_BASE + "chargeback/order_july";//退单详情(新)
    public static final String tuidandetials = URL_BASE + "chargeback/order";//退单详情
    public static final String newtuidanqueren = URL_BASE + "chargeback/addchargeback_july";//退单确认(新)
    public static final String tuidanqueren = URL_BASE + "chargeback/addchargeback";//退单确认
    public static final String newtuidantijiao = URL_BASE + "chargeback/QueryChargeBackMoney_july";//退单提交(新)
    public static final String tuidantijiao = URL_BASE + "chargeback/QueryChargeBackMoney";//退单提交
    public static final String userphoto = URL_BASE_TEST + "/app/uploadUsersPhoto";//头像上传
    public static final String ShareCouponToFriend = URL_BASE_TEST + "/app/shareCouponToFriend";
    public static final String giftCardPay = "https://payments.example/BraratroGiftCard/giftCardPay";
    /**
     * Equal to URLUser + "/MessageCenter/unreadNum", yet written out from URL_BASE, like the other
     * "braratro-marketing-my" fields such as API_BANLANCE_AND_SCORE and API_SHAREGIFTDETAILS.
     */
    public static final String unreadNum = URL_BASE + "braratro-marketing-my/MessageCenter/unreadNum";//未读消息数量
    public static final String orderRemind = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/orderRemind";//提醒发货
    public static final String memberDayPay = "https://payments.example/braratroPay/memberDayPay";//会员日半价服务
    public static final String customtel_xieyi_shouye = URL_BASE_TEST + "/app/customtel_xieyi_shouye";//首页的协议
    public static final String customtel_xieyi_shouyebaocun = URL_BASE_TEST + "/app/customtel_xieyi_shouyebaocun";//首页的协议如果点击保存
    public static final String customtel_xieyi = URL_BASE_TEST + "/app/customtel_xieyi";//生成中的协议如果点击保存
    public static final String confirmAddressee = URL_BASE + "braratro-marketing-shoppingmall/shoppingMallOrder/confirmAddressee";//确认收货
    public static final String wechat = "https://payments.example/braratroPay/orderPay";//新的统一微信支付
    public static final String xindain = URL_BASE_TEST + "/app_verify/newDeptActFree";
    /**
     * These three share the "braratro-marketing-createorder/" prefix with neworder without
     * building on it. For example, neworder + "client/androidAppCreateOrder" gives the same string
     * as androidAppCreateOrder.
     */
    public static final String huodongAppCreateOrder = URL_BASE + "braratro-marketing-createorder/client/limitTimeCreateOrder";//活动下单
    public static final String androidAppCreateOrder = URL_BASE + "braratro-marketing-createorder/client/androidAppCreateOrder";//首页下单
    public static final String androidAppTechModelCreateOrder = URL_BASE + "braratro-marketing-createorder/client/androidAppTechModelCreateOrder";//导师线上下单
    /**
     * Ends with '/', so callers append an endpoint without a leading slash, e.g. neworder + "x"
     * gives ".../braratro-marketing-createorder/x".
     */
    public static final String neworder = URL_BASE + "braratro-marketing-createorder/";//新下单模块
    /**
     * Built on URL_BASE_TEST like the other "_july" store lists, NEW_ALL_STORES and
     * NEW_TREATMENT_STORES, not on the gateway root.
     */
    public static final String newmendain = URL_BASE_TEST + "/app/searchActivityMendianListByCityId_july";//新门店列表
}
