// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): initialize opens the local store.
package cn.bmob.v3;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Entry point of the backend. The store lives in the app's files; saves and queries fail until
 * initialize has been called with an application id.
 */
public class Bmob {
    static volatile File store;

    public static void initialize(Context context, String appId) {
        store = TextUtils.isEmpty(appId) ? null : new File(context.getFilesDir(), "bmob");
    }
}
