/*
 * Immutable event carrying one string message set in the constructor, shaped like
 * RunCountDownTimerEvent.
 */
package com.braratro.app.CallBack;

public class RunCountDownTimerEvent7 {
    private String message;

    public RunCountDownTimerEvent7(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
