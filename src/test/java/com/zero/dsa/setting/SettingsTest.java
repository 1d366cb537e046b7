/*
 * Covers the settings area: the language dialog, and the rows that open feedback, bundled HTML
 * pages and a debug-only test screen. It also covers the feedback form with its save to the Bmob
 * backend, and the About screen with its version info. Tests drain the main looper with idle, so
 * backend callbacks and UI updates land before the checks. Two tests set FLAG_DEBUGGABLE on the
 * application info to switch screens into test mode, and only screens built after that change show
 * it.
 */
package com.zero.dsa.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.MainActivity;
import com.zero.dsa.bmob.Feedback;
import com.zero.dsa.bmob.VersionInfo;
import com.zero.dsa.util.LanguageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import metaiyang.example.webtygo.WebgoActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task already due on the paused main looper, which is how backend callbacks get
     * delivered here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Picks a language row in the dialog and checks that the dialog closes. It also checks that
     * home is restarted as a fresh task with CLEAR_TASK and NEW_TASK. It then builds that
     * restarted home, so its strings reflect the choice.
     */
    private Activity chooseLanguage(int row) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_language).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        return Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    }

    @Test
    public void languageChoiceRestartsHomeInThatLanguage() {
        Activity home = chooseLanguage(R.id.tv_chinese);
        // Chinese is stored as 1, English as 2, and following the system as 3; a freshly built
        // SettingActivity shows the current choice.
        assertEquals(1, LanguageUtils.getLanguage());
        assertEquals("二叉树", text(home, R.id.tv_binary_tree));
        assertEquals("证明与算法", home.getTitle().toString());
        assertEquals("简体中文", text(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_current_language));

        home = chooseLanguage(R.id.tv_english);
        assertEquals(2, LanguageUtils.getLanguage());
        assertEquals("Binary tree", text(home, R.id.tv_binary_tree));
        assertEquals("English", text(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_current_language));

        chooseLanguage(R.id.tv_default);
        assertEquals(3, LanguageUtils.getLanguage());
        assertEquals(app.getString(R.string.follow_system),
                text(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_current_language));
    }

    @Test
    public void rowsOpenFeedbackTheBundledPagesAndTestOnlyInTestMode() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The test row stays hidden unless the app is debuggable.
        assertEquals(View.GONE, setting.findViewById(R.id.rl_test).getVisibility());
        setting.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The about-us row and the rate row both open a page screen, passing a bundled asset in
        // the url extra.
        setting.findViewById(R.id.rl_about_us).performClick();
        assertEquals("file:///android_asset/yinsizc.html", shadowOf(setting).getNextStartedActivity().getStringExtra("url"));
        setting.findViewById(R.id.rl_rate).performClick();
        Intent agreement = shadowOf(setting).getNextStartedActivity();
        assertEquals("file:///android_asset/yonghuxy.html", agreement.getStringExtra("url"));
        // WebgoActivity puts a WebView as the first child of its content frame and loads the url
        // extra into it.
        WebgoActivity page = Robolectric.buildActivity(WebgoActivity.class, agreement).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/yonghuxy.html", shadowOf(webView).getLastLoadedUrl());

        // Marking the app debuggable before building a new screen reveals the test row, which
        // opens TestActivity.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SettingActivity testMode = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, testMode.findViewById(R.id.rl_test).getVisibility());
        testMode.findViewById(R.id.rl_test).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(testMode).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills in both fields and taps submit, then returns the screen for checks on toasts, progress
     * and finishing.
     */
    private FeedbackActivity submit(String feedback, String mail) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_feedback)).setText(feedback);
        ((TextView) activity.findViewById(R.id.et_mail)).setText(mail);
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    @Test
    public void feedbackIsCheckedThenStored() {
        // Empty feedback is refused with a tip. A mail that fails the format check is refused too,
        // and the screen stays open.
        submit("", "");
        assertEquals(app.getString(R.string.feed_back_empty_tips), ShadowToast.getTextOfLatestToast());
        FeedbackActivity badMail = submit("Nice", "not-a-mail");
        assertEquals(app.getString(R.string.feedback_illegal_email_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(badMail.isFinishing());

        FeedbackActivity good = submit("More sorts please", "me@example.com");
        // The progress bar shows while the save runs. Once the callback is delivered, the bar
        // hides, a success toast appears and the screen finishes.
        assertEquals(View.VISIBLE, good.findViewById(R.id.progress_bar).getVisibility());
        idle();
        assertEquals(View.GONE, good.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(app.getString(R.string.feed_back_success), ShadowToast.getTextOfLatestToast());
        assertTrue(good.isFinishing());
        // Reads the row back by its email through a query; the one-slot array lets the anonymous
        // listener hand the list out.
        final List<Feedback>[] stored = new List[1];
        BmobQuery<Feedback> query = new BmobQuery<>();
        query.addWhereEqualTo("email", "me@example.com");
        query.findObjects(new FindListener<Feedback>() {
            @Override
            public void done(List<Feedback> list, BmobException e) {
                stored[0] = list;
            }
        });
        idle();
        assertEquals("More sorts please", stored[0].get(0).content);
    }

    @Test
    public void aFailedFeedbackKeepsTheText() {
        // With the SDK initialized this way the save fails: the failed toast shows, the screen
        // stays open and the typed text is kept. The failed toast also shows that an empty mail
        // passes the checks, since the save was attempted.
        Bmob.initialize(app, "");
        FeedbackActivity activity = submit("Keep me", "");
        idle();
        assertEquals(app.getString(R.string.feed_back_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("Keep me", text(activity, R.id.et_feedback));
    }

    @Test
    public void aboutUsShowsTheVersionAndHidesTheChannelUntilTheLogoIsTapped() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        idle();
        // The screen shows version name 1.0, and the channel line and the new-version badge stay
        // hidden. The version row has no click action, so performClick returns false.
        assertEquals("1.0", text(about, R.id.tv_version));
        assertEquals(View.GONE, about.findViewById(R.id.tv_channel_and_version_code).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.iv_new).getVisibility());
        assertFalse(about.findViewById(R.id.rl_version).performClick());
        // Tapping the logo reveals the channel and version code, here channel baidu and code 1.
        about.findViewById(R.id.iv_logo).performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_channel_and_version_code).getVisibility());
        assertEquals("channel:baidu  1", text(about, R.id.tv_channel_and_version_code));
        // The twitter row opens an https link to that site.
        about.findViewById(R.id.tv_twitter).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("https://twitter.com"));

        // In a debuggable app the channel line shows without the logo tap.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AboutUsActivity testMode = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(View.VISIBLE, testMode.findViewById(R.id.tv_channel_and_version_code).getVisibility());
    }

    @Test
    public void aboutUsOffersANewerVersion() {
        // A baidu row with code 2 is newer than code 1, so once the query returns, the badge shows
        // and the version row opens the market page.
        VersionInfo info = new VersionInfo();
        info.setCode(2);
        info.setChannels(Arrays.asList("baidu"));
        info.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // Idling before building the screen makes sure the row is saved before About queries for
        // it.
        idle();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_new).getVisibility());
        about.findViewById(R.id.rl_version).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
    }
}
