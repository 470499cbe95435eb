package com.braratro.app.vo.model;

/**
 * 申请退款页的一条订单。
 */
public class TuiDan {
    public String orderNoUid;
    public String techPic;
    public String techName;
    /** 服务时长（分钟） */
    public String serviceMinutes;
    public String deptName;
    public String serviceName;
    public String serviceTime;
    public String serviceStatus;
}
