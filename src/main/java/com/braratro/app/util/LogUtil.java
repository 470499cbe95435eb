package com.braratro.app.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

    private static final String TAG = "Braratro";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
