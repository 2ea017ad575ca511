/*
 * Collects a real name and an ID number, sends them to the server on a worker thread and reports
 * the result through a Handler. The server's state code becomes the message code. Code 1 marks the
 * user as verified in the shared BaseInfo, closes the SDK UI and refreshes the hints in
 * FloatHomeDialog and FloatUserDialog, which must already be registered in ControlUI. Any other
 * code shows the server's message.
 */
package com.sdk.inner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.service.LoginService;
import com.yesdk.sdkbx.R;

import org.json.JSONObject;

public class IDVerifyDialog extends Dialog implements View.OnClickListener {

    private EditText mTrueName;
    private EditText mIDCard;
    /**
     * Written by the worker thread before it posts a message, and shown by the handler for any
     * code other than 1.
     */
    private String errorMsg = "";

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the dialog. mContext is assigned later in the constructor but is read only when a
     * message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, a reply whose state code is 1 takes this branch, while a code of 0 or
            // any other value, such as 500, shows errorMsg instead.
            if (msg.what == 1) {
                ControlUI.getInstance().closeSDKUI();
                Toast.makeText(mContext, "实名认证成功", Toast.LENGTH_SHORT).show();
                //修改实名认证bean
                ControlCenter.getInstance().getBaseInfo().loginResult.setTrueName(true);
                //修改红点状态
                ControlUI.getInstance().mFloatHomeDialog.setRedPointState();
                //修改认证提示
                ControlUI.getInstance().mFloatUserDialog.setRedState();
                dismiss();
            } else {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Context mContext;

    public IDVerifyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_float_idverify);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.float_close).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        mTrueName = findViewById(R.id.edit_trueName);
        mIDCard = findViewById(R.id.edit_idcard);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.float_close) {
            dismiss();
        }
        // Both fields must be non-empty before the request starts; their content is not checked
        // further here.
        if(v.getId() == R.id.submit) {
            if (TextUtils.isEmpty(mTrueName.getText().toString())) {
                Toast.makeText(mContext, "姓名不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mIDCard.getText().toString())) {
                Toast.makeText(mContext, "身份证信息不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            IDVerification();
        }
    }

    private void IDVerification() {
        final String trueName = mTrueName.getText().toString();
        final String idCard = mIDCard.getText().toString();
        final BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the user id from the login data with the entered name and ID number.
                    // The reply's state object supplies both the code and msg.
                    String result = new LoginService().IDVerification(baseInfo.login.getU(), trueName, idCard);
                    JSONObject jsonObject = new JSONObject(result);
                    int what = jsonObject.getJSONObject("state").getInt("code");
                    errorMsg = jsonObject.getJSONObject("state").getString("msg");
                    handler.sendEmptyMessage(what);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMsg = "实名认证失败";
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
}
