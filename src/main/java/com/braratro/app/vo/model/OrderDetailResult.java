/*
 * Adds an OrderDetail data object and a display string to BaseModel.
 */
package com.braratro.app.vo.model;

public class OrderDetailResult extends BaseModel {

	public OrderDetail data;
	public String display;// 是否显示申请撤单 N要隐藏的
}
