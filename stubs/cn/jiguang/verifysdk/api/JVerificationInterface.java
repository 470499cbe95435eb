// Stand-in for the JVerification (JPush one-tap login) SDK: one-tap login is not available here,
// so checkVerifyEnable answers false and the app's own code-by-SMS login runs.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** Result code given to listeners: one-tap login is not available. */
    public static final int CODE_NOT_AVAILABLE = -1;

    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    /** Whether this device can do one-tap login: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /** No auth page can be shown: the listener is told, later on the main thread, that it is not available. */
    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        // The settings argument is ignored, so its AuthPageEventListener never hears of an auth
        // page event and its timeout is never applied, whereas the JVerification SDK reports page
        // events through that listener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_AVAILABLE, "one-tap login not available", null);
            }
        });
    }

    /** No auth page is ever open here. */
    public static void dismissLoginAuthActivity() {
    }
}
