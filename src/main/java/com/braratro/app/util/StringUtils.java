package com.braratro.app.util;

/**
 * 字符串判空
 */
public class StringUtils {

    /** null 或长度为 0 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 不为 null 且长度大于 0 */
    public static boolean isNotNull(String str) {
        return !isEmpty(str);
    }

    /** null、空串或只有空白 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
