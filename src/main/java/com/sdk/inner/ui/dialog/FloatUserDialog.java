/*
 * Shows the account panel opened from the home panel, offering real-name verification, password
 * change, phone binding and account switching. It registers itself in ControlUI so that
 * IDVerifyDialog can refresh its hint labels once verification succeeds. Login state is read from
 * the BaseInfo held by ControlCenter. The verification and password dialogs are created once and
 * reused, while the binding dialog is built anew on each click.
 */
package com.sdk.inner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.login.BindingDialog;
import com.sdk.inner.ui.login.ResetPassDialog;
import com.sdk.inner.ui.login.VerificationDialog;
import com.yesdk.sdkbx.R;

public class FloatUserDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Captured once in onCreate. The click checks read loginResult through this reference, while
     * setRedState fetches BaseInfo again.
     */
    private BaseInfo baseInfo;
    private IDVerifyDialog mIDVerifyDialog;
    private ResetPassDialog mResetPassDialog;
    private VerificationDialog mVerificationDialog;
    private BindingDialog mBindingDialog;
    private TextView bindTips; //绑定手机提示
    private TextView idverifyTips; //实名认证提示

    public FloatUserDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_float_userinfo);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.float_close).setOnClickListener(this);
        findViewById(R.id.userinfo_id_verify).setOnClickListener(this);
        findViewById(R.id.userinfo_change_password).setOnClickListener(this);
        findViewById(R.id.floatview_switchAcount).setOnClickListener(this);
        findViewById(R.id.userinfo_bind_phone).setOnClickListener(this);

        bindTips = findViewById(R.id.userinfo_bind_phone_tips);
        idverifyTips = findViewById(R.id.userinfo_id_verify_tips);
        // This must be set in onCreate before any verification succeeds, because IDVerifyDialog
        // calls setRedState through this reference.
        ControlUI.getInstance().mFloatUserDialog = this;
        baseInfo = ControlCenter.getInstance().getBaseInfo();

        setRedState();
    }

    /**
     * Each hint stays visible while its step is unfinished: an unbound phone keeps bindTips
     * visible, and a missing real-name check keeps idverifyTips visible.
     */
    public void setRedState() {
        BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();

        if (baseInfo.loginResult.getBindPhone()) {
            bindTips.setVisibility(View.GONE);
        } else {
            bindTips.setVisibility(View.VISIBLE);
        }
        if (baseInfo.loginResult.isTrueName()) {
            idverifyTips.setVisibility(View.GONE);
        } else {
            idverifyTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.float_close) {
            dismiss();
        } else if (v.getId() == R.id.userinfo_id_verify) {
            // A user who is already verified gets a toast and no dialog, so IDVerifyDialog opens
            // only while verification is still pending.
            if (baseInfo.loginResult.isTrueName()) {
                Toast.makeText(context, "已通过实名认证", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mIDVerifyDialog == null) {
                mIDVerifyDialog = new IDVerifyDialog(context);
            }
            mIDVerifyDialog.show();
        } else if (v.getId() == R.id.userinfo_change_password) {
            if (mResetPassDialog == null) {
                mResetPassDialog = new ResetPassDialog(context);
            }
            mResetPassDialog.show();
        } else if (v.getId() == R.id.floatview_switchAcount) {
            // Logs out first, then closes the SDK UI, then dismisses this dialog.
            ControlCenter.getInstance().logout();
            ControlUI.getInstance().closeSDKUI();
            dismiss();
        } else if (v.getId() == R.id.userinfo_bind_phone) {
            // If a phone is already bound, its number is shown in a toast. Otherwise a fresh
            // BindingDialog replaces any earlier one in mBindingDialog.
            if (baseInfo.loginResult.getBindPhone()) {
                Toast.makeText(context, "已绑定手机" + baseInfo.phoneNum, Toast.LENGTH_SHORT).show();
                return;
            }
            mBindingDialog = new BindingDialog(context);
            mBindingDialog.show();

        }
    }
}
