/*
 * Holds the app's remote endpoint addresses as compile-time constant strings, with no methods and
 * no mutable state. Most addresses are built by joining one of four bases (URL_BASE,
 * URL_BASE_TEST, URL, NEW_STORE_TEST) with path segments such as URL_middle or URL_middledao and a
 * final route, so moving a base moves every endpoint built on it. Several endpoints, including the
 * pay, recharge, update-check and error-log addresses, are full literals that no base change
 * affects. Because every value is a constant expression, Java inlines it into each caller at
 * compile time, so callers must be recompiled after any edit here.
 */
package com.braratro.app.config;

/**
 * 外网网路生产环境地址
 *
 */
public final class Urls {

    /**
     * Base for the largest group of endpoints: login, registration, balance, coupons, gift cards,
     * medical orders and most payment parameters. It has no trailing slash, so every route
     * appended to it starts with "/". For example, URL_BASE_TEST+"/app/searchPromptList" yields
     * the base followed by "/app/searchPromptList". Adding a trailing slash here would produce a
     * double slash in every such endpoint. Removing a route's leading slash would fuse "brand-app"
     * with "app" into one segment. Some routes repeat across constants: haoliservicesubmitdingdan
     * and API_CREATETREATMENTORDER both end in "/app_verify/SubmitCourseOrder", so a change to one
     * address does not change the other.
     */
    public static final String URL_BASE_TEST="http://legacy.service.example/brand-app";

    /**
     * Base ending in "/" and carrying an explicit port, so routes join it without a leading slash:
     * URL + "QueryChargeBackMoney" gives the base followed directly by that route. Only the three
     * older chargeback constants (tuidantijiao, tuidanqueren, tuidandetials) use it. Their newer
     * counterparts (newtuidantijiao, newtuidanqueren, newtuidandetials) live under URL_BASE. Those
     * spell "chargeback/" literally instead of using URL_middletui, so editing URL_middletui
     * changes none of them. Because URL and NEW_STORE_TEST share a host, a host change has to be
     * made in both.
     */
    public static final String URL="http://203.0.113.20:11017/";
    /**
     * Same host as URL but on a different port, also ending in "/". Only testxindianstore and
     * testhuodongmendian are built from it. Those two repeat the final routes of xindianstore and
     * huodongmendian but skip both the URL_BASE prefix and the URL_middledao segment. So moving a
     * store lookup between this base and URL_BASE changes the host, the scheme and the path depth
     * at once, not just the host. For example, "Tasting/shops" appears here directly after the
     * port, but under URL_BASE it appears after "api/createorder/".
     */
    public static final String NEW_STORE_TEST = "http://203.0.113.20:11019/";

    //    活动路径
    public static final String URL_middle="activity/";
    // 到家独有
    public static final String URL_middledao="createorder/";
    // 退款
    public static final String URL_middletui="chargeback/";



    // 总路径
    public static final String URL_BASE="https://micro.service.example/api/";

    // 替换api路径
    public static final String URL_upload=URL_BASE+"aliyunoss/aliyunoss/upload";


//    活动模块 参赛相关
    // 抽奖
    public static final String choujinag=URL_BASE+URL_middle+"draw/doDraw";
    //抽奖次数
    public static final String choujinagnumber=URL_BASE+URL_middle+"draw/toDrawPage";
    //说明
    public static final String shuoming=URL_BASE+URL_middle+"draw/getDrawShuoMing";

//    下单
    public static final String  xindianstore=URL_BASE+URL_middledao  + "Tasting/shops";
    /**
     * Resolves to NEW_STORE_TEST followed directly by "Tasting/shops", with no "createorder/"
     * segment. xindianstore ends with the same route, but it sits under URL_BASE+URL_middledao.
     * The two constants therefore differ in scheme, host, port and path prefix. The only piece
     * they share is the final "Tasting/shops". Callers that switch between them get entirely
     * separate addresses, not one server reached on two ports.
     */
    public static final String  testxindianstore=NEW_STORE_TEST  + "Tasting/shops";
    /**
     * Mirrors huodongmendian's final route "MentorServe/shops" under NEW_STORE_TEST and, like
     * testxindianstore, omits the URL_middledao segment. It and testxindianstore are the only
     * constants built on this base, so NEW_STORE_TEST can be changed without touching any other
     * endpoint. The MentorServe group has no test counterpart for jishiliebiao, so that lookup
     * always goes through URL_BASE.
     */
    public static final String  testhuodongmendian=NEW_STORE_TEST  + "MentorServe/shops";
    /**
     * Joins three parts, URL_BASE, then URL_middledao ("createorder/"), then "Tasting/serves". The
     * join is only correct because both prefixes end in "/". If either lost its trailing slash,
     * two segments would fuse, giving "apicreateorder" or "createorderTasting" in the path. The
     * "Tasting/" group under this prefix also holds xindianstore ("Tasting/shops") and xindian
     * ("Tasting/searchUnusualShopRange"). Unlike the shop lookup, this one has no counterpart on
     * NEW_STORE_TEST, so it always resolves under URL_BASE.
     */
    public static final String     xuauzeproject=URL_BASE+URL_middledao  + "Tasting/serves";
    /**
     * Resolves to URL_BASE + "createorder/" + "MentorServe/technicians", in the same MentorServe
     * group as huodongmendian. It has no counterpart on NEW_STORE_TEST. Technician lists also come
     * from Techlist and DaoshiTechlist, which sit under URL_BASE at "technician/freeTechnician/".
     * Those two skip URL_middledao, so editing URL_middledao moves this endpoint but not them.
     */
    public static final String      jishiliebiao=URL_BASE+URL_middledao  + "MentorServe/technicians";
    /**
     * Resolves to URL_BASE + "createorder/" + "MentorServe/shops", and testhuodongmendian repeats
     * the same final route on NEW_STORE_TEST. daoshi also uses the URL_middledao prefix but
     * appends "searchUnusualShop" directly, with no group segment. API_STORE ends in the same
     * "searchUnusualShop" route, but it hangs off URL_BASE_TEST at "/app/", so the two resolve to
     * separate hosts. Any change to URL_middledao moves this, daoshi and every createorder
     * endpoint together.
     */
    public static final String          huodongmendian=URL_BASE+URL_middledao  + "MentorServe/shops";
    //    订单列表
    public static final String          dindanliebiao=URL_BASE + "order/app_verify/searchIndentByUserId";
//    订单详情
    public static final String          dindandetials=URL_BASE + "order/app_verify/searchIndentByOrderNo";
//    问诊订单列表
    public static final String          liaochengorder=URL_BASE+"order/app/searchMedicalOrderListInfo";
//  新店
    public static final String          xindian=URL_BASE+URL_middledao + "Tasting/searchUnusualShopRange";
    //    退单
    public static final String              tuidan=URL_BASE_TEST+"/app/searchChargeBackInfo";
//    退单提交
    public static final String              tuidantijiao=URL + "QueryChargeBackMoney";
//    退单确认
    public static final String              tuidanqueren=URL + "addchargeback";
//    退单详情
    public static final String              tuidandetials=URL + "order";
//    9.9活动资格
    public static final String              mianjianjiujiu=URL_BASE_TEST+"/app/searchQualificationFor9Point9";
//    login
    public static final String              newlogin=URL_BASE_TEST+"/app/custom_login_July";
//    商圈
    public static final String              newmendain=URL_BASE_TEST+"/app/searchActivityMendianListByCityId_july";
//    商圈原来
public static final String              jiujiiumendain=URL_BASE_TEST+"/app/searchActivityMendianListByCityId";

//    新退单申请
    public static final String              newtuidantijiao=URL_BASE+"chargeback/QueryChargeBackMoney_july";
//    新退单详情
    public static final String              newtuidandetials=URL_BASE+"chargeback/order_july";
//    新退单确认
    public static final String              newtuidanqueren=URL_BASE+"chargeback/addchargeback_july";


//    更新用户信息
    public static final String              update_data=URL_BASE+"customer/app/update_data";
//    新人首免
    public static final String              xindain=URL_BASE_TEST+"/app_verify/newDeptActFree";

    //修改用户信息
    public static final String        orupdate=URL_BASE+"customer/android/orupdate";
    //查询是否为零
    public static final String     shifouZero=URL_BASE+"customer/app/shifouZero";


    // 电子憑證
    public static final String          giftCardPay="http://pay.service.example/BrandGiftCard/giftCardPay";
    // 会员消息已读
    public static final String          messagevip=URL_BASE_TEST+"/app_verify/searchMemberMessageReadByUserId";
    // 充值服务
    public static final String          chongzhi=URL_BASE_TEST+"/app/searchRechargeAmount";
    //    更新用户信息
    public static final String          messagesub=URL_BASE_TEST+"/update_user_msg";
//    个人头像
    public static final String          userphoto=URL_BASE_TEST+"/app/uploadUsersPhoto";
//    会员消息
    public static final String          vipxiaoxi=URL_BASE_TEST+"/app_verify/searchMemberMessageByUserId";
//    权益说明
    public static final String          quanyishuoming=URL_BASE_TEST+"/app/searchUserLevelMemo";
//    微信充值
    public static final String          wxchongzhi=URL_BASE_TEST+"/app/wxPayRecharge";
//    支付宝充值
    public static final String          zfbchongzhi=URL_BASE_TEST+"/app/aliPayRecharge";
//    会员权益主题图
    public static final String          vipquanyi=URL_BASE_TEST+"/app/searchRightsThemePic";
//    微信小程序支付
    public static final String          haolixcx=URL_BASE_TEST+"/app/swiftPassWxPayGiftParamX";
//      好礼余额支付
    public static final String          haoliyue=URL_BASE_TEST+"/app_verify/GiftIndentBalancePayment";
//    支付宝支付
    public static final String          haolizfb=URL_BASE_TEST+"/app/giftOrder_aliPay";
//    微信支付
    public static final String          haoliwx=URL_BASE_TEST+"/app/giftOrder_wxPay";
//    好礼提交订单
    public static final String          haolisubmit=URL_BASE_TEST+"/app_verify/SubmitGiftIndent";
//    充值好礼
    public static final String          rechargePay="http://pay.service.example/BrandRecharge/rechargePay";
//    好礼服务技师列表
public static final String            haoliservicejishi= URL_BASE_TEST+"/app_verify/searchGiftServiceTechnicianList";
//    好礼服务不带技师订单
public static final String            haoliservicesubmitdingdan= URL_BASE_TEST+"/app_verify/SubmitCourseOrder";
//        好礼服务余额点击支付
public static final String            haolidianjiservicedindan= URL_BASE_TEST+"/app_verify/giftOrderPayment";
//    好礼详情
    public static final String          haolidetials=URL_BASE_TEST+"/app_verify/searchGiftCardDetail";
//    请求接口主题图
public static final String          haoliaTheme=URL_BASE_TEST+"/app/searchGiftThemePic";
//    请求接口轮播图
public static final String          haoliaBanner=URL_BASE_TEST+"/app/searchGiftRollingPicture";
//    请求接口海报
public static final String          haoliahorizpic=URL_BASE_TEST+"/app/searchGiftCardPic";
//    请求好礼服务
public static final String          haoliaservice=URL_BASE_TEST+"/app/searchGiftService";
//    好礼电子；兑换券
public static final String          haoliavipcard=URL_BASE_TEST+"/app_verify/searchGiftCardBag";
//    订单支付
public static final String          wechat="http://pay.service.example/brandPay/orderPay";
//消息提醒
public static final String           searchPromptList=URL_BASE_TEST+"/app/searchPromptList";
//到家问诊
public static final String          HealthBulidOrder=URL_BASE_TEST+"/app_verify/customSubmitOrder";
    //    任性预约输入提交按钮
    public static final String          SubmitIndentxuqiu=URL_BASE_TEST+"/app/SubmitIndentxuqiu";
//    充值金额
    public static final String          RECHARGE=URL_BASE_TEST+"/app/searchUserRechargeAmount";
//    充值赠礼提醒
    public static final String          RECHARGE_REMINDER=URL_BASE_TEST+"/app/searchRechargeSendGift";
//    新版本自动登录新参数登录自动登录新参数
    public static final String          NEW_AUTOMATIC_LANDING=URL_BASE_TEST+"/app/userLoginAuto_july";
//门店
    public static final String           daoshi=URL_BASE+URL_middledao+"searchUnusualShop";
    //空闲技师列表
    public static final String           Techlist=URL_BASE+"technician/freeTechnician/getFreeTechnicianList";
    //导师空闲技师列表
    public static final String           DaoshiTechlist=URL_BASE+"technician/freeTechnician/getTutorFreeTechnicianList";
//个人信息加密
    public static final String           customtel_xieyi=URL_BASE_TEST+"/app/customtel_xieyi";
    //个人信息加密 首页的
    public static final String           customtel_xieyi_shouye=URL_BASE_TEST+"/app/customtel_xieyi_shouye";
    // 个人信息加密首页 保存的
    public static final String           customtel_xieyi_shouyebaocun=URL_BASE_TEST+"/app/customtel_xieyi_shouyebaocun";
//     免责声明
    public static final String               return_xieyi =URL_BASE_TEST+"/app/return_xieyi";

// 会员日支付
public static final String               memberDayPay  ="http://pay.service.example/brandPay/memberDayPay";

// 客户需求
    public static final String               customer_xuqiu =URL_BASE_TEST+"/app/customer_xuqiu";

//查询用户信息
    public static final String  search_user_msg=URL_BASE_TEST+"/search_user_msg";

//申请退款
public static final String  sqtuikuang= URL_BASE_TEST+"/app/submitRefund";

//分享优惠券给好友
public static final String  ShareCouponToFriend= URL_BASE_TEST+"/app/shareCouponToFriend";
//问诊次数
public static final String  SearchHealthTimes= URL_BASE_TEST+"/app/doSearchHealthTimes";
//问诊技师空闲数
public static final String  SearchHealthTechnicianFreeNum= URL_BASE_TEST+"/app/searchHealthTechnicianFreeNum";
//提交退单
public static final String  submittuidan= URL_BASE_TEST+"/app/submitChargeBack";

  //登录
  public static final String   API_LOGIN =URL_BASE_TEST+"/app/userLoginBySms";

  //注册
  public static final String   API_REGISTER =URL_BASE_TEST+"/app/userRegisterNew";

  //获取验证码（注册流程）
  public static final String   API_GET_VALIDATIONCODE = URL_BASE_TEST+"/app/sendVerifyMsgNew";

  //重置密码
  public static final String API_RESET_PWD =URL_BASE_TEST+"/app/forgetPasswordNew";

  //修改密码
  public static final String API_CHANGE_PWD =URL_BASE_TEST+"/app/changePasswordNew";

  //获取预付卡信息 查询用户预付卡金额
  public static final String API_BANLANCE_AND_SCORE =URL_BASE_TEST+"/app_verify/searchAccountInfoByUserId";

  //获取消费记录
  public static final String API_CONSUMPTION =URL_BASE_TEST+"/app_verify/searchUserAccountByUserId";

   //获取充值记录
  public static final String API_CONSUMPTION_CHARGE =URL_BASE_TEST+"/app_verify/searchUserRecordByUserId";

  //支付宝余额充值提交交易请求获取支付宝参数
  public static final String API_SUBMIT_ALIPAY_CHARGE =URL_BASE_TEST+"/app/submitAlipayChongzhiCoordinateParam";

  //微信余额充值提交交易请求
  public static final String API_SUBMIT_WECHATPAY_CHARGE =URL_BASE_TEST+"/app/tencentAppPayChongzhiCoordinateParam";

  //获取支付宝支付参数
  public static final String API_ALIPY =URL_BASE_TEST+"/app/AlipayParam";
  //获取支付宝支付参数新
  public static final String API_ALIPY_NEW =URL_BASE_TEST+"/app/submitAlipayParam";

  //微信支付接口
  public static final String API_WECHAT_NEW =URL_BASE_TEST+"/app/tencentAppPayParam";

  //余额支付
  public static final String API_PAYMENT_BY_BALANCE =URL_BASE_TEST+"/app_verify/orderByBalance";
  //余额支付
  public static final String NEW_PAYMENT_BY_BALANCE=URL_BASE_TEST+"/app_verify/orderByBalance_july";

  //微信支付接口
  public static final String API_WECHAT =URL_BASE_TEST+"/app/tencentWechatPayParam";

  //当前版本号
  public static final String APP_VERSIN = "3.40";

  //检测是否有新版本
  public static final String API_CHECK_UPDATE ="https://admin.service.example/version/checknew?platform=android&cur_version="+ Urls.APP_VERSIN +"&app_type=client";

  //获取我的预约
  public static final String API_MY_ORDER = URL_BASE_TEST+"/app_verify/searchIndentByUserId";
  //获取所有城市
  public static final String API_ALL_CITIES= URL_BASE_TEST+"/app/searchGaodeCity";
  //获取所有的门店
  public static final String API_ALL_STORES = URL_BASE_TEST+"/app/searchMendianListByCityId";
//新门店 获取所有的门店
  public static final String NEW_ALL_STORES = URL_BASE_TEST+"/app/searchMendianListByCityId_july";
//新 收藏的在搜索附近的门店中的
  public static final String NEW_SEARCHLIKESHOP = URL_BASE_TEST+"/app/searchTheStore_july";

//新 按优惠劵搜索适用门店
  public static final String NEW_SearchShopByCoupon = URL_BASE_TEST+"/app/searchShopByCoupon_july";
  // 优惠券
  public static final String UserIdCoupon = URL_BASE_TEST+"/app/searchUserIdCoupon_July";
//收藏的在搜索附近的门店中的
  public static final String API_SEARCHLIKESHOP = URL_BASE_TEST+"/app/searchTheStore";
  //获取定制店列表
  public static final String API_SEARCHCUSTOMACTIVITYSHOP = URL_BASE_TEST+"/app/searchCustomShop";
  //获取定制店列表1
  public static final String NEW_SEARCHCUSTOMACTIVITYSHOP = URL_BASE_TEST+"/app/searchCustomShop_july";
  //分享好礼给好友
  public static final String API_SAVESHARESTATE = URL_BASE_TEST+"/app/shareGiftToFriend";
  //获取活动店列表
  public static final String  API_TREATMENT_STORES = URL_BASE_TEST+"/app/searchHealthActivityShop";

  //获取活动店列表新的
  public static final String NEW_TREATMENT_STORES = URL_BASE_TEST+"/app/searchHealthActivityShop_july";

  //获取推荐门店列表
  public static final String  API_STORE = URL_BASE_TEST+"/app/searchUnusualShop";

  //获取门店类型接口
  public static final String API_MendianListByType=URL_BASE_TEST+"/app/searchMendianListByType";
  // 获取广告图片
  public static final String  API_ADVERTISEMENT_PIC =URL_BASE_TEST+"/app/searchAdPicture";
  //服务项目code接口
  public static final String FUWUXIANGMU=URL_BASE_TEST+"/app/searchServiceItemByCode";
  //广告接口
  public static final String GUANGGAO=URL_BASE_TEST+"/app/searchCpm";

  //按优惠劵接口搜索适用门店
  public static final String API_SearchShopByCoupon=URL_BASE_TEST+"/app/searchShopByCoupon";

  //获取我的优惠劵
  public static final String API_MY_COUPONS=URL_BASE_TEST+"/app_verify/searchCouponByUserId";
  //我的优惠券
  public static final String API_MY_COUPONSNEW=URL_BASE_TEST+"/app_verify/searchUserIdCoupon";
  //我的优惠券
  public static final String New_MY_COUPONS=URL_BASE_TEST+"/app_verify/searchCouponByUserId_july";

  //获取我的技师列表
  public static final String API_MY_TECHNICIAN=URL_BASE_TEST+"/app_verify/searchCollectionJishiByUserId";
  //礼卡列表
  public static final String API_SHARE_SEARCH=URL_BASE_TEST+"/app/searchGiftCardList";


  //校验优惠劵
  public static final String  API_COUPON_VALIDATE=URL_BASE_TEST+"/app_verify/checkCouponByCouponNo";
  //自动登录
  public static final String  API_AUTOMATIC_LANDING=URL_BASE_TEST+"/app/userLoginAuto";
  //下服务项目订单
  public static final String   API_CREATETREATMENTORDER=URL_BASE_TEST+"/app_verify/SubmitCourseOrder";
  //门店技师列表及筛选
  public static final String   API_TECHNICIAN_LIST325=URL_BASE_TEST+"/app_verify/searchTechnicianList";
  //处方单更换技师列表
  public static final String   API_UPDATETECH_PROCESS=URL_BASE_TEST+"/app/searchTechnicianListMedicalChange";
  //门店没有的项目服务
  public static final String  API_NoServiceIdSubmit=URL_BASE_TEST+"/app_verify/customSubmitOrderIndent";
  //门店没有的项目服务技师列表
  public static final String  API_SearchTechnicianListNoServiceId=URL_BASE_TEST+"/app_verify/searchTechnicianListNoServiceId";

  //门店技师详情
  public static final String   API_TECHNICIAN_DETAIL=URL_BASE_TEST+"/app/searchTechnicianDetail";
  //按编码查询服务项目
  public static final String   API_SERVICEONE=URL_BASE_TEST+"/app/searchServcieProjectByCode";
  //服务项目
  public static final String   API_SERVICEITEMINFO=URL_BASE_TEST+"/app/searchBrandServiceItemDetail";
  //查询订单
  public static final String   API_ORDER_INFO=URL_BASE_TEST+"/app_verify/searchIndentByOrderNo";
  //取消订单
  public static final String   API_CANCLORDER=URL_BASE_TEST+"/app_verify/cancelOrderByOrderNo";
  //活动余额支付
  public static final String   API_ACTICITY_PAYMENT_BY_BALANCE=URL_BASE_TEST+"/app_verify/activityPaymentByBalance";
  //会员规则
  public static final String   API_MEMBER_RULE=URL_BASE_TEST+"/app/doGetMemberRules";
  //分享背景图
  public static final String   API_SHAREBG=URL_BASE_TEST+"/app/getAdvertPics";
  //问诊单子的支付宝支付
  public static final String   API_MEDICAL_ALIPY=URL_BASE_TEST+"/app/submitMedicalAlipayParam";
  //处方单支付
  public static final String   API_PROCESS_PAY=URL_BASE_TEST+"/app_verify/medicalOrderPayment";
  //处方单的微信支付
  public static final String   API_PROCESSWECHAT=URL_BASE_TEST+"/app/wechatPayMedicalParam";
  //处方单余额支付
  public static final String   API_PAYMENTMEDICALORDERBYBALANCE=URL_BASE_TEST+"/app_verify/paymentMedicalOrderByBalanceNewEdition";
//登录验证码
  public static final String   API_LOGIN_VERIFICATION_CODE =URL_BASE_TEST+"/app/sendVerifyMsgLoginEncrypt";
  //查询可开票订单
  public static final String   API_SEARCHINDENTINVOICEBYUSERID =URL_BASE_TEST+"/app_verify/searchIndentInvoiceByUserId";
  //提交电子发票
  public static final String   API_SUBMITRECEIPT =URL_BASE_TEST+"/app/electronicInvoice";
  //查询电子发票
  public static final String   API_RECEIPT_CONTEXT =URL_BASE_TEST+"/app/searchElectronicInvoice";

  //查询分享好礼
  public static final String   API_SEARCHSHAREGIFT =URL_BASE_TEST+"/app_verify/searchShareGift";
  //提交订单
  public static final String   SUBMIT_ORDER325 =URL_BASE_TEST+"/app_verify/SubmitOrder";
  //点击出来的技师列表
  public static final String   CourseOfTreatmentorder_LIST325 =URL_BASE_TEST+"/app_verify/searchCourseTechnicianList";
  //取消服务
  public static final String  API_CANCELSINGLEORDER325 =URL_BASE_TEST+"/app_verify/cancelOrderByOrderUid";
  //处方单详情
  public static final String   API_SEARCHMEDICALORDERINFO =URL_BASE_TEST+"/app/searchNewEditionMedicalOrderInfo";
  //处方单列表
  public static final String   API_SEARCHMEDICALORDER =URL_BASE_TEST+"/app/searchMedicalOrderListInfo";
  //处方单提交
  public static final String   API_SUBMITMEDICALINDENT =URL_BASE_TEST+"/app/SubmitNewEditionMedicalIndent";
  //更换技师提交订单
  public static final String   MEDICAL_SubmitIndent =URL_BASE_TEST+"/app_verify/medicalChangeTechnicianSubmitIndent";
  //分享好礼服务详情
  public static final String   API_SHAREGIFTDETAILS =URL_BASE_TEST+"/app/searchShareGiftDetails";
  //分享好礼余额支付
  public static final String   API_SHAREORDERBYBALANCE =URL_BASE_TEST+"/app_verify/paymentGiftOrderByBalance";
  //分享好礼微信支付
  public static final String   API_SHAREWEVCHATPAY =URL_BASE_TEST+"/app/wechatPayGiftParam";
  //分享好礼支付宝支付
  public static final String   API_SHARE_ALIPY =URL_BASE_TEST+"/app/submitGiftAlipayParam";

  //查询评价
  public static final String    API_SEARCHCOMMENT= URL_BASE_TEST+"/app_verify/searchCommentPromise";
  //提交评价
  public static final String    API_SUBMITCOMMENT= URL_BASE_TEST+"/app/submitCommentByOrderUid";
    //取消收藏
    public static final String   API_CANCEL_COLLECT=URL_BASE_TEST+"/app_verify/collectionTechnician";
    //会员消息列表
    public static final String   API_MESSAGE_LIST=URL_BASE_TEST+"/app_verify/searchMemberMessageByUserId";
    //技师评价详情
     public static final String  API_APPRAISEINFO=  URL_BASE_TEST+ "/app_verify/searchTechniciansCommentDetailByOrderNo";
    //公司信息
    public static final String  API_ABOUT_INFO=  URL_BASE_TEST+ "/app/doCompanyInfo";
    //关于我们
    public static final String  API_LINK_US=  URL_BASE_TEST+ "/app/doGetAboutUs";
    // 异常日志
    public static final String  API_ERROR=  "http://203.0.113.10:8080/brand-app-0.0.1-SNAPSHOT/mailController/mailcon";

}
