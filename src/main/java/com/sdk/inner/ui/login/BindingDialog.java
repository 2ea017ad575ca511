/*
 * Asks for a phone number, requests a code for it on behalf of the logged-in user, and on success
 * opens VerificationDialog with that number.
 */
package com.sdk.inner.ui.login;

import android.content.Context;

import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.service.LoginService;
import com.yesdk.sdkbx.R;

import org.json.JSONObject;

public class BindingDialog extends InputDialog {

    public BindingDialog(Context context) {
        super(context, R.layout.dialog_binding, new int[]{R.id.edit_phone}, "手机号码不能为空！");
    }

    @Override
    void submit(final String[] texts) {
        // Needs a login, because the user name is read at submit; on failure the dialog stays open
        // so the user can retry.
        LoginService.request(getContext(), "code", new LoginService.Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                dismiss();
                new VerificationDialog(getContext(), texts[0]).show();
            }
        }, "u", ControlCenter.getInstance().getBaseInfo().login.getU(), "phone", texts[0]);
    }
}
