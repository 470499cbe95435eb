/*
 * Callback reporting a checked state change for the item at a position.
 */
package com.braratro.app.CallBack;

public interface ReceiptCallBack {
	public void Check(boolean isChecked, int position);
}
