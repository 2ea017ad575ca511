/*
 * An account and password form that back presses and outside taps cannot dismiss, so it stays open
 * until a login succeeds.
 */
package com.sdk.inner.ui.login;

import android.content.Context;

import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.service.LoginService;
import com.yesdk.sdkbx.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends InputDialog {

    public LoginDialog(Context context) {
        super(context, R.layout.dialog_login, new int[]{R.id.edit_account, R.id.edit_password}, "账号不能为空！", "密码不能为空！");
        setCancelable(false);
    }

    @Override
    void submit(final String[] texts) {
        LoginService.request(getContext(), "login", new LoginService.Reply() {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                dismiss();
                // ControlCenter.onLogin fills BaseInfo and notifies sdkInit's listener; the typed
                // account, not a value from the reply, becomes the session user.
                ControlCenter.getInstance().onLogin(texts[0], data);
            }
        }, "u", texts[0], "p", texts[1]);
    }
}
