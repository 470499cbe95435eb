/*
 * Single-method callback that passes a clicked list position to the implementer.
 */
package com.braratro.app.CallBack;

public interface ChoiceTechClick {

	public void onClick(int postion);
}
