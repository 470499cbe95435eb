/*
 * Extends BaseModel with list, which holds sandahuodong_item entries.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class ShareModel extends BaseModel{
	public List<sandahuodong_item> list;
}
