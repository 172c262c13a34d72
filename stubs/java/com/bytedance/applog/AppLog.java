package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ByteDance AppLog (RangersAppLog), written for this app. There is no AppLog server
 * here: an instance keeps a device id of its own (made once, kept in shared preferences), tells
 * its observers, and records events in memory and in the log instead of uploading them.
 */
public final class AppLog {
    private AppLog() {
    }

    public static IAppLogInstance newInstance() {
        return new Instance();
    }

    private static final class Instance implements IAppLogInstance {
        private final List<IDataObserver> observers = new CopyOnWriteArrayList<>();
        private final List<String> events = new ArrayList<>();
        private volatile String did;

        @Override
        public void init(Context context, InitConfig config) {
            SharedPreferences sp = context.getSharedPreferences("applog_" + config.appId, Context.MODE_PRIVATE);
            String id = sp.getString("did", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("did", id).apply();
            }
            did = id;
            for (IDataObserver observer : observers) {
                // Observers always get empty strings for the install id and ssid here, while real
                // AppLog passes the ids that its server registers for the device.
                observer.onIdLoaded(id, "", "");
            }
        }

        @Override
        public void addDataObserver(IDataObserver observer) {
            observers.add(observer);
            if (did != null) {
                observer.onIdLoaded(did, "", "");
            }
        }

        @Override
        public String getDid() {
            return did;
        }

        @Override
        public void onEventV3(String event, JSONObject params) {
            String line = event + " " + params;
            synchronized (events) {
                events.add(line);
            }
            Log.d("AppLog", line);
        }
    }
}
