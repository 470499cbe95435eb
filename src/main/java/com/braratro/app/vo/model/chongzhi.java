package com.braratro.app.vo.model;

/**
 * 充值档位：充 rechargeAmount 送 givenAmount；isSelect 由页面勾选。
 */
public class chongzhi {
    public String rechargeAmount;
    public String givenAmount;
    public boolean isSelect;
}
