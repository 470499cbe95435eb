/*
 * Holds one share record as strings, except userTimes and giftType, which are Integer objects and
 * so stay null rather than 0 until set.
 */
package com.braratro.app.vo.model;

public class MyShareModelitem {

    public String shareStatus;
    public String giftName;
    public String time;
    public String serviceCode;
    public String cardImg;
    public String orderNo;
    public Integer userTimes;
    public Integer giftType;
    public String isShare;
}
