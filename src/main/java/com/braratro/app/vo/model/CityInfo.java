/*
 * One city's id and name, with a selected flag starting false.
 */
package com.braratro.app.vo.model;

public class CityInfo {
	public String id;
	public String name;
	public boolean selected = false;
}
