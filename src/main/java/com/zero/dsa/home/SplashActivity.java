/*
 * Runs the launch screen: it shows a random picture and proverb, waits two seconds, and then
 * either goes straight to navigation or shows a splash ad, asking for phone-state and storage
 * permissions first on Android M and above. Ad results arrive through the SplashADListener
 * callbacks, which update the skip countdown, log events through EventTracker and end in
 * jumpToMain. The resumeReady flag, shared by onPause, onResume and onAdDone, makes the jump wait
 * until the activity is visible again. Denied permissions send the user to the app's system
 * settings page instead.
 */
package com.zero.dsa.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sszs.wejfo.baidu.R;
import com.zero.dsa.MainActivity;
import com.zero.dsa.ad.AdConfig;
import com.zero.dsa.analytics.EventTracker;
import com.zero.dsa.base.AppConfig;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;
import com.zero.dsa.util.RandomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashADListener {
    /**
     * Indexed in parallel with splashProverbs by showRandomProverb, so both arrays must keep the
     * same length and matching order.
     */
    private static final int[] splashImages = {
            R.drawable.pic_splash_stack, R.drawable.pic_splash_queue,
            R.drawable.pic_splash_bitree, R.drawable.pic_splash_search
    };
    private static final int[] splashProverbs = {
            R.string.splash_proverb_stack, R.string.splash_proverb_queue,
            R.string.splash_proverb_tree, R.string.splash_proverb_search
    };

    private ImageView logoView;
    private TextView proverbView;
    private FrameLayout adContainer;
    private TextView skipView;

    private SplashAD splashAd;
    /**
     * Handshake flag between ad completion and visibility: onPause clears it, onResume sets it,
     * and onAdDone jumps only if it is already set, otherwise it sets the flag so the next
     * onResume performs the jump.
     */
    public boolean resumeReady = false;

    /**
     * An empty result array counts as all granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions() {
        // Only the permissions not yet granted are requested, under request code 1024, which
        // onRequestPermissionsResult matches; this is reached only behind the SDK_INT >= M check
        // in onInit.
        List<String> missingPermissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String[] permissions = new String[missingPermissions.size()];
        missingPermissions.toArray(permissions);
        requestPermissions(permissions, 1024);
        EventTracker.getInstance().trackEvent(this, "request_permissions");
    }

    /**
     * Checks the same two permissions as requestMissingPermissions; it runs only on M and above
     * because the SDK check in onInit short-circuits first.
     */
    private boolean hasAllPermissions() {
        List<String> missingPermissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return missingPermissions.size() == 0;
    }

    private void showRandomProverb() {
        logoView = (ImageView) findViewById(R.id.iv_dsa);
        proverbView = (TextView) findViewById(R.id.tv_proverb);
        // One random index picks both the picture and its proverb, so the two stay paired.
        int index = RandomUtils.nextInt(0, splashImages.length);
        logoView.setImageResource(splashImages[index]);
        proverbView.setText(splashProverbs[index]);
    }

    private void jumpToMain() {
        // With the guide done, MainActivity opens with a fade and the splash finishes; otherwise
        // the splash just finishes, and the 0,0 transition suppresses its exit animation.
        if (AppConfig.getInstance().isGuideDone()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void loadSplashAd() {
        // The ad is built with this activity as its listener and no further call follows, so the
        // outcome arrives only through onADPresent, onADTick, onADDismissed or onNoAD.
        EventTracker.getInstance().trackEvent(this, "gdt_splash_ad_load");
        // load ad
        splashAd = new SplashAD(this, adContainer, skipView, "YOUR_GDT_APP_ID",
                AdConfig.getInstance().getSplashAdId(this), this, 3000);
        Log.d("Gdt_Splash", "load splash ad, id = " + AdConfig.getInstance().getSplashAdId(this));
    }

    /**
     * Used when splash ads are disabled: it waits one more second after the initial two, so the
     * splash stays up about three seconds before jumpToMain.
     */
    private void jumpAfterDelay() {
        TaskExecutor.runDelayed(1000, new Task() {
            @Override
            public void run() {
                jumpToMain();
            }
        });
    }

    /**
     * Example: the ad is clicked and onPause clears the flag, so onADDismissed only sets it; on
     * return onResume sees it set and calls back here, which now jumps. When the ad closes in the
     * foreground, the flag is already set and the jump is immediate.
     */
    private void onAdDone() {
        if (resumeReady) {
            jumpToMain();
        } else {
            resumeReady = true;
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        adContainer = (FrameLayout) findViewById(R.id.fl_splash_ad_container);
        skipView = (TextView) findViewById(R.id.tv_skip);
        showRandomProverb();
        EventTracker.getInstance().trackEvent(this, "splash_launch");
        // After two seconds the splash picks a path: with ads disabled it goes to jumpAfterDelay;
        // with ads enabled it loads the ad directly, or on M and above first asks for missing
        // permissions and resumes loading in onRequestPermissionsResult.
        TaskExecutor.runDelayed(2000, new Task() {
            @Override
            public void run() {
                if (AdConfig.getInstance().isSplashEnabled(SplashActivity.this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions()) {
                        requestMissingPermissions();
                    } else {
                        loadSplashAd();
                    }
                } else {
                    jumpAfterDelay();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onADClicked() {
        EventTracker.getInstance().trackEvent(this, "gdt_splash_ad_open");
    }

    @Override
    public void onADDismissed() {
        EventTracker.getInstance().trackEvent(this, "gdt_splash_ad_dismiss");
        onAdDone();
    }

    @Override
    public void onADPresent() {
        EventTracker.getInstance().trackEvent(this, "gdt_splash_ad_load_success");
        // The skip view is shown only once an ad is on screen.
        skipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Milliseconds become whole seconds by rounding; for example, 2600 gives 2.6f and shows 3.
        skipView.setText(String.format(getString(R.string.skip_format), Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key codes here, so they skip the default handling
        // while the splash runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoAD(AdError adError) {
        // The failure code and message go into the event attributes, and String.valueOf turns a
        // null message into the text null. Navigation then happens at once, without the
        // resumeReady handshake.
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("ad_failed_code", String.valueOf(adError.getErrorCode()));
        attrs.put("ad_failed_msg", String.valueOf(adError.getErrorMsg()));
        EventTracker.getInstance().trackEvent(this, "gdt_splash_ad_load_failed", attrs);
        jumpToMain();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag means a dismissal that arrives while the activity is paused defers the
        // jump to the next onResume.
        resumeReady = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, takes the failure branch: a toast, the app's
        // system settings page, and finishing the splash.
        if (requestCode == 1024 && allGranted(grantResults)) {
            EventTracker.getInstance().trackEvent(this, "request_permissions_success");
            loadSplashAd();
        } else {
            EventTracker.getInstance().trackEvent(this, "request_permissions_failed");
            Toast.makeText(this, getString(R.string.permission_tips), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag can be set at this point only if onAdDone ran while the activity was paused, so
        // this call completes the deferred jump.
        if (resumeReady) {
            onAdDone();
        }
        resumeReady = true;
    }
}
