package com.braratro.app.vo.model;

// 商品规格Model
public class ShoppingMallCreatOrderModel {
    public String specificationCode; // 规格编码
    public String goodsCode; // 商品编码
    /**
     * An int count, so it defaults to 0 when the value is missing.
     */
    public int goodsNumber; // 商品数量
    public String imgCode;// 商品图片编码
    public String goodsName;
}
