package com.belnotec.yegameSdk.yegame;

import com.sdk.inner.service.LoginService;

public class chinaSDK {
    private static final String SDK_VERSION = "1.0.0";
    private static chinaSDK instance;
    private String channelInfo;

    public static chinaSDK getInstance() {
        if (instance == null) {
            instance = new chinaSDK();
        }
        return instance;
    }

    /** Asks the server for this app's channel info; blocks, so call it off the main thread. */
    public String init(String appId, String appKey) {
        channelInfo = new LoginService().post("init", "appId", appId, "appKey", appKey);
        return channelInfo;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getSDKVersionLocal() {
        return SDK_VERSION;
    }
}
