package com.braratro.app.vo.model;

public class ShoppingMallCreatOrderOrderModel {
    public String goodsCode;
    public String orderNo;//订单编号
    public String createTime;        //商品创建时间（预期取货时间）
    /**
     * support_shipments is a String here, while ShoppingMallPayOrderDetail holds it as an int.
     */
    public String support_shipments;//1 门店领取 快递物流
    public String specificationName;//商品规格名称
    public String colorName;
    public String specificationImg;  //商品图片
    /**
     * Prices are kept as strings; parse them before any calculation.
     */
    public String totalPrice;//总价
    public String price;
    public String number;
    public String name; //商品名称
    public String zhifuhao;   //支付号
    public String payModel;   //支付方式
    public String payTime;//付款时间
}
