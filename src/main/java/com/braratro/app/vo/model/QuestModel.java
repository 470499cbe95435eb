/*
 * Carries a BaseModel response whose xuqiu list holds QuestList entries; each entry is
 * Serializable and has an isselect flag that starts false for every new instance.
 */
package com.braratro.app.vo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 需求词
 *
 */
public class QuestModel extends BaseModel{
	public ArrayList<QuestList> xuqiu;
	
	public class QuestList implements Serializable{
		/**
		 * 分类名称
		 */
		public String xuqiuMing;
		public String id;
		public String chuanjianShijian;
		public String chuanjianRen;
		public String xiugaiRen;
		public String xiugaiShijian;
		public String shanchuRen;
		public String shanchuShijian;
		public boolean isselect = false;
	}
}
