/*
 * Callback reporting a clicked position and whether it concerns a new appraisal.
 */
package com.braratro.app.CallBack;

public interface AppraiseCallBack {

	public void Clickposition(int postion, boolean isNewAppraise);
}
