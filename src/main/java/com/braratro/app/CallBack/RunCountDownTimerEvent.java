/*
 * Immutable event object carrying a single string message, fixed at construction and read back.
 */
package com.braratro.app.CallBack;

public class RunCountDownTimerEvent {
    private String message;

    public RunCountDownTimerEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
