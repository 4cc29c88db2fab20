// Stand-in for the Rangers (AppLog) SDK's InitConfig: holds app id, channel and the settings made on it.
package com.bytedance.applog;

public class InitConfig {
    public final String aid;
    public final String channel;
    public int uriConfig;
    public boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int value) {
        uriConfig = value;
    }

    public void setEnablePlay(boolean value) {
        enablePlay = value;
    }
}
