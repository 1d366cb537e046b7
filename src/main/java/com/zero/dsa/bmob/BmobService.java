/*
 * Wraps the Bmob backend for three jobs: finding a newer app version released to this build's
 * channel, saving user feedback, and pulling per-channel ad settings into preferences. Each call
 * is asynchronous. Results arrive in a Bmob listener and are either passed on through the small
 * callback interfaces or written to PrefUtils. initialize has to run before the others, since each
 * of them builds a Bmob query or save. A single instance is created lazily through the holder
 * class.
 */
package com.zero.dsa.bmob;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.zero.dsa.util.AppUtils;
import com.zero.dsa.util.ChannelUtils;
import com.zero.dsa.util.PrefUtils;

import java.util.List;

public class BmobService {
    private BmobService() {
    }

    public static BmobService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final BmobService INSTANCE = new BmobService();
    }

    public void initialize(final Context context) {
        // Call this before any query or save below; the id string ties every request to one Bmob
        // app.
        Bmob.initialize(context, "YOUR_BMOB_APP_ID");
    }

    public interface VersionCheckListener {
        void onVersionFound(VersionInfo versionInfo);
    }

    public void checkVersion(final Context context, final VersionCheckListener listener) {
        BmobQuery<VersionInfo> query = new BmobQuery<>();
        // Only strictly newer versions match: with an installed versionCode of 12, a record with
        // code 12 is excluded and one with 13 is included.
        query.addWhereGreaterThan(VersionInfo.KEY_CODE, AppUtils.getVersionCode(context));
        // At most one record comes back, the highest code, so only that record's channel list is
        // checked.
        query.order("-" + VersionInfo.KEY_CODE);
        query.setLimit(1);
        query.findObjects(new FindListener<VersionInfo>() {
            @Override
            public void done(List<VersionInfo> list, BmobException e) {
                if (e == null) {
                    // An empty result, meaning nothing newer exists, becomes null, so the check
                    // below falls to the else branch.
                    VersionInfo versionInfo = list.isEmpty() ? null : list.get(0);
                    //检查最新版本号存在，并且检查当前渠道在更新渠道里，就提示新版本
                    if ((versionInfo != null)
                            && (versionInfo.getChannels().contains(ChannelUtils.getChannel(context)))) {
                        // Runs inside the Bmob callback; listener must be non-null whenever a
                        // matching version is found.
                        listener.onVersionFound(versionInfo);
                        Log.d("Bmob", "check new version success, versionCode = " + versionInfo.getCode() + " versionName = " + versionInfo.getName());
                    } else {
                        Log.d("Bmob", "check new version success, but not current channel !");
                    }
                } else {
                    Log.d("Bmob", "check new version failed, no new version !");
                }
            }
        });
    }

    public interface FeedbackCallback {
        void onSuccess();
        void onFailure();
    }

    public void submitFeedback(final Context context,
                               final String content, final String email, final FeedbackCallback callback) {
        Feedback feedback = new Feedback();
        feedback.content = content;
        // A null or empty email leaves the field unset instead of storing an empty value.
        if (!TextUtils.isEmpty(email)) {
            feedback.email = email;
        }
        feedback.save(new SaveListener<String>() {
            // callback may be null.
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public void syncAdSwitch(final Context context) {
        BmobQuery<AdSwitch> query = new BmobQuery<>();
        // Only records whose channel equals this build's channel are fetched.
        query.addWhereEqualTo(AdSwitch.KEY_CHANNEL, ChannelUtils.getChannel(context));
        query.findObjects(new FindListener<AdSwitch>() {
            @Override
            public void done(List<AdSwitch> list, BmobException e) {
                // If several records share a channel, only the first is used. An error or no match
                // leaves the stored preferences as they were.
                if (e == null && !list.isEmpty()) {
                    AdSwitch adSwitch = list.get(0);
                    // The four values are stored one after another under fixed preference keys.
                    PrefUtils.put(context, "gdt_banner_ad_switch", adSwitch.isBannerSwitch());
                    PrefUtils.put(context, "gdt_splash_ad_switch", adSwitch.isSplashSwitch());
                    PrefUtils.put(context, "gdt_banner_ad_id", adSwitch.getBannerId());
                    PrefUtils.put(context, "gdt_splash_ad_id", adSwitch.getSplashId());

                    Log.d("Bmob", "sync ad switch success, banner switch is " + adSwitch.isBannerSwitch() + "  splash switch is " + adSwitch.isSplashSwitch());
                } else {
                    Log.d("Bmob", "sync ad switch failed !");
                }
            }
        });
    }
}
