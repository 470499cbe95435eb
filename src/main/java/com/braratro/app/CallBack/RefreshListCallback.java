/*
 * Callback with no arguments, called to ask the implementer to refresh its list.
 */
package com.braratro.app.CallBack;

public interface RefreshListCallback {
    public void RefreshList();
}
