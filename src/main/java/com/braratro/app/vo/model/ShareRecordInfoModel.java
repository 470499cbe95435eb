package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 送卡记录详细信息
 *
 */

public class ShareRecordInfoModel extends BaseModel{

    public String totalMoney;// 礼品的总价值
    public String cardName;//送出的卡名称
    public String cardImg;// 礼品卡图片
    /**
     * isReceive and shareStatus use different code sets: here 1 means received, while shareStatus
     * uses 1 and 2.
     */
    public String isReceive;//是否领取  1:表示  领取
    public String status;// 0 等会 领取啊    1:表示已经付款

    public String [] cardBlessList;
    public String giftTimes;// 服务次数
    public ArrayList<ShareRecordInfoModel_Item> params;// 卡片祝福的
    // 页面
    public String content;// 底部中间显示的时间
    public   String shareStatus;//1 	未领取   2 已被领取

    public  String bless;//送出证的赠言

}
