/*
 * Callback asked to delete an order, given technician id, total price and order uid.
 */
package com.braratro.app.CallBack;

public interface OrderDeleteCallBack {

	public void Delete(String technicianId, String totalPrice, String orderUid);
}
