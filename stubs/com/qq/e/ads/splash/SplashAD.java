// Stand-in for the GDT (com.qq.e) ad SDK: a plain splash ad, not a real ad SDK. It shows a
// coloured "AD" placeholder instead of loading an ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * Starts at once on the main looper. An empty position id gives onNoAD. Otherwise the placeholder
 * is added to the container, onADPresent is called, onADTick follows once a second (5000, 4000,
 * ... 1000 ms left) and onADDismissed ends the 5 s show. A tap on the skip view dismisses at once,
 * a tap on the placeholder reports a click. The ad is dismissed exactly once.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private long millisLeft = SHOW_MILLIS;
    private boolean dismissed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (millisLeft <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(millisLeft);
            millisLeft -= TICK_MILLIS;
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    /**
     * appId and fetchDelay are ignored here, while the GDT SDK uses the app id to request an ad
     * and fetchDelay as the time allowed to fetch it.
     */
    public SplashAD(final Activity activity, final ViewGroup adContainer, final View skipView,
                    String appId, final String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                start(activity, adContainer, skipView, posId);
            }
        });
    }

    private void start(Activity activity, ViewGroup adContainer, View skipView, String posId) {
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(4001, "empty position id"));
            return;
        }
        TextView adView = new TextView(activity);
        adView.setText("AD");
        adView.setTextSize(48);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        adContainer.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listener.onADPresent();
        tick.run();
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(tick);
        listener.onADDismissed();
    }
}
