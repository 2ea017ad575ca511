/*
 * Shows the floating-menu home panel with the player's nickname and four entries: the official
 * account, customer service, the account panel and the wallet. On creation it registers itself in
 * ControlUI so that other dialogs can call setRedPointState after a state change, such as a
 * completed real-name check. The red dots come from the shared BaseInfo and from a stored
 * preference flag. The account and official-account entries open child dialogs that are created
 * when first needed. Customer service is handed to the registered listener, and the wallet entry
 * asks the server whether the reward page may open.
 */
package com.sdk.inner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.service.LoginService;
import com.sdk.inner.ui.Activity.WebViewActivity;
import com.sdk.inner.ui.floatmenu.MenuItem;
import com.sdk.inner.utils.CommonFunctionUtils;
import com.yesdk.sdkbx.R;

import org.json.JSONObject;

public class FloatHomeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private FloatUserDialog floatUserDialog;
    private FloatGZHDialog floatGZHDialog;
    /**
     * Fetched again from ControlCenter on every setRedPointState call instead of being kept from
     * construction.
     */
    private BaseInfo baseInfo;
    private ImageView userInfoRed;
    private ImageView walletRed;
    private ImageView gzhRed;
    private TextView mAccount;
    private String WX_GONGZHONGHAO = "WX_GONGZHONGHAO"; //微信公众号有无更新

    public FloatHomeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_float_home);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mAccount = findViewById(R.id.floatview_title_account);
        mAccount.setText(ControlCenter.getInstance().getBaseInfo().nickName);

        userInfoRed = findViewById(R.id.float_icon_userinfo_red);
        walletRed = findViewById(R.id.float_icon_wallet_red);
        gzhRed = findViewById(R.id.float_icon_gongzhonghao_red);

        setCanceledOnTouchOutside(false);

        // Other dialogs reach setRedPointState through this reference, so it must be set before
        // any of them refreshes the dots.
        ControlUI.getInstance().mFloatHomeDialog = this;

        findViewById(R.id.float_close).setOnClickListener(this);
        findViewById(R.id.float_icon_gongzhonghao).setOnClickListener(this);
        findViewById(R.id.float_icon_kefu).setOnClickListener(this);
        findViewById(R.id.float_icon_account).setOnClickListener(this);
        findViewById(R.id.float_icon_wallet).setOnClickListener(this);

        // This runs after the three dot views are found, because it sets their visibility.
        setRedPointState();

    }

    /**
     * Recomputes all three dots from current state and can be called again at any time after
     * onCreate, since each call reads fresh values.
     */
    public void setRedPointState() {
        baseInfo = ControlCenter.getInstance().getBaseInfo();
        //实名认证与绑定手机 红点显示
        if (baseInfo.loginResult.getBindPhone() && baseInfo.loginResult.isTrueName()) {
            // The account dot hides only when the phone is bound and the real-name check is done;
            // if either is missing, the dot stays visible.
            userInfoRed.setVisibility(View.GONE);
        } else {
            userInfoRed.setVisibility(View.VISIBLE);
        }
        if (baseInfo.showRedPoint) {
            walletRed.setVisibility(View.VISIBLE);
        } else {
            walletRed.setVisibility(View.GONE);
        }

        // The stored flag decides the official-account dot. Opening that entry writes false, so
        // the dot stays hidden until true is stored again.
        boolean gzhstate = CommonFunctionUtils.getStringKeyForBoolValue(mContext, WX_GONGZHONGHAO);
        if (gzhstate) {
            gzhRed.setVisibility(View.VISIBLE);
        } else {
            gzhRed.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.float_close) {
            dismiss();
        } else if (v.getId() == R.id.float_icon_gongzhonghao) {
            // The child dialog is created once and reused, so later clicks show the same instance.
            if (floatGZHDialog == null) {
                floatGZHDialog = new FloatGZHDialog(mContext);
            }
            floatGZHDialog.show();
            // Clearing the flag before the refresh hides the dot at once.
            CommonFunctionUtils.setSharePreferences(mContext, WX_GONGZHONGHAO, false);
            setRedPointState();
        } else if (v.getId() == R.id.float_icon_kefu) {
            ControlCenter.getInstance().getRegListener().onFloatMenuClick(MenuItem.TYPE.SERVICE);
        } else if (v.getId() == R.id.float_icon_account) {
            if (floatUserDialog == null) {
                floatUserDialog = new FloatUserDialog(mContext);
            }
            floatUserDialog.show();
        } else if (v.getId() == R.id.float_icon_wallet) {

            // The request runs on the calling thread, which here is the click handler, and its
            // reply is parsed as JSON below.
            String rewardStatus = new LoginService().checkUserReward();

            try {
                JSONObject jsonObject = new JSONObject(rewardStatus);
                String state = jsonObject.getString("status");
                String msg;
                // Status "200" with is_allow "1" opens the wallet web page in WebViewActivity
                // through the "url" extra, and any other is_allow shows data.msg. Other statuses
                // show data.msg and return.
                if (state.equals("200")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    msg = data.getString("msg");
                    //1是允许获取
                    String is_allow = data.getString("is_allow");
                    data.getString("index");

                    if (is_allow.equals("1")) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://image.walletsdk.example/reward_activity/wallet.html");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    msg = data.getString("msg");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
