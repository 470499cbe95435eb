/*
 * Response envelope whose data holds the pay fields for an order payment.
 */
package com.braratro.app.pay;

import com.braratro.app.vo.model.BaseModel;

/**
 * 微信APP支付
 */
public class NewWechatPay extends BaseModel {

    public ThirdPaymentOrderObject data;

}
