/*
 * Holds one order's summary strings and a list of OrderTechnicianInfo entries, which starts as
 * null.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class OrderInfo {

	public String shopName;
	public String orderNo;
	public String time;
	public String totalPrice;
	public String orderState;
	public String refundType;
	public String showTuidan;
	public ArrayList<OrderTechnicianInfo> list;
}
