/*
 * Passes each session callback on to every observer in the observers set, in the set's order. The
 * set is copy-on-write, so observers can be added or removed during a dispatch without breaking
 * the loop, since each loop walks a snapshot. An observer added twice is stored only once, so it
 * is called once.
 */
package app.stats;

import com.bytedance.applog.ISessionObserver;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * 分发给当前所有observer
 */
public final class SessionObserverDispatcher implements ISessionObserver {

    public final CopyOnWriteArraySet<ISessionObserver> observers = new CopyOnWriteArraySet<>();

    @Override
    public final void onSessionStart(long timestamp, String egId) {
        for (ISessionObserver observer : observers) {
            observer.onSessionStart(timestamp, egId);
        }
    }

    @Override
    public final void onSessionTerminate(long timestamp, String egId, JSONObject abParams) {
        for (ISessionObserver observer : observers) {
            observer.onSessionTerminate(timestamp, egId, abParams);
        }
    }

    @Override
    public final void onSessionBatchEvent(long timestamp, String sessionId, JSONObject record) {
        for (ISessionObserver observer : observers) {
            observer.onSessionBatchEvent(timestamp, sessionId, record);
        }
    }
}
