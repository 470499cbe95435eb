package com.braratro.app.vo.model;

/**
 * 我的充值和消费类
 */
public class ConsumptionCharge {
    public String type;//类型
    public String time;//时间
    public String num;//数字
    public String recordType;//显示记录类型
    /**
     * recordCode is an int; values outside 1 to 3 are not rejected here.
     */
    public int recordCode;//类型的数字表示 1充值 2服务付款3其他
}
