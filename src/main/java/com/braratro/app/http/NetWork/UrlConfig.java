/*
 * Gathers the server endpoint addresses the app calls as public static final strings, grouped by
 * business area. Almost every entry is BASE_URL followed by a controller path, so changing
 * BASE_URL moves them all together. The three InterView entries are the exception: they carry
 * their own absolute address and ignore BASE_URL. All of these are compile-time constant
 * expressions, so Java inlines their values into the classes that read them, and those classes
 * must be recompiled after any change here. Some names share a path: STOREINFO and Search_Store
 * are the same string.
 */
package com.braratro.app.http.NetWork;

/**
 * Used only through its static fields, as in UrlConfig.LOGIN, so no instance is needed.
 */
public class UrlConfig {

	 /**
	  * Must keep its trailing slash, because every path below is appended with no separator. For
	  * example, LOGIN becomes this value followed by ApploginController/login. Dropping the slash
	  * would join the last segment and the controller name into one invalid segment.
	  */
	 public static  final String BASE_URL="http://203.0.113.10:8080/demo-app-0.0.1-SNAPSHOT/";
	
	//活动申请
	//活动申报详情
	public static final String Activity_Info=BASE_URL +"marketActivityApplyController/marketActivityApply_sel";
	//活动申报提交
	public static final String Activity_Save=BASE_URL +"marketActivityApplyController/marketActivityApply_save";
	//活动批阅
	public static final String Activity_Shenhe=BASE_URL +"marketActivityApplyController/marketActivityApply_audit";
	//获得厨艺师code
	public static final String CodeGetName=BASE_URL +"marketActivityApplyController/getTechnicianData";
	//活动申报获取厨艺师
	public static final String Activity_culinarian_sel=BASE_URL +"marketActivityApplyController/culinarian_sel";
	//活动申报获取优惠类型
    public static final String Activity_Courtesy_type=BASE_URL +"marketActivityApplyController/hlk_type";
	//活动成果保存
	public static final String Activity_chengguo_save=BASE_URL +"marketActivityApplyController/bnMarketActivityInspection_save";

    //申报获取活动类型
    public static final String GetActivity_Type=BASE_URL +"marketActivityApplyController/activity_type";
	
    //客户满意度提交
    public static final String CallCenter_survey_Submit=BASE_URL +"marketActivityApplyController/marketActivityFeedback_save";
    //客户满意度详情
    public static final String CallCenter_survey=BASE_URL +"marketActivityApplyController/marketActivityFeedback_sel";
    
    //现下派券
    public static final String XianXiaPaiQuan_save=BASE_URL +"marketActivityApplyController/addPayCouponData";
    //现下派券历史
    public static final String XianXiaPaiQuan_JiLu=BASE_URL +"marketActivityApplyController/getPayCouponData";
	
	/********************************** 开店流程   ***********************************/
	//开发申请 提交
	public static final String DEVELOPAPPLY_SUBMIT=BASE_URL +"applicationController/addinformations";
	//开发申请 列表
	public static final String DEVELOPAPPLYTYPELIST=BASE_URL +"applicationController/informations";
	//开发申请 详情
	public static final String DEVELOPAPPLY_INFO=BASE_URL +"applicationController/getDemanddevelopmentDetails";
	//离店申请 初始化
	public static final String LeaveApply_INIT=BASE_URL +"applicationController/leaveLeavepage";
	//离店申请 提交
	public static final String LeaveApply_SUBMIT=BASE_URL +"applicationController/addleaveonbusinesstrip";
	//离店申请 详情
	public static final String LeaveApply_INFO=BASE_URL +"applicationController/getleaveonbusinesstripdetailed";
	//通知函写 初始化
	public static final String NoticeWriting_INIT=BASE_URL +"applicationController/sendamessageapplication";
	//通知函写 提交
	public static final String NoticeWriting_SUBMIT=BASE_URL +"applicationController/addsendamessageapplication";
	//通知函写 详情
	public static final String NoticeWriting_INFO=BASE_URL +"applicationController/getsendamessageDetails";
	//图纸申请 初始化
	public static final String DrawingApply_INIT=BASE_URL +"applicationController/getCADdesignPage";
	//图纸申请 提交
	public static final String DrawingApply_SUBMIT=BASE_URL +"applicationController/addCADdesign";
	//图纸申请 获取门店
	public static final String DrawingApply_Store=BASE_URL +"applicationController/selectstore";
	//图纸申请 详情
	public static final String DrawingApply_INFO=BASE_URL +"applicationController/getCADDetails";
	//资产更改 初始化
	public static final String Entry=BASE_URL +"applicationController/getCorrectapplicationPage";
	//资产更改 提交
	public static final String EntryApply_SUBMIT=BASE_URL +"applicationController/addCorrectapplication";
	//资产更改 详情
	public static final String EntryApply_INFO=BASE_URL +"applicationController/getCorrectlizhidatePage";
	//项目申请 提交
	public static final String PROJECTAPPLY_SUBMIT=BASE_URL +"applicationController/addApplication";
	//项目申请 详情
	public static final String PROJECTAPPLY_INFO=BASE_URL +"applicationController/getApplicationdata";
	//VI申请 提交
	public static final String ViUiDesign_SUBMIT=BASE_URL +"applicationController/addVIUIdesign";
	//VI申请 详情
	public static final String ViUiDesign_INFO=BASE_URL +"applicationController/getVIUIdesignDetails";
	//VI申请 初始化
	public static final String ViUiDesign_INIT=BASE_URL +"applicationController/getVIUIdesignPage";	
	//设计费用跟数提交
	public static final String VIUISHEJIFEIYONG=BASE_URL +"applicationController/designeruploadpictures";
	//设计最后的金额跟份数
	public static final String VIUISHEJIFEIYONGGESHU=BASE_URL +"applicationController/designquantity";
	// VI设计审批
	public static final String ViUiDesign_APPROVAL=BASE_URL +"applicationController/approvalAuthor";
	//VI验收初始化
	public static final String ViUiDesign_RECEIVING= BASE_URL + "applicationController/yanshou";
	//微信状态
	public static final String Wechat_Status= BASE_URL + "WeChatPayStatus/select";
	//修改头像
	public static final String ICON_UP= BASE_URL + "PictureUploadController/headPortrait";
	/*****************************  订单明细 ************************************/
	//订单明细
	public static final String Store_Order= BASE_URL + "StoreController/sel_all_order";
	//订单明细-详情
	public static final String Store_Order_Details= BASE_URL + "StoreController/sel_order_detail";
	
	
	/************************** 上拍流程 ****************************************/
	//上拍申请 提交
	public static final String ShootSUBMIT=BASE_URL +"clipShootingController/addClipShootingData";
	//上拍申请 详情
	public static final String ShootDetails=BASE_URL +"clipShootingController/getClipShootingData";
	//上拍申请 批阅
	public static final String ShootHandling_Auditing=BASE_URL +"clipShootingController/auditShootingClip";
	//上拍申请 完成
	public static final String ShootHandling_WanCheng=BASE_URL +"clipShootingController/clipShootingCarryOut";
	//上拍申请 验收
	public static final String ShootHandling_YanShou=BASE_URL +"clipShootingController/clipShootingAcceptance";
	//获得所属团队
	public static final String Affiliatedteam=BASE_URL +"clipShootingController/getAffiliatedteam";
	
	
	/*****************************  公用  ． 和审批流程 ************************************/
	//待办事项
	public static final String PENDINGTASK=BASE_URL + "todoitemsController/getTodoitemsdata";
	//负充批阅详情
	public static final String PENDINGTASK_INFO=BASE_URL +"complaintsController/getnegativechargepage";
	//负充批阅提交
	public static final String PENDINGTASK_INFO_SUBMIT=BASE_URL + "complaintsController/negativechargeshenpi";
	//文件上传
	public static final String FILE_UP=BASE_URL + "applicationController/Uploadfile";


	/********************************** 设计管理   ***********************************/
	//文件处理提交
	public static final String DocumentHandling_Submit=BASE_URL +"documentController/adddocument";
	//文件处理详情
	public static final String DocumentHandling_Info=BASE_URL +"documentController/getdocumentDetails";
	//文件处理审批
	public static final String DocumentHandling_Auditing=BASE_URL +"documentController/approvalcertificate";
	//文件处理列表
	public static final String DocumentHandling_Init=BASE_URL +"documentController/getdocumentpage";
	//文件生产费用   审批
	public static final String DocumentHandling_CostGeneration_Auditing=BASE_URL +"documentController/productionfees";
	//文件生产费用   验收
	public static final String DocumentHandling_CostGeneration_AcceptanceCheck=BASE_URL +"documentController/yanshouren";
	//完善文件审批 
	public static final String ZCBLSAVE=BASE_URL +"documentController/addPerfectInformation";
	
	
	/********************************** 维修管理   ***********************************/
	//资产维修初始化
	public static final String AssetRevision_INIT= BASE_URL + "assetsController/getRepairentryPage";
	//资产维修申请
	public static final String AssetRevision_SUBMIT= BASE_URL + "assetsController/repair";
	//资产维修列表
	public static final String AssetRevision_LIST= BASE_URL + "assetsController/torepairlistpage";
	//资产维修详情
	public static final String AssetRevision_INFO= BASE_URL + "assetsController/torepair";
	//资产维修同意
	public static final String AssetRevision_OK= BASE_URL + "assetsController/toExamineRepair";
	//维修验收
	public static final String AssetRevision_YANSHOU= BASE_URL + "assetsController/acceptanceRepair";
	//维修检查类型
	public static final String AssetRevision_WYXH= BASE_URL + "assetsController/storeCheckApp";
	//申请维修资产查询
	public static final String AssetRevision_QUERY= BASE_URL + "assetsController/likeSearchAsset";
	/********************************** 人事管理   ***********************************/
	//获取用户列表
	public static final String USER_LIST= BASE_URL + "deptController/findDept";
	//获取组织架构
	public static final String CenterAndDept= BASE_URL + "reimburseController/getCentralDepartment";
	//人员列表搜索
	public static final String USERSEARCH= BASE_URL + "userController/searchemployees";
	/********************************** 排班管理   ***********************************/
	//通过员工id获取员工的编码
	public static final String SchedulingEntry_QUERY= BASE_URL + "scheduleEntryController/getscheduleCode";
	//排班录入
	public static final String SchedulingEntry_SUBMIT= BASE_URL + "scheduleEntryController/addSchedule";
	//排版详情
	public static final String SchedulingEntry_INFO= BASE_URL + "scheduleEntryController/typesettingtf";
	//排班/调休申请
	public static final String SchedulingEntry_LIST= BASE_URL + "scheduleEntryController/scheduleauditlist";
	//审核
	public static final String Scheduling_Approval= BASE_URL + "scheduleEntryController/doShenhe";
	//排班详情
	public static final String Scheduling_INFO= BASE_URL + "scheduleEntryController/searchPaibanShenheDetailForWaiting";
	//多门店排班查询
	public static final String AddStore_TECH= BASE_URL + "scheduleEntryController/selectmultistoreSchedule";
	//准备添加门店搜索
	public static final String AddStoreSelectStore= BASE_URL + "scheduleEntryController/searchStore";
	//提交准备添加门店 排班
	public static final String AddStore_SUBMIT= BASE_URL + "scheduleEntryController/addmultistoreSchedulezeng";
	//提交准备删除门店 排班
	public static final String DeleteStore_SUBMIT= BASE_URL + "scheduleEntryController/deletemultistoreSchedule";
	/********************************** 投诉处理   ***********************************/
	//负充申请
	public static final String FUCHONGSHENQINGINIT=BASE_URL +"complaintsController/getnegativechargePage";
	//负充申请详情
	public static final String FUCHONGSHENQING_INFO=BASE_URL +"complaintsController/getcodedata";
	//负充申请提交
	public static final String FUCHONGSHENQING_SUBMIT=BASE_URL +"complaintsController/addnegativecharge";
	//投诉提交
	public static final String Complaint_SUBMIT=BASE_URL +"complaintsController/addComplaints";
	//投诉详情
	public static final String Complaint_INFO=BASE_URL +"complaintsController/getComplaintsDetails";
	//投诉初始化
	public static final String Complaint_INIT=BASE_URL +"complaintsController/getComplaintsPage";
	//投诉批阅
	public static final String Complaint_APPROVALRESYULT=BASE_URL +"complaintsController/approvalAuthor";
	//投诉获取订单号
	public static final String Complaint_NUMBER=BASE_URL +"complaintsController/getCodenumberdata";
	
	/********************************** 商城管理  *************************************/
	//商品赠卡申请
	public static final String GoodGiftCardApplication_Init=BASE_URL +"giftsController/getGiftCardApplication";
	//商品赠卡申请提交
	public static final String GoodGiftCardApplication_Submit=BASE_URL +"giftsController/addGiftCardApplication";
	//商品赠卡申请详情
	public static final String GoodGiftCardApplication_Detail=BASE_URL +"giftsController/getGiftCardDetails";
	//商品赠卡申请审批
	public static final String GoodGiftCardApplication_Auditing=BASE_URL +"giftsController/approvalGiftCard";
	//商品赠卡出售
	public static final String GoodGiftCardSell_Init=BASE_URL +"giftCardsSaleController/gethlksellpage";
	//商品赠卡出售提交
	public static final String GoodGiftCardSell_Submit=BASE_URL +"giftCardsSaleController/addhlksellp";
	//商品赠卡出售详情
	public static final String GoodGiftCardSell_Detail=BASE_URL +"giftCardsSaleController/getgiftCardsDetails";
	//商品赠卡出售审批
	public static final String GoodGiftCardSell_Auditing=BASE_URL +"giftCardsSaleController/approvalgiftCards";
	
	/********************************** 休假管理   ***********************************/
	//休假录入提交
	public static final String FurloughEntry_SUBMIT= BASE_URL + "scheduleEntryController/vacationLeaveentry";
	//休假类型
	public static final String FurloughEntry_TYPE= BASE_URL + "scheduleEntryController/getvacationtype";
	// 休假／离店详情
	public static final String FurloughEntryList_INFO= BASE_URL + "scheduleEntryController/searchHolidayDetailForWaiting";
	//休假列表
	public static final String FurloughEntryList_LIST= BASE_URL + "scheduleEntryController/searchHolidayForWaiting";
	//休假审批
	public static final String FurloughEntryList_Approval= BASE_URL + "scheduleEntryController/doHolidayAudit";
	//考勤打卡提交
	public static final String SaveAttendanceInfo= BASE_URL + "timeSheetController/addattendancepunch";
	//考勤记录
	public static final String AttendanceInfo= BASE_URL + "timeSheetController/getattendancepunch";
	//考勤记录修改
	public static final String UpdateAttendanceInfo= BASE_URL + "timeSheetController/updatePunch";
	
	
	/********************************** 经理下门店   ***********************************/
	//资产初始化
	public static final String AssetSupervisorInfo= BASE_URL + "assetSupervisorVisitShopController/getAssetSupervisorVisitShop";
	//资产审核
	public static final String AssetSupervisor_Auditing= BASE_URL + "assetSupervisorVisitShopController/auditassetsinspectionshop";
	//资产提交
	public static final String AssetSupervisorSubmit= BASE_URL + "assetSupervisorVisitShopController/addAssetSupervisorVisitShop";

	
	/********************************** 版本更新   ***********************************/
	//版本更新验证
	public static final String API_CHECK_UPDATE = BASE_URL+"versionController/version";
	//请求验证码
	public static final String GET_VERIFY_CODE=BASE_URL+"VerificationCodeController/verificationCode_sel";
	//用户登陆接口
	public static final String LOGIN = BASE_URL+"ApploginController/login";
	
	/**
	 * 信息列表、详情、提交
	 */
	public static final String InterView_List= "http://203.0.113.20/sample-study-app/getInformationList";
	/**
	 * Like InterView_List and InterView_Submit, this is a full address on its own host rather than
	 * a BASE_URL path, so changing BASE_URL leaves all three unchanged.
	 */
	public static final String InterView_Info= "http://203.0.113.20/sample-study-app/getInformationDetails";
	/**
	 * Completes the list, details and submit trio on that separate host. The submit action maps to
	 * the updateInformation path, not to an add or save path as most submit endpoints in this
	 * class do.
	 */
	public static final String InterView_Submit= "http://203.0.113.20/sample-study-app/updateInformation";
	
	/**
	 * 提交详细报错信息
	 */
	public static final String ERROR = BASE_URL+"mailController/mailcon";
	/**
	 * 各部门列表
	 */
	public static final String STORE_LIST= BASE_URL + "deptController/findbumen";
	/**
	 * 门店资料
	 */
	public static final String STOREINFO= BASE_URL + "deptController/searchdepartment";
	/**
	 * 门店搜索
	 */
	public static final String Search_Store= BASE_URL + "deptController/searchdepartment";
	/**
	 * 报销 银行列表
	 */
	public static final String BACKINFO= BASE_URL + "reimburseController/searchBankPage";
	/**
	 * 银行收银报表
	 */
	public static final String BACKREPORT=BASE_URL + "ReportController/bankCollectSilverReport";

	/**
	 * 报销
	 */
	//报销科目查询
	public static final String ReimbursementKeMu_QUERY= BASE_URL + "reimburseController/likeSearchSubject";
	//报销列表
	public static final String Reimbursement_LIST= BASE_URL + "reimburseController/reimbursementauditList";
	//报销详情
	public static final String Reimbursement_INFO= BASE_URL + "reimburseController/getreimburseDeteilaudit";
	//报销申请
	public static final String Reimbursement_SUBMIT= BASE_URL + "reimburseController/reimburseDetailsave";
	//审核保存
	public static final String Reimbursement_SHENHE= BASE_URL + "reimburseController/reimburseDeteilupdate";
	
}
