/*
 * Holds a single orderNo string; unlike most models here, it does not extend BaseModel.
 */
package com.braratro.app.vo.model;

public class OrderJson{

    public String orderNo;
}
