/*
 * Adds four strings, merCert, merSignMsg, sign and tranData, to BaseModel.
 */
package com.braratro.app.vo.model;

public class NewWxModel extends BaseModel{

    public String merCert;
    public String merSignMsg;
    public String sign;
    public String tranData;
}
