package com.braratro.app.vo.model;

/**
 * 退单规则
 */
public class TuidanRule {
    public String chargebackRule;
}
