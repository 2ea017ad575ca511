/*
 * The last step of phone binding. It sends the number from BindingDialog together with the typed
 * code, and on success marks the phone bound in BaseInfo and refreshes the panels' red state.
 */
package com.sdk.inner.ui.login;

import android.content.Context;

import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.service.LoginService;
import com.yesdk.sdkbx.R;

import org.json.JSONObject;

public class VerificationDialog extends InputDialog {
    private final String phone;

    public VerificationDialog(Context context, String phone) {
        super(context, R.layout.dialog_verification, new int[]{R.id.edit_code}, "验证码不能为空！");
        this.phone = phone;
    }

    @Override
    void submit(String[] texts) {
        // Read at submit, so a login must exist; its user name is sent with the request.
        final BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
        LoginService.request(getContext(), "bind", new LoginService.Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                // loginResult must still be non-null when the reply arrives, meaning the user is
                // still logged in.
                baseInfo.loginResult.setBindPhone(true);
                baseInfo.phoneNum = phone;
                // Requires a user panel in ControlUI, because mFloatUserDialog is used here
                // without a null check.
                ControlUI.getInstance().mFloatUserDialog.setRedState();
                ControlUI.getInstance().updateRedState();
                dismiss();
            }
        }, "u", baseInfo.login.getU(), "phone", phone, "code", texts[0]);
    }
}
