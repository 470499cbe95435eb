package com.braratro.app.util;

import java.util.Locale;

/**
 * 金额格式化：保留两位小数，不分组，例如 216 -> "216.00"
 */
public class NumberFormat {

    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
