/*
 * Holds one string that is set once in the constructor and read through getStr, since the class
 * has no setter.
 */
package com.braratro.app.vo.model;

public class EventBusMsg {

    private String str;

    public EventBusMsg(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
