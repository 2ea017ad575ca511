package com.belnotec.yegameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belnotec.yegameSdk.yegame.impl.UploadInfoManager;
import com.belnotec.yegameSdk.yegame.impl.permission.Config;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.ui.dialog.FloatGZHDialog;
import com.sdk.inner.ui.login.LoginDialog;
import com.sdk.server.SDKServer;
import com.yesdk.sdkbx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Map;

public class WebViewActivityTest extends SdkTestBase {

    @Test
    public void opensGameAfterPermissionIsGranted() throws Exception {
        launch(true);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        await(() -> GAME_URL.equals(lastUrl()));
        // A link to another host must not replace the page: the WebView keeps GAME_URL, and an
        // intent whose data is that link starts another activity.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/");
        assertEquals(GAME_URL, lastUrl());
        assertEquals("https://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // A URL that extends the game URL, here GAME_URL plus ?2, is loaded in the WebView itself.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, GAME_URL + "?2");
        assertEquals(GAME_URL + "?2", lastUrl());
    }

    @Test
    public void deniedPermissionFinishes() {
        launch(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongAppKeyReachesPage() throws Exception {
        restartServer(new SDKServer(port(), "1001", "another-key", GAME_URL));
        launch(true);
        await(() -> "javascript:asgdResult('0')".equals(lastUrl()));
    }

    @Test
    public void pageQueriesVersionAndUdid() {
        launch(true);
        assertEquals("1.0.0", js().apkVersion());
        String udid = js().apkgetUdid();
        // A second launch is a new activity instance, so getting the same value back shows that
        // the UDID is kept between launches and is not made anew each time.
        launch(true);
        assertEquals(udid, js().apkgetUdid());
    }

    @Test
    public void roleDataByType() {
        launch(true);
        // Type 4 must not report role creation to the juliang helper, while the call with type 2
        // below must.
        js().apkSubmitInfo(4, "r1", "hero", "2", 1, "s1", 0);
        assertFalse(logged("GameReportHelper", "onEventCreateGameRole"));
        js().apkSubmitInfo(2, "r1", "hero", "1", 1, "s1", 0);
        assertTrue(logged("GameReportHelper", "onEventCreateGameRole"));
    }

    @Test
    public void exitConfirmsThenFinishesAndExits() {
        launch(true);
        activity.onBackPressed();
        // The back press opens a confirmation dialog whose positive button calls System.exit(0),
        // which would end the test JVM, so a SecurityManager turns the exit into an exception
        // carrying the status.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission check keeps other code working while this manager is
            // installed, including setting the old manager back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> click(
                    ShadowAlertDialog.getLatestAlertDialog(), android.R.id.button1)).getMessage());
        } finally {
            // Restored in finally so that later tests run without the exit trap, even if the
            // assertion fails.
            System.setSecurityManager(old);
        }
        // The exception cut the click handler short at the exit call, so finishing must already
        // have been requested before System.exit ran.
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs one attribution round for the given channel. It sets platformChannel on the shared
     * BaseInfo, which stays set for later calls, and clears ShadowLog so that earlier lines cannot
     * satisfy the checks. It then feeds UploadInfoManager a register, a login, a pay of 6 for
     * product p1 and a resume, in that order.
     */
    void report(String channel) {
        BaseInfo info = ControlCenter.getInstance().getBaseInfo();
        info.platformChannel = channel;
        ShadowLog.clear();
        PayParams payParams = new PayParams();
        payParams.setProductID("p1");
        payParams.setPrice(6);
        UploadInfoManager manager = UploadInfoManager.getInstance();
        manager.init(activity, info);
        manager.register();
        manager.login();
        manager.pay(payParams);
        manager.onResume(activity);
    }

    @Test
    public void attributionAtInitThenByPlatformChannel() {
        launch(true);
        assertTrue(logged("GDTAction", "init 1110001"));
        assertTrue(logged("AppLog", "init 220001 official"));
        // The lines from the null-channel round are cleared by the next report call, so this round
        // is only checked not to throw.
        report(null);
        report("kuaishou");
        // The channel picks one SDK: kuaishou sends register, pay and resume to TurboAgent, whose
        // init also shows up within this round. onPay takes a double, so a price of 6 is logged as
        // 6.0.
        assertTrue(logged("TurboAgent", "init 330001 sdkbx official", "onRegister", "onPay 6.0", "onPageResume"));
        // No other SDK may get a call in the kuaishou round.
        assertFalse(logged("GDTAction", "") || logged("GameReportHelper", ""));
        report("gdt");
        // With gdt, the same four steps go to GDTAction as REGISTER, the login, a purchase of p1
        // at 6 CNY, and START_APP for the resume.
        assertTrue(logged("GDTAction", "logAction REGISTER", "onLogin LOGIN", "onPurchase p1 6 CNY", "logAction START_APP"));
        assertFalse(logged("TurboAgent", "") || logged("GameReportHelper", ""));
        report("juliang");
        // With juliang, the events go to GameReportHelper with currency rmb instead of CNY, and
        // the resume goes to AppLog.
        assertTrue(logged("GameReportHelper", "onEventRegister", "onEventLogin", "onEventPurchase p1 6 rmb"));
        assertTrue(logged("AppLog", "onResume"));
        assertFalse(logged("TurboAgent", "") || logged("GDTAction", ""));
    }

    @Test
    public void loginRegistersAndReachesPage() throws Exception {
        launchAndLogin();
        // The callback URL has the form javascript:asgdLoginCallback('<json>'), so the JSON is
        // what lies between the prefix and the final two characters ').
        String result = lastUrl().substring("javascript:asgdLoginCallback('".length(), lastUrl().length() - 2);
        JSONObject data = new JSONObject(result).getJSONObject("data");
        assertEquals("alice", data.getString("sdkUserName"));
        assertFalse(data.getString("token").isEmpty());
        assertTrue(logged("GameReportHelper", "onEventRegister", "onEventLogin"));
        assertTrue(activity.findViewById(R.id.float_menu).isShown());
    }

    @Test
    public void wrongPasswordAndEmptyFieldKeepLoginDialog() throws Exception {
        launchAndLogin();
        js().apkLogout();
        login("alice", "");
        awaitToast("密码不能为空！");
        Dialog dialog = login("alice", "wrong");
        awaitToast("密码错误");
        assertTrue(dialog.isShowing());
    }

    @Test
    public void logoutReloadsGameAndSwitchAsksForLoginAgain() throws Exception {
        launchAndLogin();
        js().apkLogout();
        await(() -> GAME_URL.equals(lastUrl()));
        // Logout removes the floating menu view altogether rather than just hiding it.
        assertNull(activity.findViewById(R.id.float_menu));

        login("alice", "pw1");
        await(() -> activity.findViewById(R.id.float_menu) != null);
        // After switching, the page is back at GAME_URL, the menu is gone and a LoginDialog is the
        // latest dialog.
        js().apkSwitch();
        idle();
        assertEquals(GAME_URL, lastUrl());
        assertNull(activity.findViewById(R.id.float_menu));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void redStateShowsOnButtonAndOpenPanel() throws Exception {
        launchAndLogin();
        // A true red state must show the dot on the floating button and, once the home panel
        // opens, on its wallet icon.
        js().apkCheckRedState(true);
        idle();
        assertTrue(activity.findViewById(R.id.float_menu_red).isShown());
        Dialog home = openHome();
        assertTrue(visible(home, R.id.float_icon_wallet_red));
        // Clearing the state hides both dots, including in the panel that is already open, so the
        // panel follows later changes.
        js().apkCheckRedState(false);
        idle();
        assertFalse(activity.findViewById(R.id.float_menu_red).isShown());
        assertFalse(visible(home, R.id.float_icon_wallet_red));
    }

    @Test
    public void unpaidOrderReachesPageAsResult() throws Exception {
        launchAndLogin();
        js().apkPay(6, "s1", "1", "hero", "r1", "gems", "p1", "", "order1", 3);
        await(() -> "javascript:asgdResult('0')".equals(lastUrl()));
        assertEquals("alice", server.orders.get("order1").get("u"));
        assertFalse(logged("GameReportHelper", "onEventPurchase"));
    }

    @Test
    public void paidOrderReachesPageAndAttribution() throws Exception {
        // Overriding charge to return true makes pay answer state 1, which the page receives as
        // asgdPayResult with the order id.
        restartServer(new SDKServer(port(), "1001", "sdkbx-demo-key", GAME_URL) {
            @Override
            protected boolean charge(Map<String, String> order) {
                return true;
            }
        });
        launchAndLogin();
        js().apkPay(6, "s1", "1", "hero", "r1", "gems", "p1", "", "order1", 3);
        await(() -> "javascript:asgdPayResult('order1')".equals(lastUrl()));
        // The purchase event then carries the amount 6 in rmb, with success true.
        assertTrue(logged("GameReportHelper", "onEventPurchase p1 6 rmb true"));
    }

    @Test
    public void homePanelEntries() throws Exception {
        launchAndLogin();
        Dialog home = openHome();
        // The panel title shows the account name, and the red dot on float_icon_gongzhonghao stays
        // lit until that entry is opened once.
        assertEquals("alice", ((TextView) home.findViewById(R.id.floatview_title_account)).getText().toString());
        assertTrue(visible(home, R.id.float_icon_gongzhonghao_red));
        assertTrue(click(home, R.id.float_icon_gongzhonghao) instanceof FloatGZHDialog);
        assertFalse(visible(home, R.id.float_icon_gongzhonghao_red));

        click(home, R.id.float_icon_kefu);
        Intent service = shadowOf(activity).getNextStartedActivity();
        // float_icon_kefu opens the SDK's own WebViewActivity with Config.URL in its url extra.
        assertEquals(com.sdk.inner.ui.Activity.WebViewActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(Config.URL, service.getStringExtra("url"));
    }

    @Test
    public void realNameCheckThenWalletOpens() throws Exception {
        launchAndLogin();
        click(openHome(), R.id.float_icon_wallet);
        awaitToast("请先完成实名认证");
        assertNull(shadowOf(activity).getNextStartedActivity());

        Dialog user = click(openHome(), R.id.float_icon_account);
        Dialog verify = click(user, R.id.userinfo_id_verify);
        click(verify, R.id.submit);
        awaitToast("姓名不能为空！");
        type(verify, R.id.edit_trueName, "张三");
        type(verify, R.id.edit_idcard, "1101");
        click(verify, R.id.submit);
        awaitToast("身份证号码格式错误");
        assertTrue(verify.isShowing());
        // An 18-character number passes and trueName becomes true, so the verify hint in the user
        // dialog is hidden.
        type(verify, R.id.edit_idcard, "110101199001011234");
        click(verify, R.id.submit);
        await(() -> !verify.isShowing());
        assertFalse(visible(user, R.id.userinfo_id_verify_tips));

        // With trueName set, reward allows the wallet, which opens at a URL ending in wallet.html.
        click(openHome(), R.id.float_icon_wallet);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("wallet.html"));
    }

    @Test
    public void bindPhoneChangePasswordAndSwitchAccount() throws Exception {
        launchAndLogin();
        Dialog user = click(openHome(), R.id.float_icon_account);
        Dialog binding = click(user, R.id.userinfo_bind_phone);
        type(binding, R.id.edit_phone, "13800000000");
        click(binding, R.id.submit);
        await(() -> ShadowDialog.getLatestDialog() != binding);
        Dialog verification = ShadowDialog.getLatestDialog();
        type(verification, R.id.edit_code, "wrong");
        click(verification, R.id.submit);
        awaitToast("验证码错误");
        type(verification, R.id.edit_code, server.sentCodes.get("13800000000"));
        click(verification, R.id.submit);
        await(() -> !verification.isShowing());
        assertFalse(visible(user, R.id.userinfo_bind_phone_tips));
        click(user, R.id.userinfo_bind_phone);
        // Once the phone is bound, this entry shows the bound number in a toast.
        awaitToast("已绑定手机13800000000");

        Dialog reset = click(user, R.id.userinfo_change_password);
        type(reset, R.id.edit_old_password, "bad");
        type(reset, R.id.edit_new_password, "pw2");
        click(reset, R.id.submit);
        awaitToast("原密码错误");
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
