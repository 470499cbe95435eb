/*
 * Adds a single string payload, data, to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class AlipayPayResultModel extends BaseModel {

    public String data;

}
