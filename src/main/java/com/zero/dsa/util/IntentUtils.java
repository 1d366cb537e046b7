/*
 * Builds the store page address from the package name and opens store or social pages in whichever
 * app handles a view intent.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static String getAppUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void openAppStore(Context context) {
        open(context, "market://details?id=" + context.getPackageName());
    }

    public static void openTwitter(Context context) {
        open(context, "https://twitter.com/");
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
