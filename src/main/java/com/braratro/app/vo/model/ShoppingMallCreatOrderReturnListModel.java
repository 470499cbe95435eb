/*
 * Extends BaseModel and wraps one ShoppingMallCreatOrderReturnModel in data.
 */
package com.braratro.app.vo.model;

public class ShoppingMallCreatOrderReturnListModel extends BaseModel {

    public ShoppingMallCreatOrderReturnModel data;
}
