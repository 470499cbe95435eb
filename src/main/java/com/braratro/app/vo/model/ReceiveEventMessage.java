/*
 * Wraps one string that is set only through the constructor and read through getString, with no
 * setter.
 */
package com.braratro.app.vo.model;

/**
 * 要传到下次页面的数据
 *
 */

public class ReceiveEventMessage {
    private String string;

    public String getString() {
        return string;
    }

    public ReceiveEventMessage(String string) {
        this.string = string;
    }
}
