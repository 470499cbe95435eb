/*
 * Adds discount and content strings to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class HuiYuanMianJianModel extends BaseModel {
    public String discount;
    public String content;
}
