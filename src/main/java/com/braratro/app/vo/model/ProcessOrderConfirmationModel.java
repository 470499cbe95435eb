/*
 * Holds a response that extends BaseModel with three top-level strings and params, a list of
 * entries; each params entry is a non-static inner class of public string fields.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 欣赏加工流程及订单确认
 * 
 *
 */
public class ProcessOrderConfirmationModel extends BaseModel {
	public ArrayList<params> params;
	
	public String medicalOrder;
	
	public String medicalAmount;
	
	public String medicalName;
	
	public class params {
		/**
		 * 服务id
		 */
		public String serviceCode;

		/**诊疗id*/
		public String labelCode;

		public String labelFlow;

		public String labelName;

		public String labelMethod;

		public String reminder;

		public String suitCorwds;
	}
}
