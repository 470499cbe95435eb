/*
 * Popup selection callback passing code, user name, value, id and memo strings.
 */
package com.braratro.app.CallBack;

public interface PopupWindowSelectCallBackNew {

    public void Content(String code, String userName, String value, String id, String memo);
}
