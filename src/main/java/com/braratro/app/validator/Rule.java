/*
 * Base for one validation check on a value of type T: subclasses decide validity in isValid, while
 * the failure message is kept here and can be replaced after construction.
 */
package com.braratro.app.validator;

public abstract class Rule<T> {
    private String mFailureMessage;

    public Rule(String failureMessage) {
        mFailureMessage = failureMessage;
    }

    public abstract boolean isValid(T value);

    public String getFailureMessage() {
        return mFailureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.mFailureMessage = failureMessage;
    }
}
