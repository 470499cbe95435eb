/*
 * Carries order fields alongside code and msg: a success flag, goods and OrderSubmitInfoModel
 * lists, and totalPrice and countDownTime as strings that callers must parse.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class BuildOrderInfoModel extends BaseModel {

    public String deptCode;

    public boolean success;

    public ArrayList<IncrementServiceCommoditypublic> goodsList;

    public String totalPrice;

    public String orderNo;

    public String prompt;

    public String countDownTime;

    public ArrayList<OrderSubmitInfoModel> infos;

    public String type;

    public String goodsTitle;

    public String goodsTitleMemo;

}
