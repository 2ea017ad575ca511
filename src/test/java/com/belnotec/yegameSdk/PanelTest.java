package com.belnotec.yegameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnotec.yegameSdk.yegame.impl.permission.Config;
import com.sdk.inner.ui.dialog.FloatGZHDialog;
import com.sdk.inner.ui.dialog.FloatUserDialog;
import com.yesdk.sdkbx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PanelTest extends SdkTestBase {

    /** Logs in and opens the home panel from the floating button. */
    Dialog openHome() throws Exception {
        if (activity == null) {
            launchAndLogin("alice", "pw1");
        }
        activity.findViewById(R.id.float_menu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homePanelEntries() throws Exception {
        Dialog home = openHome();
        assertEquals("alice", ((TextView) home.findViewById(R.id.floatview_title_account)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.float_icon_gongzhonghao_red).getVisibility());
        assertTrue(click(home, R.id.float_icon_gongzhonghao) instanceof FloatGZHDialog);
        assertEquals(View.GONE, home.findViewById(R.id.float_icon_gongzhonghao_red).getVisibility());

        click(home, R.id.float_icon_kefu);
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sdk.inner.ui.Activity.WebViewActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(Config.URL, service.getStringExtra("url"));

        assertTrue(click(home, R.id.float_icon_account) instanceof FloatUserDialog);
        click(home, R.id.float_close);
        assertFalse(home.isShowing());
    }

    @Test
    public void walletOpensOnceRealNameCheckPassed() throws Exception {
        click(openHome(), R.id.float_icon_wallet);
        assertTrue(ShadowToast.showedToast("请先完成实名认证"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Dialog verify = click(click(openHome(), R.id.float_icon_account), R.id.userinfo_id_verify);
        type(verify, R.id.edit_trueName, "张三");
        type(verify, R.id.edit_idcard, "110101199001011234");
        click(verify, R.id.submit);
        await(() -> ShadowToast.showedToast("实名认证成功"));

        click(openHome(), R.id.float_icon_wallet);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("wallet.html"));
    }

    @Test
    public void realNameCheckRejectsEmptyAndBadIdThenPasses() throws Exception {
        Dialog user = click(openHome(), R.id.float_icon_account);
        Dialog verify = click(user, R.id.userinfo_id_verify);
        click(verify, R.id.submit);
        assertTrue(ShadowToast.showedToast("姓名不能为空！"));
        type(verify, R.id.edit_trueName, "张三");
        type(verify, R.id.edit_idcard, "1101");
        click(verify, R.id.submit);
        await(() -> ShadowToast.showedToast("身份证号码格式错误"));
        assertTrue(verify.isShowing());

        type(verify, R.id.edit_idcard, "110101199001011234");
        click(verify, R.id.submit);
        await(() -> !verify.isShowing());
        assertEquals(View.GONE, user.findViewById(R.id.userinfo_id_verify_tips).getVisibility());
    }

    @Test
    public void bindPhoneChangePasswordAndSwitchAccount() throws Exception {
        Dialog user = click(openHome(), R.id.float_icon_account);
        Dialog binding = click(user, R.id.userinfo_bind_phone);
        type(binding, R.id.edit_phone, "13800000000");
        click(binding, R.id.submit);
        await(() -> ShadowDialog.getLatestDialog() != binding);
        Dialog verification = ShadowDialog.getLatestDialog();
        type(verification, R.id.edit_code, "wrong");
        click(verification, R.id.submit);
        await(() -> ShadowToast.showedToast("验证码错误"));
        type(verification, R.id.edit_code, server.sentCodes.get("13800000000"));
        click(verification, R.id.submit);
        await(() -> !verification.isShowing());
        assertEquals(View.GONE, user.findViewById(R.id.userinfo_bind_phone_tips).getVisibility());
        click(user, R.id.userinfo_bind_phone);
        assertTrue(ShadowToast.showedToast("已绑定手机13800000000"));

        Dialog reset = click(user, R.id.userinfo_change_password);
        type(reset, R.id.edit_old_password, "bad");
        type(reset, R.id.edit_new_password, "pw2");
        click(reset, R.id.submit);
        await(() -> ShadowToast.showedToast("原密码错误"));
        type(reset, R.id.edit_old_password, "pw1");
        click(reset, R.id.submit);
        await(() -> !reset.isShowing());

        click(user, R.id.floatview_switchAcount);
        assertFalse(user.isShowing());
        assertEquals(GAME_URL, lastUrl());
        login("alice", "pw2");
        await(() -> lastUrl().startsWith("javascript:asgdLoginCallback"));
    }
}
