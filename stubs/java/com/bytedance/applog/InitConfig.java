// Stand-in for the juliang attribution SDK's settings (no registry serves it): logs each call.
package com.bytedance.applog;

import android.util.Log;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        Log.i(AppLog.TAG, "setUriConfig " + uriConfig);
    }

    public void setAutoStart(boolean autoStart) {
        Log.i(AppLog.TAG, "setAutoStart " + autoStart);
    }

    public void setEnablePlay(boolean enablePlay) {
        Log.i(AppLog.TAG, "setEnablePlay " + enablePlay);
    }
}
