/*
 * Opens the system share chooser with a plain-text message built from the share_content string and
 * the app's URL, using the app name as the subject. A single instance is created lazily through
 * the holder class.
 */
package com.zero.dsa.share;

import android.content.Context;
import android.content.Intent;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.util.IntentUtils;

public class ShareHelper {
    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return ShareHelper.SingletonHolder.INSTANCE;
    }


    private static final class SingletonHolder {
        private static final ShareHelper INSTANCE = new ShareHelper();
    }

    public void share(Context context) {
        String url = IntentUtils.getAppUrl(context);
        String subject = context.getResources().getString(R.string.app_name);
        // share_content must contain one format specifier, which is filled with the URL from
        // IntentUtils.
        String title = String.format(context.getResources().getString(R.string.share_content), url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_layout_title)));
    }
}
