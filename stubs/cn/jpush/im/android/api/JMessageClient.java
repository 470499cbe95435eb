// Stand-in for the JMessage (JPush IM) SDK: the IM service is not available here. Login and
// register answer as an unreachable service would (an error code, later on the main thread).
// Event receivers are kept on the JMessage event bus, so events a test posts there reach them.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** Result code given to callbacks: the IM service could not be reached. */
    public static final int ERROR_SERVICE_UNREACHABLE = -1;

    private JMessageClient() {
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answerUnreachable(callback);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        answerUnreachable(callback);
    }

    /** The receiver gets events through its onEvent / onEventMainThread methods. */
    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    private static void answerUnreachable(final BasicCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_SERVICE_UNREACHABLE, "IM service not available");
            }
        });
    }
}
