/*
 * Callback that passes the clicked position in a technician list.
 */
package com.braratro.app.CallBack;

public interface TechListClickCallBack {

	public void postion(int position);
}
