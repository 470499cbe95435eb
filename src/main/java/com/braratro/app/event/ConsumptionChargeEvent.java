/*
 * Carries a new balance text from the place that changes it to whoever receives the event.
 */
package com.braratro.app.event;

/**
 * 余额变动后发出，带新的余额文字。
 */
public class ConsumptionChargeEvent {
    private String money;

    public ConsumptionChargeEvent(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
