package com.braratro.app.vo.model;

/**
 * floatPrice already includes its plus or minus sign, per the field notes.
 */
public class ItegralMonthInfo {
/*
    "detail":"详细内容", //签到赠送10个积分
    "floatPrice":"浮动金额",  //带上加减号
    "month":"月",
    "time":"日期",
*/
    public String detail;
    public String floatPrice;
    public String month;
    public String time;
}
