/*
 * Reads the ad settings from preferences through one shared instance: the splash ad switch, which
 * is off until stored, and the splash ad id.
 */
package com.zero.dsa.ad;

import android.content.Context;

import com.zero.dsa.util.PrefUtils;

/**
 * The ad settings that BmobService.syncAdSwitch stores.
 */
public class AdConfig {
    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the one instance
     * lazily.
     */
    private static final class SingletonHolder {
        private static final AdConfig INSTANCE = new AdConfig();
    }

    public boolean isSplashEnabled(Context context) {
        return PrefUtils.get(context, "gdt_splash_ad_switch", false);
    }

    public String getSplashAdId(Context context) {
        return PrefUtils.get(context, "gdt_splash_ad_id", "");
    }
}
