/*
 * Owns the SDK's single BaseInfo and turns login replies and logouts into updates of it plus
 * RegListener events. login only opens the dialog, whose success reply comes back into onLogin.
 * onLogin fills BaseInfo before telling the listener, so the listener sees the new account. logout
 * clears the account and then notifies. A RegListener must be set first, which sdkInit does.
 */
package com.sdk.inner.platform;

import android.content.Context;

import com.belnotec.yegameSdk.yegame.verify.SDKToken;
import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.ui.floatmenu.MenuItem;
import com.sdk.inner.ui.login.LoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlCenter {
    private static ControlCenter instance;
    private final BaseInfo baseInfo = new BaseInfo();
    private RegListener regListener;

    public interface RegListener {
        void onLogin(SDKToken token, boolean register);

        void onLogout();

        void onFloatMenuClick(MenuItem.TYPE type);
    }

    public static ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public RegListener getRegListener() {
        return regListener;
    }

    public void setRegListener(RegListener regListener) {
        this.regListener = regListener;
    }

    public void login(Context context) {
        new LoginDialog(context).show();
    }

    /**
     * data must hold bindPhone, trueName, nickName, userID, token_bg and register. If trueName is
     * missing, for example, login is already set when the JSONException is thrown, and the
     * listener is not called. phone is optional.
     */
    public void onLogin(String u, JSONObject data) throws JSONException {
        baseInfo.login = new BaseInfo.Login(u);
        baseInfo.loginResult = new BaseInfo.LoginResult(data.getBoolean("bindPhone"), data.getBoolean("trueName"));
        baseInfo.nickName = data.getString("nickName");
        baseInfo.phoneNum = data.optString("phone");
        // The typed account name u becomes sdkUsername, while userID and the token come from the
        // reply.
        regListener.onLogin(new SDKToken(data.getString("userID"), u, data.getString("token_bg")), data.getBoolean("register"));
    }

    public void logout() {
        baseInfo.login = null;
        baseInfo.loginResult = null;
        regListener.onLogout();
    }
}
