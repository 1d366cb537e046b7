/*
 * Home screen that links to the tree lessons, settings, about page and sharing, and sets up the
 * launch flow. onInit wires the five entries to onClick and opens the splash on a fresh launcher
 * start. It also shows the tap-to-dismiss guide until AppConfig records it as done, and asks
 * BmobService for a newer version. When one is found, onVersionFound offers an update dialog whose
 * confirm button opens the app store.
 */
package com.zero.dsa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.analytics.EventTracker;
import com.zero.dsa.base.AppConfig;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.bitree.activity.BiTreeIntroActivity;
import com.zero.dsa.bitree.activity.BiTreeTraversalActivity;
import com.zero.dsa.bmob.BmobService;
import com.zero.dsa.bmob.VersionInfo;
import com.zero.dsa.home.SplashActivity;
import com.zero.dsa.setting.AboutUsActivity;
import com.zero.dsa.setting.SettingActivity;
import com.zero.dsa.share.ShareHelper;
import com.zero.dsa.util.IntentUtils;
import com.zero.dsa.util.UpdateDialogs;
import com.zero.dsa.widget.GuideOverlay;

/**
 * Home screen and the app's launcher. Started from the launcher it opens the splash over itself;
 * on the first run it lies under the splash with the guide, which the splash reveals by closing.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        BmobService.VersionCheckListener {

    private GuideOverlay guide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The label from the manifest is read before the chosen language applies.
        setTitle(R.string.app_name);
        findViewById(R.id.tv_binary_tree).setOnClickListener(this);
        findViewById(R.id.tv_traversal).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        // Only a fresh launch from the launcher opens the splash: a recreated activity carries
        // saved state, and any other start carries another action, so neither shows the splash
        // again.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        // The flag is written only by the guide's click handler, so the guide comes back on every
        // start until it is tapped.
        if (!AppConfig.getInstance().isGuideDone()) {
            showGuide();
        }
        // This activity is both the context and the listener; a found version arrives in
        // onVersionFound.
        BmobService.getInstance().checkVersion(this, this);
    }

    private void showGuide() {
        View guideView = LayoutInflater.from(this).inflate(R.layout.main_guide_layout, null);
        // The click handler reads the field guide, so it must be assigned here before the overlay
        // can be tapped; the highlight is anchored to the binary tree entry.
        guide = GuideOverlay.Builder.with(this).setTarget(findViewById(R.id.tv_binary_tree))
                .setGuideView(guideView).setOffset(0, 20)
                .setPosition(GuideOverlay.Position.BOTTOM)
                .setShape(GuideOverlay.Shape.CIRCULAR)
                .setBackgroundColor(getResources().getColor(R.color.shadow))
                .setOnGuideClickListener(new GuideOverlay.OnGuideClickListener() {
                    @Override
                    public void onGuideClick() {
                        // Dismissing and saving the flag together means the overlay does not come
                        // back on a later start.
                        guide.dismiss();
                        AppConfig.getInstance().setGuideDone();
                    }
                }).build();
        guide.show();
    }

    @Override
    public void onVersionFound(VersionInfo versionInfo) {
        // Cancel does nothing further here; confirm hands over to IntentUtils.openAppStore.
        UpdateDialogs.showUpdateDialog(this, versionInfo.getName(), versionInfo.getIntro(),
                new UpdateDialogs.UpdateDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        IntentUtils.openAppStore(MainActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_binary_tree:
                startActivity(new Intent(this, BiTreeIntroActivity.class));
                break;
            case R.id.tv_traversal:
                startActivity(new Intent(this, BiTreeTraversalActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_share:
                // The tap is logged before ShareHelper runs, so every share tap is counted
                // whatever the share then does.
                EventTracker.getInstance().trackEvent(this, "home_share_click");
                ShareHelper.getInstance().share(this);
                break;
            default:
                break;
        }
    }
}
