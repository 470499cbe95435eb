/*
 * Gson fills the private fields by name from the response JSON, so no setters are needed.
 */
package com.rxjava.http;

/**
 * 网关接口统一的返回体：{"code":200,"msg":"...","data":{...}}。
 * 优惠券列表另带 receiveDisplayImg（领券展示图）。
 */
public class StatusCode<T> {

    /**
     * 成功的 code
     */
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;
    private String receiveDisplayImg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getReceiveDisplayImg() {
        return receiveDisplayImg;
    }

    /**
     * A missing code stays 0, so it counts as a failure like any value other than 200.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
