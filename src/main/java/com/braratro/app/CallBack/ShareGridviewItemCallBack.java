/*
 * Callback passing two integers, an index and a position, from a grid item.
 */
package com.braratro.app.CallBack;

public interface ShareGridviewItemCallBack {
    void CallBack(int index, int position);
}
