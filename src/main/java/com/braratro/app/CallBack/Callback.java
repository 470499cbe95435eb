/*
 * Generic callback that passes four strings to the implementer in one call.
 */
package com.braratro.app.CallBack;

public interface Callback {
    void call(String str1, String str2, String str3, String str4);
}
