package com.belnotec.yegameSdk.yegame;

import com.sdk.inner.service.LoginService;

/**
 * Holds the server's reply to app init (the channel info) and the SDK's own version.
 */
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

    /**
     * Asks the server for the channel info of this app; blocks, so call it off the main thread.
     */
    public String init(String appId, String appKey) {
        channelInfo = new LoginService().init(appId, appKey);
        return channelInfo;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getSDKVersionLocal() {
        return SDK_VERSION;
    }
}
