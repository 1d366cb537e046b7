// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): initialize marks the local backend ready.
package cn.bmob.v3;

import android.content.Context;

/**
 * Entry point of the backend. Saves and queries fail until initialize has been called.
 */
public class Bmob {
    static volatile boolean ready;

    public static void initialize(Context context, String appId) {
        ready = true;
    }
}
