/*
 * Logs each analytics event under the "Dot" tag and forwards it to Umeng's MobclickAgent, with or
 * without a map of string attributes. One shared instance is created lazily by the holder class on
 * the first getInstance call.
 */
package com.zero.dsa.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventTracker {
    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final EventTracker INSTANCE = new EventTracker();
    }

    public void trackEvent(Context context, String event) {
        Log.d("Dot", event);
        MobclickAgent.onEvent(context, event);
    }

    public void trackEvent(Context context, String event, HashMap<String, String> info) {
        // info must be non-null, since toString is called on it to build the log line.
        Log.d("Dot", event + info.toString());
        MobclickAgent.onEvent(context, event, info);
    }
}
