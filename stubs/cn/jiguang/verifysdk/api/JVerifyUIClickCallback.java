// Stand-in for the JVerification (JPush one-tap login) SDK: one-tap login not available here.
// Click on a view the app adds to the auth page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
