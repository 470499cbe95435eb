package com.braratro.app.vo.model;

public class PayModel {
	public String addresseeName;// 收货人
	public String addresseeStatus;// 发货状态1(未发货)；2(已发货)
	public String addresseeAddress;// 地址
	public String waybillNo;// 运单号
	public String addresseeDate;// 预约时间
	public String addresseeTel;// 预约电话
	public String zhifuhao;// 支付号/没有就未支付/
	public String couponAmout;// 优惠券金额，
	/**
	 * For example, 58 - 10 gives a payAmout of 48. All three values are strings.
	 */
	public String payAmout; // currentAmount-couponAmout
	public String payMethod;
	public String payTime;
	public String payStatus;
}
