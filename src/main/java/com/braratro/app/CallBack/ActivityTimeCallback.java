/*
 * Callback that receives a TextView together with a time string.
 */
package com.braratro.app.CallBack;

import android.widget.TextView;

public interface ActivityTimeCallback {
    public void Click(TextView textView, String timeStr);
}
