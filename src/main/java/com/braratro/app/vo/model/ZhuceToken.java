/*
 * Single-field holder for a token string, with no BaseModel parent.
 */
package com.braratro.app.vo.model;

public class ZhuceToken {
	public String token;
	
}
