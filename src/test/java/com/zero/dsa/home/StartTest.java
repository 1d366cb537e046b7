/*
 * Drives the launch flow and home screen under Robolectric. MainActivity starts SplashActivity,
 * and the splash either waits about three seconds or, when a stored AdSwitch row enables one,
 * shows a splash ad. Home starts each feature screen, shares, and offers updates. Rows saved with
 * store go into the Bmob backend that the app reads. The main looper only advances through idle,
 * so every delayed step waits for an explicit idle call. Activities report what they started
 * through their shadows, which startedClass and splash read and consume.
 */
package com.zero.dsa.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.MainActivity;
import com.zero.dsa.base.AppConfig;
import com.zero.dsa.base.DSAApplication;
import com.zero.dsa.bitree.activity.BiTreeIntroActivity;
import com.zero.dsa.bitree.activity.BiTreeTraversalActivity;
import com.zero.dsa.bmob.AdSwitch;
import com.zero.dsa.bmob.VersionInfo;
import com.zero.dsa.setting.AboutUsActivity;
import com.zero.dsa.setting.SettingActivity;
import com.zero.dsa.util.UpdateDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The launch intent for this package, so MainActivity is built as if it were opened from the
     * launcher.
     */
    private final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

    /**
     * Advances the paused main looper by the given time, running every posted and delayed callback
     * that falls due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void store(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // The save listener ignores the outcome; idling the looper lets the save's callback run
        // before the test goes on.
        idle(0);
    }

    /**
     * Pops the next started activity from the shadow's queue, so each call consumes one start;
     * null means nothing was started.
     */
    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Asserts that home started SplashActivity, then builds that splash from the very intent home
     * sent.
     */
    private static SplashActivity splash(Activity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, next).setup().get();
    }

    @Test
    public void firstRunShowsTheGuideOnceThenSplashGoesHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        SplashActivity first = splash(home);
        // Back is consumed on the splash. Yet after three seconds the splash finishes without
        // starting anything, since on this first run home is already underneath with the guide.
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(3000);
        assertTrue(first.isFinishing());
        assertNull(startedClass(first));

        // The guide is the last view added to the content frame. Clicking it records the guide as
        // done and removes it, leaving only the home layout.
        ViewGroup content = home.findViewById(android.R.id.content);
        View guide = content.getChildAt(content.getChildCount() - 1);
        assertFalse(AppConfig.getInstance().isGuideDone());
        guide.performClick();
        assertTrue(AppConfig.getInstance().isGuideDone());
        assertEquals(1, content.getChildCount());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
        SplashActivity second = splash(again);
        // The second launch skips the guide. The splash is still open at 2.9 s and has started
        // home by 3.1 s, which pins its delay between those two points.
        idle(2900);
        assertFalse(second.isFinishing());
        idle(200);
        assertEquals(MainActivity.class.getName(), startedClass(second));
    }

    @Test
    public void splashShowsAProverbWithItsImage() {
        int[] images = {R.drawable.pic_splash_stack, R.drawable.pic_splash_queue, R.drawable.pic_splash_bitree, R.drawable.pic_splash_search};
        int[] proverbs = {R.string.splash_proverb_stack, R.string.splash_proverb_queue, R.string.splash_proverb_tree, R.string.splash_proverb_search};
        // Eight splashes sample the random pick. For each one, the shown image is matched against
        // the four drawables by constant state, and the proverb must be the one at the same index.
        for (int i = 0; i < 8; i++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Drawable.ConstantState image = ((ImageView) splash.findViewById(R.id.iv_dsa)).getDrawable().getConstantState();
            int index = 0;
            while (splash.getDrawable(images[index]).getConstantState() != image) {
                index++;
            }
            assertEquals(app.getString(proverbs[index]), ((TextView) splash.findViewById(R.id.tv_proverb)).getText().toString());
        }
    }

    /**
     * Stores an enabled splash-ad switch for the baidu channel and reruns the application's
     * onCreate so it reads that switch. It then marks the guide done so that home launches skip
     * it.
     */
    private void switchSplashAdOn(String positionId) {
        AdSwitch adSwitch = new AdSwitch();
        adSwitch.setChannel("baidu");
        adSwitch.setSplashSwitch(true);
        adSwitch.setSplashId(positionId);
        store(adSwitch);
        ((DSAApplication) app).onCreate();
        idle(0);
        AppConfig.getInstance().setGuideDone();
    }

    @Test
    public void splashAdAsksForPermissionsThenShowsTheAdAndGoesHome() {
        switchSplashAdOn("splash-position");

        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        // About two seconds in, the splash asks for permissions with request code 1024.
        assertEquals(1024, shadowOf(refused).getLastRequestedPermission().requestCode);
        // A denied result (-1) shows the permission tip, opens this app's details page in system
        // settings and finishes the splash.
        refused.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        assertEquals(app.getString(R.string.permission_tips), ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(refused).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(refused.isFinishing());

        SplashActivity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        // Clears the starts queued earlier, so startedClass below sees only what follows the
        // granted result (0).
        shadowOf(app).clearNextStartedActivities();
        granted.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        idle(0);
        // The ad view is added to the container and the skip label shows; one second later the
        // label reads 4. Home is started only when the ad is dismissed, about five seconds further
        // on, and the dismiss is logged as an analytics event.
        assertEquals(1, ((ViewGroup) granted.findViewById(R.id.fl_splash_ad_container)).getChildCount());
        TextView skip = granted.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        idle(1000);
        assertEquals(String.format(app.getString(R.string.skip_format), 4), skip.getText().toString());
        assertNull(startedClass(granted));
        idle(5000);
        assertEquals(MainActivity.class.getName(), startedClass(granted));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("gdt_splash_ad_dismiss"));
    }

    @Test
    public void splashWithoutAnAdGoesHomeAtOnce() {
        // An empty position id, with both permissions already granted, shows no ad, so home starts
        // within the two seconds.
        switchSplashAdOn("");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        assertEquals(MainActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void homeOpensEachScreenAndShares() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.tv_binary_tree, R.id.tv_traversal, R.id.tv_setting, R.id.tv_about_us};
        Class<?>[] screens = {BiTreeIntroActivity.class, BiTreeTraversalActivity.class, SettingActivity.class, AboutUsActivity.class};
        // Each entry is clicked in turn; startedClass pops that start, so the next check sees only
        // the next screen.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(home));
        }
        // Share goes through a chooser. Its inner intent carries a store link built from the
        // package name, and the click is logged as an analytics event.
        home.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("home_share_click"));
    }

    /**
     * Builds an update row with the given version code and a single channel, as both home and
     * About read it.
     */
    private static VersionInfo version(int code, String channel) {
        VersionInfo info = new VersionInfo();
        info.setCode(code);
        info.setName("2.0");
        info.setIntro("Faster animations");
        info.setChannels(Arrays.asList(channel));
        return info;
    }

    @Test
    public void homeOffersANewerVersionOfThisChannel() {
        // Version code 2 is above code 1, the code About shows for this baidu build. So home shows
        // the update dialog with the row's name and intro.
        store(version(2, "baidu"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Faster animations", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirm dismisses the dialog and opens the market page for this package.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        MainActivity cancelled = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // Cancel only dismisses; nothing is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        // When called directly with a null last argument, confirm still dismisses the dialog.
        UpdateDialogs.showUpdateDialog(home, "3.0", "", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewerVersionForAnotherChannelIsNotOffered() {
        // The newer row targets a different channel, so no dialog is ever created.
        store(version(3, "other"));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
