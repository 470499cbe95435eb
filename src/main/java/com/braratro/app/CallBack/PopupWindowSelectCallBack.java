/*
 * Callback passing content selected in a popup along with a type string.
 */
package com.braratro.app.CallBack;

public interface PopupWindowSelectCallBack {

    public void Content(String content, String type);
}
