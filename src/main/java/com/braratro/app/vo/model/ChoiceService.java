package com.braratro.app.vo.model;

public class ChoiceService {
    public String shopName;//门店名
    public String shopId;//门店ID
    public String serviceName;//服务名称
    public String serviceID;//服务ID
    public String technicianId;//技师ID
    public String technicianName;//技师名称
    public String orderUid;//订单号
    /**
     * Dur is a string; parse it before any time arithmetic.
     */
    public String Dur;//时长
    public String src;//图片地址
    public String info;//简介
    public String timeToShop;//服务到店时间
    public String waitTime;//抵达预留时间
    public String goodsCode;
    public String goodsName;
    /**
     * price, totalPrice and sumPrice are strings; parse them before adding or comparing.
     */
    public String price;//价格
    public String present;
    public String totalPrice;
    public String sumPrice;
}
