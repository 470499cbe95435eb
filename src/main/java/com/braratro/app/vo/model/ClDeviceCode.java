/*
 * Adds a single string field, data, to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class ClDeviceCode extends BaseModel {
    public String data;
}
