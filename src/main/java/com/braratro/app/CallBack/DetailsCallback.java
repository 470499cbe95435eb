/*
 * Callback passing a code, style, title and description as four strings.
 */
package com.braratro.app.CallBack;

public interface DetailsCallback {
    void call(String code, String style, String title, String desc);
}
