/*
 * Holds an image address together with its name and a code string.
 */
package com.braratro.app.vo.model;

public class ShoppingMallDetailImg {
    public String img;//图片地址
    public String name;//图片名称
    public String code;
}
