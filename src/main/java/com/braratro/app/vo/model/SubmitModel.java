/*
 * Extends BaseModel with an order number and a card picture string.
 */
package com.braratro.app.vo.model;

public class SubmitModel extends BaseModel {
    public String orderNo;
    public String cardPic; // 祝福礼品卡
}
