/*
 * A single shared instance of DoubleClick that exits the app. getInstance keeps the first Context
 * it receives until afterDoubleClick clears the instance, so later calls with other contexts get
 * that same object. The exit closes the app through ActivityManager, applies a slide-out animation
 * that requires an Activity context, and then resets the singleton.
 */
package com.braratro.app.util;

import android.app.Activity;
import android.content.Context;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;

/**
 * 重载父类的模板方法
 * 使初始化方法变成单例模式
 */
public class ExitDoubleClick extends DoubleClick {

    private static ExitDoubleClick exit;


    private ExitDoubleClick(Context context) {
        super(context);
    }

    public static synchronized ExitDoubleClick getInstance(Context context) {
        if (exit == null)
            exit = new ExitDoubleClick(context);
        return exit;
    }

    @Override
    protected void afterDoubleClick() {

        // 退出程序
        ActivityManager.getInstance().AppExit(mContext);
        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        destroy();
    }

    @Override
    public void doDoubleClick(int keyCode, String text) {
        // A null or empty text is replaced with the default "press again to exit" prompt before
        // the parent class handles the key.
        text = (text == null || text.equals("")) ? "再按一次退出" : text;
        super.doDoubleClick(keyCode, text);
    }

    private static void destroy() {
        exit = null;
    }
}
