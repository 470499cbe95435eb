/*
 * Immutable event object carrying one long value, set once at construction.
 */
package com.braratro.app.CallBack;

public class EndCountDownTimerEvent {
    private long message;
    public EndCountDownTimerEvent(long message) {
        this.message = message;
    }

    public long getMessage() {
        return message;
    }
}
