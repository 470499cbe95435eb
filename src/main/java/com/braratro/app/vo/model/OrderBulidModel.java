/*
 * Adds a list of Info entries and order-level totals to BaseModel; success is a primitive boolean,
 * so it reads false when not set.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class OrderBulidModel extends BaseModel {

    public ArrayList<Info> infos;
    public String countDownTime;
    public String totalPrice;
    public boolean success;
    public String orderNo;


    /**
     * Non-static inner class, so each Info is tied to an enclosing OrderBulidModel; serviceMinutes
     * is its only int field.
     */
    public class Info{
        public String orderUid;
        public String pic;
        public String serviceAmount;
        public int serviceMinutes;
        public String serviceName; //服务类型
        public String serviceTime; //预约时间 yyyy-MM-dd
        public String shopId; //店铺ID
        public String shopName; //店铺名称
        public String techCode; //技师工号
        public String techName; //技师姓名
        public String techPrice; //技师价格
        public String techStar;// 技师星级
    }
}
