/*
 * Holds order-level strings plus two lists, orderList of OrderSubmitInfoModel and goodsList of
 * IncrementServiceCommoditypublic; success is a primitive boolean that defaults to false.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class NewBuildOrderInfoModel{


    public ArrayList<OrderSubmitInfoModel> orderList;
    public String countDownTime;
    public String deptCode;
    public boolean success;
    public String totalPrice;
    public String prompt;
    public String orderNo;
    public String currrentOrderUid;
    public ArrayList<IncrementServiceCommoditypublic> goodsList;
    public String type;
    public String goodsTitle;
    public String goodsTitleMemo;
}
