/*
 * Holds the one application instance for static access and starts the backend at launch.
 */
package com.zero.dsa.base;

import android.app.Application;
import android.content.Context;

import com.zero.dsa.bmob.BmobService;

/**
 * The application: connects the backend and syncs the ad switch at start.
 */
public class DSAApplication extends Application {
    private static DSAApplication instance;

    public static DSAApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the BmobService calls, so anything they reach through getContext already sees
        // the application.
        instance = this;
        BmobService.getInstance().initialize(this);
        BmobService.getInstance().syncAdSwitch(this);
    }
}
