package com.belnotec.yegameSdk.yegame.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in account as the game sees it; toString is the JSON the page gets.
 */
public class SDKToken {
    private final String userID;
    private final String sdkUsername;
    private final String token;

    public SDKToken(String userID, String sdkUsername, String token) {
        this.userID = userID;
        this.sdkUsername = sdkUsername;
        this.token = token;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("userID", userID).put("sdkUsername", sdkUsername).put("token_bg", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
