package com.braratro.app.vo.model;

/**
 * 生成礼品卡信息
 */
public class Card {
	public String cardCode;//卡编号
	public String giftCode;//创单促销编号
	public String cardName;//卡名称
	/**
	 * cardSign appears only here; CardDetails has no such field.
	 */
	public String cardSign;//卡符号
	public String cardImg;//卡图片
	public String cardContent;//卡内容
	public String cardAmount;//卡面额
	public String cardBless;//卡祝福语
	

}
