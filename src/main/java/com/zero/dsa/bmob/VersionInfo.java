/*
 * Maps one Bmob record describing a released app version: its numeric code, name, intro text and
 * the channels it is offered to. BmobService.checkVersion filters and sorts these by code and
 * reports one only when its channels include the current build's channel.
 */
package com.zero.dsa.bmob;

import cn.bmob.v3.BmobObject;

import java.util.List;

public class VersionInfo extends BmobObject {
    public static final String KEY_CODE = "code";

    public List<String> channels;
    public String name;
    public int code;
    public String intro;

    public List<String> getChannels() {
        return channels;
    }

    public int getCode() {
        return code;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }
}
