/*
 * Extends BaseModel and wraps one ShoppingMallDetailModel in data.
 */
package com.braratro.app.vo.model;

public class ShoppingMallDetailDataModel extends BaseModel {

    public ShoppingMallDetailModel data;
}
