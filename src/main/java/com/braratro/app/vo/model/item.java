package com.braratro.app.vo.model;

/**
 * 订单里的一项服务（QiyehuliModel.list）。
 */
public class item {
    /** 服务项目 */
    public String serviceItem;
    /** 技师 */
    public String name;
    public String price;
    public String arriveTime;
}
