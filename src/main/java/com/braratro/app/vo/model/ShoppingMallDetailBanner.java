/*
 * One banner entry, whose type decides whether content is read as a video or an image address.
 */
package com.braratro.app.vo.model;

public class ShoppingMallDetailBanner {
    public int type;//类型（1：视频，2：图片）
    public String content;//内容（如果是视频，内容为视频地址，图片则为图片地址）
}
