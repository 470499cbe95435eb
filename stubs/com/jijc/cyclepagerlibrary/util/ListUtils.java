// Stand-in for the jijc cyclepagerlibrary (not served): list helpers.
package com.jijc.cyclepagerlibrary.util;

import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    /** Number of items; 0 for null. */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
