/*
 * Extends BaseModel with three int amounts and a comment string. Each is private and reached only
 * through its own getter and setter pair, and the setters store values as given with no checks.
 */
package com.braratro.app.vo.model;

/**
 * 充值数额实体
 */

public class ReChargeModel extends BaseModel{
    public String getServiceComment() {
        return serviceComment;
    }

    public void setServiceComment(String serviceComment) {
        this.serviceComment = serviceComment;
    }

    public int getGiftMoneySendOne() {
        return giftMoneySendOne;
    }

    public void setGiftMoneySendOne(int giftMoneySendOne) {
        this.giftMoneySendOne = giftMoneySendOne;
    }

    public int getGiftMoneySendTwo() {
        return giftMoneySendTwo;
    }

    public void setGiftMoneySendTwo(int giftMoneySendTwo) {
        this.giftMoneySendTwo = giftMoneySendTwo;
    }

    public int getGiftMoneySendThree() {
        return giftMoneySendThree;
    }

    public void setGiftMoneySendThree(int giftMoneySendThree) {
        this.giftMoneySendThree = giftMoneySendThree;
    }

    /**
     * These are int fields, so each amount reads 0 when never set, and a getter cannot tell an
     * absent value from a real zero.
     */
    private int giftMoneySendOne;
    private int giftMoneySendTwo;
    private int giftMoneySendThree;
    private String serviceComment;
}
