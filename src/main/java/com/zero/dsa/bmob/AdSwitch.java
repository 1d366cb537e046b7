/*
 * Maps one Bmob record of per-channel ad settings: on/off flags and ad ids for a banner and a
 * splash ad. BmobService.syncAdSwitch looks records up by channel and copies the first match into
 * preferences. The KEY constants give the column names used in queries.
 */
package com.zero.dsa.bmob;

import cn.bmob.v3.BmobObject;

public class AdSwitch extends BmobObject {
    /**
     * Each key string equals the name of the field it refers to, so a query on that key matches
     * the field's column.
     */
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_SPLASH_SWITCH = "splashSwitch";
    public static final String KEY_BANNER_SWITCH = "bannerSwitch";

    /**
     * 渠道
     */
    public String channel;

    /**
     * 横幅广告开关
     */
    public boolean bannerSwitch;

    /**
     * 横幅广告Id
     */
    public String bannerId;

    /**
     * 开屏广告开关
     */
    public boolean splashSwitch;

    /**
     * 开屏广告Id
     */
    public String splashId;

    public String getBannerId() {
        return bannerId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSplashId() {
        return splashId;
    }

    public boolean isBannerSwitch() {
        return bannerSwitch;
    }

    public boolean isSplashSwitch() {
        return splashSwitch;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerSwitch(boolean bannerSwitch) {
        this.bannerSwitch = bannerSwitch;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public void setSplashSwitch(boolean splashSwitch) {
        this.splashSwitch = splashSwitch;
    }
}
