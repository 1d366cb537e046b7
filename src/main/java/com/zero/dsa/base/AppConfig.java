/*
 * Keeps the first-run guide flag in preferences through one shared instance, using the application
 * context.
 */
package com.zero.dsa.base;

import com.zero.dsa.util.PrefUtils;

/**
 * App-wide settings: whether the first-run guide has been done.
 */
public class AppConfig {
    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }

    public boolean isGuideDone() {
        // DSAApplication.getContext only has a value after DSAApplication.onCreate has run, so
        // this is for use after that point.
        return PrefUtils.get(DSAApplication.getContext(), "guide_done", false);
    }

    public void setGuideDone() {
        PrefUtils.put(DSAApplication.getContext(), "guide_done", true);
    }
}
