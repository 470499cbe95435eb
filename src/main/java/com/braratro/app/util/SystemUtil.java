package com.braratro.app.util;

import android.os.Build;

import java.util.Locale;

/**
 * 设备信息，登录时上报
 */
public class SystemUtil {

    /** 系统语言，例如 "zh" */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** 系统版本号，例如 "10" */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 手机型号 */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** 手机厂商 */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
