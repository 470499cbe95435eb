/*
 * Callback that passes a page index for the implementer to switch to.
 */
package com.braratro.app.CallBack;

public interface HomePageToSwitchCallback {
    public void page(int page);
}
