/*
 * A form for the old and new password that posts both for the logged-in user and closes on
 * success; a failed reply leaves it open, with the server's message toasted.
 */
package com.sdk.inner.ui.login;

import android.content.Context;

import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.service.LoginService;
import com.yesdk.sdkbx.R;

import org.json.JSONObject;

public class ResetPassDialog extends InputDialog {

    public ResetPassDialog(Context context) {
        super(context, R.layout.dialog_reset_pass, new int[]{R.id.edit_old_password, R.id.edit_new_password},
                "原密码不能为空！", "新密码不能为空！");
    }

    @Override
    void submit(String[] texts) {
        LoginService.request(getContext(), "password", new LoginService.Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                dismiss();
            }
        }, "u", ControlCenter.getInstance().getBaseInfo().login.getU(), "old", texts[0], "new", texts[1]);
    }
}
