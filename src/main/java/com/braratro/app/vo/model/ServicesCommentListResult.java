/*
 * Result model that only adds a list of ServicesCommentListInfo entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ServicesCommentListResult extends BaseModel {
	public ArrayList<ServicesCommentListInfo> list;
}
