/*
 * Extends BaseModel with order and service summary strings, an int mateScore that defaults to 0,
 * and list, a list of TechnicianListInfo entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 技师评价列表实体类
 */

public class TechnicianList extends BaseModel{
    public int mateScore;//符合程度星级

    public String time;//服务日期
    public String  serviceDuration;//服务时长
    public String  amount;//补差价金额
    public String prompt;// 提示语

    public String  peckGift;//服务所得礼品

    public String present;

    public String  actAmount;
    public String  totalPrice;
    public String orderNo;

    public String serviceCode;//服务编码
    public String serviceName;//服务名称
    public String arrivalTime;//到达时间

    public ArrayList<TechnicianListInfo> list;//列表


}
