// Stand-in for the GDT (com.qq.e) ad SDK: the events of a splash ad.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Receives the events of a SplashAD, all on the main thread.
 */
public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
