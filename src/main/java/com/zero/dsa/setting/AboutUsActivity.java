/*
 * Shows the about screen: the installed version name, a tappable link line, and a channel and
 * version-code line that is visible in test mode or after a tap on the logo. onInit binds and
 * fills the views, then starts a version check with this activity as both context and listener.
 * onVersionFound compares the reported code with the installed one to show the new badge and to
 * make the version row open the app store. onClick sends taps on the version row and the link line
 * to event tracking and then to an outside intent.
 */
package com.zero.dsa.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.analytics.EventTracker;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.bmob.BmobService;
import com.zero.dsa.bmob.VersionInfo;
import com.zero.dsa.util.AppUtils;
import com.zero.dsa.util.ChannelUtils;
import com.zero.dsa.util.IntentUtils;
import com.zero.dsa.widget.SimpleCallback;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, BmobService.VersionCheckListener {

    private TextView versionText;
    private TextView twitterText;
    private RelativeLayout updateLayout;
    private ImageView newBadge;
    private TextView channelText;

    private void checkVersion() {
        // This activity is passed twice: once as the context and once as the VersionCheckListener
        // that receives onVersionFound.
        BmobService.getInstance().checkVersion(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setTitle(R.string.about_us);

        updateLayout = this.findViewById(R.id.rl_version);
        versionText = this.findViewById(R.id.tv_version);
        newBadge = this.findViewById(R.id.iv_new);
        twitterText = this.findViewById(R.id.tv_twitter);
        channelText = this.findViewById(R.id.tv_channel_and_version_code);

        versionText.setText(AppUtils.getVersionName(this));
        twitterText.setText("");
        twitterText.setTextColor(
                this.getResources().getColor(R.color.app_common_color));
        twitterText.setOnClickListener(this);

        // Tapping the logo reveals the channel and version code line
        this.findViewById(R.id.iv_logo)
                .setOnClickListener(new SimpleCallback() {
                    @Override
                    public void onCallback() {
                        channelText.setVisibility(View.VISIBLE);
                    }
                });

        // Example: a channel of "x" and a version code of 12 give the text "channel:x  12", with
        // two spaces between the parts.
        final String channel = String.format("channel:%s",
                ChannelUtils.getChannel(this));
        final int versionCode = AppUtils.getVersionCode(this);

        channelText.setText(channel
                + "  "
                + versionCode);
        // Outside test mode the line starts as GONE, and the logo listener above can still make it
        // visible later.
        channelText.setVisibility(
                AppUtils.isTestMode(this)
                        ? View.VISIBLE : View.GONE);

        // The check runs last so that newBadge and updateLayout are already bound before any
        // callback arrives.
        checkVersion();
    }

    @Override
    public void onVersionFound(final VersionInfo info) {
        int versionCode = AppUtils.getVersionCode(this);
        // Only a strictly higher remote code counts as an update. For example, a remote 13 against
        // an installed 12 shows the badge, while an equal 12 does not. Until this branch runs, the
        // row has no click listener.
        if (info.code > versionCode) {
            newBadge.setVisibility(View.VISIBLE);
            updateLayout.setOnClickListener(this);
        } else {
            newBadge.setVisibility(View.GONE);
            updateLayout.setClickable(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // This case is reachable only after onVersionFound has attached this listener to the
            // row because a newer version was found.
            case R.id.rl_version:
                EventTracker.getInstance().trackEvent(this,
                        "about_us_update_click");
                IntentUtils.openAppStore(this);
                break;
            case R.id.tv_twitter:
                EventTracker.getInstance().trackEvent(this,
                        "about_us_twitter_click");
                IntentUtils.openTwitter(this);
                break;
            default:
                break;
        }
    }
}
