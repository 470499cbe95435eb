package com.braratro.app.vo.model;

public class ShareInfoModel_Item {
//          "orderNo"领取人的订单号 非需要 共享
//			"cardImg":卡片的图片,
//			"isShare" :是否分享(1:可以分享   0: 不可以 分享)
//			"giftName":卡片的名称,
//			"isReceive":是否领取(1:领取    0 : 未领取)
//			"time":卡片时间
    //3.33 [领取人手机号码:loginName] 已经领取所有的卡
    //11.31 等你领取所有卡
    //00.00 24小时未领取会退回

    public String shareStatus;//是否已经领取所有
    /**
     * The flags below are strings such as "1" and "0", not booleans.
     */
    public String orderNo; //领取人的订单号 非需要 共享
    public String cardImg;//卡片的图片
    public String isShare;//是否分享
    public String giftName;//卡片的名称
    public String isReceive;//是否领取
    public String time;

}
