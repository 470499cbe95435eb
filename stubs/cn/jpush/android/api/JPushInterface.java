// Stand-in for the JPush SDK: the push service is not available here. Alias requests are answered
// as an unreachable service would (an error code); the broadcast names are what JPushMsgReceiver
// compares an incoming Intent with.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    /** Result code given to callbacks: the push service could not be reached. */
    public static final int ERROR_SERVICE_UNREACHABLE = -1;

    /** Intent extra holding a notification's alert text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    private JPushInterface() {
    }

    /**
     * Binds the device to an alias ("" clears it). No push service here: the callback is told, later
     * on the main thread, that the service could not be reached.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_SERVICE_UNREACHABLE, alias, null);
            }
        });
    }
}
