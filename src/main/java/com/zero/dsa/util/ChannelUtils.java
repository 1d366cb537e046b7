/*
 * Reads the release channel string stored in the app's manifest meta-data.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The release channel, from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA the package manager does not fill in metaData, so the flag is
            // needed to read the entry.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; its checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
