/*
 * Builds WeChat PayReq objects from server pay fields and sends them through the WeChat SDK. Each
 * requestPay overload checks, in order, that WeChat is installed, that its supported API level
 * reaches a fixed minimum, and that the app id registers, before it sends anything. The first step
 * that fails picks the returned code. createPayReq rejects any empty required field with
 * IllegalArgumentException.
 */
package com.braratro.app.pay;

import android.content.Context;

import com.braratro.app.util.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayHelper {
	
    /**
     * A failure result ORs RESULT_CODE_SEND_FAILED with one reason flag, e.g. not installed gives
     * 0x1 | 0x100 = 0x101, while success is 0.
     */
    public static int RESULT_CODE_SEND_FAILED 				= 0x00000001;
 
    public static int RESULT_CODE_SENT_SUCCESSFUL 			= 0x00000000;
    public static int RESULT_CODE_REGISTER_FAILED 			= 0x00001000;
 
    public static int RESULT_CODE_UNKNOWN_EXCEPTION 		= 0x10000000;
    public static int RESULT_CODE_NOT_INSTALL 				= 0x00000100;
    public static int RESULT_CODE_CLIENT_VERSION_TOO_LOW 	= 0x00000010;

    
    /**
     * All seven required strings must be non-empty; extData is optional and set only when
     * non-empty, so a null leaves the PayReq default.
     */
    public static synchronized PayReq createPayReq(String appId, String partnerId,
                            String prepayId, String nonceStr,
                            String timeStamp, String packageValue, String sign,String extData) {
 
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(partnerId) || StringUtils.isEmpty(prepayId)
                || StringUtils.isEmpty(nonceStr) || StringUtils.isEmpty(timeStamp)
                || StringUtils.isEmpty(packageValue) || StringUtils.isEmpty(sign)) {
            throw new IllegalArgumentException("Some argument are empty while creating pay request");
        }
 
        PayReq payReq = new PayReq();
 
        payReq.appId = appId;
        payReq.prepayId = prepayId;
        payReq.partnerId = partnerId;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.packageValue = packageValue;
        payReq.sign = sign;
        if (!StringUtils.isEmpty(extData)) {
        	payReq.extData = extData;
        }
        return payReq;
    }

    public static PayReq createPayReq(String appId, String partnerId,
                                      String prepayId, String nonceStr,
                                      String timeStamp, String packageValue, String sign) {
        // Passes null extData, so no extData is set on the request.
        return createPayReq(appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign,null);
    }
 
    public static PayReq createPayReq(ThirdPaymentOrderObject orderObject) {

        // A null object is rejected with the same message as empty fields; the field values
        // themselves are checked in the full overload.
        if (orderObject == null) {
            throw new IllegalArgumentException("Some argument are empty while creating pay request");
        }

        return createPayReq(orderObject.appid, orderObject.partnerid, orderObject.prepayid, orderObject.nonceStr,
                orderObject.timestamp, orderObject.packageJava, orderObject.sign);
    }



    /**
     * Same mapping for mall responses; code_url is not copied.
     */
    public static PayReq createPayReq(ShangChengWechatPay orderObject) {

        if (orderObject == null) {
            throw new IllegalArgumentException("Some argument are empty while creating pay request");
        }

        return createPayReq(orderObject.appid, orderObject.partnerid, orderObject.prepayid, orderObject.nonceStr,
                orderObject.timestamp, orderObject.packageJava, orderObject.sign);
    }
 
    /**
     * Uses orderObject.appid, not the activity's mAppId, so the id returned by the server is the
     * one the SDK is created and registered with.
     */
    public static synchronized int requestPay(Context context, ThirdPaymentOrderObject orderObject) {
 
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, orderObject.appid);
 
        if(!wxApi.isWXAppInstalled()) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_NOT_INSTALL;
        }
 
        int wxSDKVersion = wxApi.getWXAppSupportAPI();
        // The supported API level is compared with a fixed minimum; a lower value returns 0x1 |
        // 0x10 = 0x11.
        if (wxSDKVersion < 0x22000001) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_CLIENT_VERSION_TOO_LOW;
        }
 
        // Registration happens on every request, right before sending.
        if (!wxApi.registerApp(orderObject.appid)) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_REGISTER_FAILED;
        }
 
        // createPayReq throws IllegalArgumentException here if a field is empty, and it is not
        // caught, so it reaches the caller; a false from sendReq returns 0x10000001.
        if (!wxApi.sendReq(createPayReq(orderObject))) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_UNKNOWN_EXCEPTION;
        }
 
        return RESULT_CODE_SENT_SUCCESSFUL;
    }

    /**
     * Same steps and result codes as the overload above, for mall pay fields.
     */
    public static synchronized int requestPay(Context context, ShangChengWechatPay orderObject) {

        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, orderObject.appid);

        if(!wxApi.isWXAppInstalled()) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_NOT_INSTALL;
        }

        int wxSDKVersion = wxApi.getWXAppSupportAPI();
        if (wxSDKVersion < 0x22000001) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_CLIENT_VERSION_TOO_LOW;
        }

        if (!wxApi.registerApp(orderObject.appid)) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_REGISTER_FAILED;
        }

        if (!wxApi.sendReq(createPayReq(orderObject))) {
            return RESULT_CODE_SEND_FAILED | RESULT_CODE_UNKNOWN_EXCEPTION;
        }

        return RESULT_CODE_SENT_SUCCESSFUL;
    }

}
