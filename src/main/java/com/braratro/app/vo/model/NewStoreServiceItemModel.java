/*
 * Holds one store service as strings plus typeList, a list of TypeModel entries; prices and
 * minutes are text, so any arithmetic on them needs parsing first.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class NewStoreServiceItemModel {

    public String name;
    public String viceName;
    public String serviceImg;
    public String serviceCode;
    public String serviceDiscountPrice;// 优惠价格
    public String serviceFavor;   //伴手礼
    public String serviceGift;   //小蜜蜂
    public String serviceMark;   //服务标签
    public String serviceMinutes;  //时间
    public ArrayList<TypeModel> typeList; //多种选择时长
    public String serviceContent; //描述


}
