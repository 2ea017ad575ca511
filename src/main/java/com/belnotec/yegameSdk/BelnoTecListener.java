/*
 * Callbacks from the SDK to the game for init, login, logout, payment, exit and server error
 * codes.
 */
package com.belnotec.yegameSdk;

import com.belnotec.yegameSdk.yegame.verify.SDKToken;

public interface BelnoTecListener {
    void onResult(int code, String msg);

    void onLoginResult(SDKToken sdkToken);

    void onInit();

    void onLogout();

    void onPayResult(String orderId);

    void onExit();
}
