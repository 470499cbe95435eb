/*
 * Request object holding five string fields, each null until assigned.
 */
package com.braratro.app.vo.requestvo;

public class StoresListRequestVo {
	public String id;  // 分类ID
	public String fuwuTypeId;  // 服务类型
	public String technicianId;  // 技师ID
	public String time;  // 预约时间
	
	public String recommendScore;
}
