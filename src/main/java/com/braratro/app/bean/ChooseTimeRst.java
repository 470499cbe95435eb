/*
 * Read-only holder of one day's begin time, end time and an optional notice, with getters only.
 */
package com.braratro.app.bean;

/**
 * 门店某天的营业时间；msg 是当天的提示（可空）。
 */
public class ChooseTimeRst {
    private String beginTime;
    private String endTime;
    private String msg;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMsg() {
        return msg;
    }
}
