package com.braratro.app.vo.model;

/**
 * 我的礼品卡详情
 */
public class CardDetails {
    /**
     * The same fields as Card minus cardSign, kept as a separate class.
     */
    public String cardCode;//卡编号
    public String giftCode;//创单促销编号
    public String cardName;//卡名称
    public String cardImg;//卡图片
    public String cardContent;//卡内容
    public String cardAmount;//卡面额
    public String cardBless;//卡祝福语
}
