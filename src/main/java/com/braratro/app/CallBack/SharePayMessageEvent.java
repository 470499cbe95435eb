/*
 * Immutable event object holding a single string message that is set once and only read
 * afterwards.
 */
package com.braratro.app.CallBack;

public  class  SharePayMessageEvent {

        private String message;

        public SharePayMessageEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
}
