package com.braratro.app.vo.model;

/**
 * 项目详情
 * 
 *
 */
public class ServiceItemDetailModel extends BaseModel {
	/**
	 * 适合人群
	 */
	public String suitCrowds;
	/**
	 * 诊疗方法
	 */
	public String conditionMethod;
	/**
	 * 诊疗流程
	 */
	public String conditionProcess;
	/**
	 * 服务承诺
	 */
	public String servicePromise;
	
	/***
	 * 自我保养
	 */
	public String selfMaintenance;
	/**
	 * 服务图
	 */
	public String serviceImg;
	
	/**
	 * 项目类型
	 */
	public String type;
	
}
