/*
 * Wraps one NewBuildOrderInfoModel as data on top of BaseModel.
 */
package com.braratro.app.vo.model;

public class NewBuildOrderInfo extends BaseModel {


    public NewBuildOrderInfoModel data;
}
