package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 申请退款页：订单列表、金额、可选的退款原因和退款规则。
 */
public class TuiDanModel extends BaseModel {
    public ArrayList<TuiDan> paramList;
    /** 订单总额 */
    public String orderAmount;
    /** 实际支付 */
    public String payAmount;
    /** 优惠券 */
    public String couponAmount;
    /** 支付方式 */
    public String payType;
    public String[] refundReason;
    public TuidanRule[] refundRule;
}
