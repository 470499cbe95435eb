package com.braratro.app.vo.model;

/**
 * 选中卡的详情字对象
 */

public class ShareRecordInfoModel_Item {
    public String detailName;// 卡片名称
    /**
     * detailNum is an int, so a missing count reads as 0.
     */
    public int detailNum;// 剩余数量
    public String detailMoney;// 单个卡片的总价值
}
