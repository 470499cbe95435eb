package com.braratro.app.bean.event;

/**
 * 充值或扣费之后发出，收到的页面重新取余额。
 */
public class ChargeMoneyEvent {
}
