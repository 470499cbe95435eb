/*
 * Result model carrying a RecommendStores list plus an int minute count.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class RecommendStoresList extends BaseModel{
	public List<RecommendStores> list;
	public int minute;  // 以分钟为单位
	
}
