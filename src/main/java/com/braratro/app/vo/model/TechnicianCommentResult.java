/*
 * Result model that only adds a list of TechnicianCommentInfo entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class TechnicianCommentResult extends BaseModel {
	public ArrayList<TechnicianCommentInfo> list;
}
