/*
 * Gift and medical pay response: param holds pay fields, and giftOrder is saved as the share id.
 */
package com.braratro.app.pay;

import com.braratro.app.vo.model.BaseModel;

/**
 * 微信APP支付
 */
public class WechatPay extends BaseModel {

    public String giftOrder;

    public ThirdPaymentOrderObject param;

}
