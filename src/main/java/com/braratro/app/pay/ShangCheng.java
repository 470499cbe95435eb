/*
 * Response envelope of the mall pay call; data holds the pay fields.
 */
package com.braratro.app.pay;

import com.braratro.app.vo.model.BaseModel;

/**
 * 微信APP支付
 */
public class ShangCheng extends BaseModel {

    public ShangChengWechatPay data;

}
