/*
 * Immutable request body for updating a gift card's status after sharing: the one constructor
 * fixes every field, and no field has a getter.
 */
package com.braratro.app.bean;

/**
 * 礼品卡分享后修改状态的请求体。
 */
public class ShareGiftRqt {
    private String shareNo;
    /** 祝福语 */
    private String giftOrderStr;
    private String giftOrder;
    /** 赠送数量 */
    private int num;
    private String userId;

    public ShareGiftRqt(String shareNo, String giftOrderStr, String giftOrder, int num, String userId) {
        this.shareNo = shareNo;
        this.giftOrderStr = giftOrderStr;
        this.giftOrder = giftOrder;
        this.num = num;
        this.userId = userId;
    }
}
