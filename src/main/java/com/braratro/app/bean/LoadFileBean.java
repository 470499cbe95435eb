/*
 * Upload response, read only for data, the address of the uploaded image.
 */
package com.braratro.app.bean;

/**
 * 文件上传（aliyunoss/upload）的返回：data 是上传后的图片地址。
 */
public class LoadFileBean {
    private String code;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }
}
