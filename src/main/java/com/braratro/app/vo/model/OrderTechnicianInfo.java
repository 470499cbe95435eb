package com.braratro.app.vo.model;

public class OrderTechnicianInfo {

	public String id;
	public String name;
	public String pic; // 头像
	public String price; // 价格
	public String jineng; // 技能
	public String arriveTime; // 时间
	public String gonghao; // 工号
	/**
	 * collection is a primitive int, so it defaults to 0 when unset.
	 */
	public int collection; // 收藏
	public String evaluate;// 已评论过了
	public String isComment;// 是否去评论
	public String total;
	
	public String serviceCode; //服务编号
	public String isMedical;

	public String orderUid;// 订单id
	public String serviceItem;// 服务项目
}
