package com.braratro.app.MainMenu;

/**
 * @类的用途 切换fragment回调接口
 */

public interface HomePageToSwitchCallback {

    /* 根据position切换fragment */
    void page(int postion);

}
