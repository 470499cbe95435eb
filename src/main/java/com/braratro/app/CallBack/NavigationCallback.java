/*
 * Callback with a single click notification that takes no arguments.
 */
package com.braratro.app.CallBack;

public interface NavigationCallback {
    public void click();
}
