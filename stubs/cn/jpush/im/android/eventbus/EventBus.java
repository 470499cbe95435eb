// Stand-in for the JMessage (JPush IM) SDK's event bus: the IM service is not available here, so
// only events posted in this process (e.g. by a test) travel on it. A receiver takes an event in a
// public one-argument method named onEvent (run on the posting thread) or onEventMainThread (run
// on the main thread), chosen by the event's type.
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> receivers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering the same receiver again changes nothing. */
    public void register(Object receiver) {
        if (receiver != null && !isRegistered(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(Object receiver) {
        for (Object r : receivers) {
            if (r == receiver) {
                receivers.remove(r);
            }
        }
    }

    private boolean isRegistered(Object receiver) {
        for (Object r : receivers) {
            if (r == receiver) {
                return true;
            }
        }
        return false;
    }

    /** Hands the event to every registered receiver that has a method for its type. */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                if (method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if ("onEvent".equals(method.getName())) {
                    invoke(receiver, method, event);
                } else if ("onEventMainThread".equals(method.getName())) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        invoke(receiver, method, event);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRegistered(receiver)) {
                                    invoke(receiver, method, event);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static void invoke(Object receiver, Method method, Object event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
