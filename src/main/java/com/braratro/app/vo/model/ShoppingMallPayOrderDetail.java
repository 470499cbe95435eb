/*
 * Describes one paid order line. amount and unitPrice are BigDecimal to keep money values exact,
 * the boolean fields such as refund, share and lookLogistics default to false, and the int fields
 * default to 0.
 */
package com.braratro.app.vo.model;

import java.math.BigDecimal;

public class ShoppingMallPayOrderDetail {
    public String img;  //商品图片
    public String name;  //商品名称
    public String specificationName; ///商品规格名
    public  int goodsNumber;  //商品数量
    public BigDecimal amount;  //商品总价格
    public BigDecimal unitPrice;  //商品单价
    public int support_shipments;  //是否只能快递
    public int payStatus;  //支付状态
    public String orderNo;  //订单号
    public String zhifuhao;  //支付号
    public boolean refund;
    public  boolean remindAddressee;
    public String payStatusContent;
    public  int canShareNum;
    public  boolean lookLogistics;
    public  boolean affirmAddressee;
    public  boolean share;
    public  String shareTitle;//分享礼品内容
}
