package com.belnotec.yegameSdk;

import com.belnotec.yegameSdk.yegame.verify.SDKToken;

/**
 * What the SDK tells the game: init done, logins, logouts, payments, exit, and any failing code.
 */
public interface BelnoTecListener {
    void onResult(int code, String msg);

    void onLoginResult(SDKToken sdkToken);

    void onInit();

    void onLogout();

    void onPayResult(String orderId);

    void onExit();
}
