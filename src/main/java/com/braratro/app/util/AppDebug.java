/*
 * Debug switches shared app-wide as mutable static booleans, all off by default, that other code
 * can read or flip at runtime.
 */
package com.braratro.app.util;

public class AppDebug {
    /**
     * @Fields DEBUG_CACHE 是否开启缓存信息的log日志
     */
    public static boolean DEBUG_CACHE = false;

    public static boolean DEBUG_IMAGE = false;
    /**
     * @Fields DEBUG_LIFE_CYCLE 控制Activity切换,Fragment切换日志输出
     */
    public static boolean DEBUG_LIFE_CYCLE = false;

    /**
     * @Fields DEBUG_REQUEST 网络请求调试
     */
    public static boolean DEBUG_REQUEST = false;

}
