/*
 * Settings list with rows for language, feedback, two local web pages, and a test screen that is
 * hidden outside test mode. The language row opens a bottom dialog whose three options share this
 * activity's onClick. Each option is tracked, stored through LanguageUtils as a numeric type, and
 * followed by a restart of MainActivity in a cleared task. onInit reads the stored type back to
 * label the current language.
 */
package com.zero.dsa.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.MainActivity;
import com.zero.dsa.analytics.EventTracker;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.util.AppUtils;
import com.zero.dsa.util.LanguageUtils;
import com.zero.dsa.widget.BottomDialog;

import java.util.HashMap;

import metaiyang.example.webtygo.WebgoActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView currentLanguageText;
    private RelativeLayout testEntry;

    /**
     * A new dialog is assigned on each showLanguageDialog call. onClick dismisses the most recent
     * one after a language option is chosen.
     */
    private BottomDialog languageDialog;

    // Language types: 1 = Chinese, 2 = English, 3 = follow system
    private void selectLanguage(int resId) {

        // Each branch puts its own label under the language key in this map before tracking the
        // event.
        final HashMap<String, String> params = new HashMap<>();
        switch (resId) {
            case R.id.tv_chinese:
                params.put("language", "Chinese");
                EventTracker.getInstance().trackEvent(
                        this, "language_select", params);
                LanguageUtils.setLanguage(1);
                break;
            case R.id.tv_english:
                params.put("language", "English");
                EventTracker.getInstance().trackEvent(
                        this, "language_select", params);
                LanguageUtils.setLanguage(2);
                break;
            case R.id.tv_default:
                params.put("language", "follow_sys");
                EventTracker.getInstance().trackEvent(
                        this, "language_select", params);
                LanguageUtils.setLanguage(3);
                break;
            // An id outside the three options stores nothing, but it still reaches the restart
            // below.
            default:
                break;
        }

        // Restart the main screen so the new language takes effect
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, including
        // this one. MainActivity then becomes the only screen instead of stacking on top of the
        // old ones.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showLanguageDialog() {

        // The option listeners are attached to the content view of this newly built dialog.
        languageDialog = new BottomDialog(this,
                R.style.BottomViewTheme_Defalut,
                R.layout.bv_language_select);

        languageDialog.setAnimStyle(R.style.BottomToTopAnim);

        View rootView = languageDialog.getContentView();
        rootView.findViewById(R.id.tv_english)
                .setOnClickListener(this);
        rootView.findViewById(R.id.tv_chinese)
                .setOnClickListener(this);
        rootView.findViewById(R.id.tv_default)
                .setOnClickListener(this);
        // Because the dialog is cancelable, closing it without a choice leaves the stored language
        // unchanged.
        languageDialog.setCancelable(true);
        languageDialog.show();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setTitle(R.string.setting);

        this.findViewById(R.id.rl_language)
                .setOnClickListener(this);
        this.findViewById(R.id.rl_test)
                .setOnClickListener(this);
        this.findViewById(R.id.rl_feedback)
                .setOnClickListener(this);
        this.findViewById(R.id.rl_rate)
                .setOnClickListener(this);
        this.findViewById(R.id.rl_about_us)
                .setOnClickListener(this);

        // rl_test already got this listener above. Setting it again attaches the same listener and
        // keeps the reference for the visibility check.
        testEntry = this.findViewById(R.id.rl_test);
        testEntry.setOnClickListener(this);

        currentLanguageText = this.findViewById(R.id.tv_current_language);

        // The row is only hidden; its listener stays attached but cannot be reached while the row
        // is GONE.
        if (!AppUtils.isTestMode(this)) {
            testEntry.setVisibility(View.GONE);
        }

        // Any value other than 1 or 2, not just 3, is labelled as following the system.
        int languageType = LanguageUtils.getLanguage();
        if (languageType == 1) {
            currentLanguageText.setText(R.string.chinese);
        } else if (languageType == 2) {
            currentLanguageText.setText(R.string.English);
        } else {
            currentLanguageText.setText(R.string.follow_system);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitiy_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_language:
                showLanguageDialog();
                break;
            case R.id.rl_feedback:
                EventTracker.getInstance().trackEvent(this, "setting_feedback_click");
                this.startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rl_test:
                this.startActivity(new Intent(this, TestActivity.class));
                break;
            case R.id.rl_about_us:
                // Opens a page bundled in the app's assets folder inside WebgoActivity, not an
                // activity of this package.
                WebgoActivity.launch(SettingActivity.this, "file:///android_asset/yinsizc.html");
                break;
            case R.id.rl_rate:
                WebgoActivity.launch(SettingActivity.this, "file:///android_asset/yonghuxy.html");
                break;
            // These ids come from the dialog options, which showLanguageDialog wired to this
            // listener. The dialog is dismissed after selectLanguage has already started
            // MainActivity.
            case R.id.tv_chinese:
            case R.id.tv_english:
            case R.id.tv_default:
                selectLanguage(view.getId());
                languageDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
