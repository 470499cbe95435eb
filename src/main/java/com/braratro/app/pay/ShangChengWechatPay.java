/*
 * Mall pay fields that WechatPayHelper copies into a pay request; code_url is not read there.
 */
package com.braratro.app.pay;

public class ShangChengWechatPay {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String code_url;
    public String packageJava;
    public String nonceStr;
    public String timestamp;
    public String sign;

}
