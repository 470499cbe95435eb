package com.braratro.app.vo.model;

/**
 * 用户隐私保护条款：token 是条款正文（弹框显示），isGet 是否已同意（"1" 已同意，"0" 未同意）；
 * 有的页面把 isGet 当作条款页地址用。
 */
public class XieyiModel extends BaseModel {
    public String isGet;
    public String token;
}
