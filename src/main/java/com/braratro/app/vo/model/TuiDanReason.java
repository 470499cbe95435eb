package com.braratro.app.vo.model;

/**
 * 退单原因
 */
public class TuiDanReason {
    public String id;
    public String chargebackCause;
}
