package com.braratro.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短/长时间的提示
 */
public class ToastUtil {

    public static void showShortMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
