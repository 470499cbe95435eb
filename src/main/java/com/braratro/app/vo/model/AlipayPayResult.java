/*
 * Adds two strings, param and giftOrder, to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class AlipayPayResult extends BaseModel {

    public String param;

    public String giftOrder;

}
