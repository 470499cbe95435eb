/*
 * Callback that passes a city id, list position and city name together.
 */
package com.braratro.app.CallBack;

public interface ClickStore {

	public void postion(String cityId, int position,String cityName);
}
