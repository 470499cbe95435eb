/*
 * Creates one shared sqlliteHelp on the first getIntance call and returns that same instance on
 * every later call, whatever Context is passed then.
 */
package com.braratro.app.DBTool;

import android.content.Context;

public class DbManger {
    private static final String DB_NAME = "";
    private static final int DB_VERSION = 1;

    private static sqlliteHelp helper;

    public static sqlliteHelp getIntance(Context context) {
        if (helper == null) {
            helper = new sqlliteHelp(context);
        }

        return helper;
    }
}
