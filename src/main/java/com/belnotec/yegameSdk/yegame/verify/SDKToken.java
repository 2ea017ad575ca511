/*
 * Immutable record of the account a login returned: user id, SDK user name and token.
 */
package com.belnotec.yegameSdk.yegame.verify;

import org.json.JSONObject;

/** The logged-in account; toString is the JSON the page gets. */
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
        // quote escapes each value so that names containing quotes keep the JSON valid; the token
        // goes under the key token_bg, as in {"userID":"7","sdkUsername":"alice","token_bg":"t"}.
        return "{\"userID\":" + JSONObject.quote(userID) + ",\"sdkUsername\":" + JSONObject.quote(sdkUsername)
                + ",\"token_bg\":" + JSONObject.quote(token) + "}";
    }
}
