// Stand-in for greenrobot EventBus, written for this app: only what the app calls.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Publish/subscribe: {@link #register} finds the subscriber's {@link Subscribe} methods, {@link #post}
 * hands an event to every registered method whose parameter type accepts it (MAIN: on the main thread).
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object[]> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && method.getParameterTypes().length == 1) {
                subscriptions.add(new Object[]{subscriber, method, subscribe.threadMode()});
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscriptions.removeIf(s -> s[0] == subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Object[] s : subscriptions) {
            if (s[0] == subscriber) return true;
        }
        return false;
    }

    public void post(Object event) {
        List<Object[]> matching = new ArrayList<>();
        synchronized (this) {
            for (Object[] s : subscriptions) {
                if (((Method) s[1]).getParameterTypes()[0].isInstance(event)) matching.add(s);
            }
        }
        for (Object[] s : matching) {
            Runnable call = () -> invoke(s[0], (Method) s[1], event);
            if (s[2] == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(call);
            } else {
                call.run();
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
