/*
 * Adds one string field, param, to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class ChargeAlipayResult extends BaseModel {

    public String param;


}
