/*
 * Adds a list of OrderInfo entries to BaseModel; it starts as null.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class MyOrderResult extends BaseModel {

	public ArrayList<OrderInfo> list;
	
}
