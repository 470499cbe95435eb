/*
 * Pay fields that WechatPayHelper checks for emptiness and copies into a pay request.
 */
package com.braratro.app.pay;

public class ThirdPaymentOrderObject {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageJava;
    public String nonceStr;
    public String timestamp;
    public String sign;


}
