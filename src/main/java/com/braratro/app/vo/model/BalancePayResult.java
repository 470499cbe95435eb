/*
 * Adds money and tip strings to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class BalancePayResult extends BaseModel {

    public String money;

    public String tip;

}
