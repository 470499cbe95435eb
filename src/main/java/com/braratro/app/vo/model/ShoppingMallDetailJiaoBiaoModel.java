/*
 * Extends BaseModel with one int data value, which is 0 when unset.
 */
package com.braratro.app.vo.model;

public class ShoppingMallDetailJiaoBiaoModel extends BaseModel {

    public int data;
}
