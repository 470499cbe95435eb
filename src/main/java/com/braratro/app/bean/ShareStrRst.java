/*
 * Share result that exposes only code; msg is kept but has no getter.
 */
package com.braratro.app.bean;

/**
 * 分享优惠券给好友的结果，code "1" 成功。
 */
public class ShareStrRst {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }
}
