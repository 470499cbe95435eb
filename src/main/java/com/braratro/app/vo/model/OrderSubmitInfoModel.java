/*
 * Holds one submitted order line as strings and is Serializable so it can be passed whole; free is
 * an int defaulting to 0, with freeName as a string beside it.
 */
package com.braratro.app.vo.model;

import java.io.Serializable;

public class OrderSubmitInfoModel implements Serializable{

    public  String pic;
    public  String serviceAmount;
    public  String serviceMinutes;
    public  String serviceName;
    public  String serviceTime;
    public  String shopId;
    public  String shopName;
    public  String techCode;
    public  String techName;
    public  String techPrice;
    public  String serveCode;
    public  String goodsCode;
    public  String techStar;
    public  String goodsName;
    public  String orderUid;
    public  String orderNo;

   public String freeName ;// 免单名称
   public int free = 0;// 是否是免单
}
