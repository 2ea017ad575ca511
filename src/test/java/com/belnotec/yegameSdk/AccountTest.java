package com.belnotec.yegameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.sdk.inner.ui.login.LoginDialog;
import com.sdk.server.SDKServer;
import com.yesdk.sdkbx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AccountTest extends SdkTestBase {

    @Test
    public void loginRegistersAndReachesPage() throws Exception {
        launchAndLogin("alice", "pw1");
        String result = lastUrl().substring("javascript:asgdLoginCallback('".length(), lastUrl().length() - 2);
        JSONObject data = new JSONObject(result).getJSONObject("data");
        assertEquals("alice", data.getString("sdkUserName"));
        assertFalse(data.getString("token").isEmpty());
        assertTrue(logged("GameReportHelper", "onEventRegister"));
        assertTrue(logged("GameReportHelper", "onEventLogin"));
        assertTrue(activity.findViewById(R.id.float_menu).isShown());
    }

    @Test
    public void wrongPasswordAndEmptyFieldKeepLoginDialog() throws Exception {
        launchAndLogin("alice", "pw1");
        js().apkLogout();
        login("alice", "");
        assertTrue(ShadowToast.showedToast("密码不能为空！"));
        Dialog dialog = login("alice", "wrong");
        await(() -> ShadowToast.showedToast("密码错误"));
        assertTrue(dialog.isShowing());
        assertEquals(GAME_URL, lastUrl());
    }

    @Test
    public void logoutReloadsGameAndSwitchAsksForLoginAgain() throws Exception {
        launchAndLogin("alice", "pw1");
        js().apkLogout();
        await(() -> GAME_URL.equals(lastUrl()));
        assertNull(activity.findViewById(R.id.float_menu));

        login("alice", "pw1");
        await(() -> activity.findViewById(R.id.float_menu) != null);
        js().apkSwitch();
        idle();
        assertEquals(GAME_URL, lastUrl());
        assertNull(activity.findViewById(R.id.float_menu));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void redStateShowsOnButtonAndOpenPanel() throws Exception {
        launchAndLogin("alice", "pw1");
        js().apkCheckRedState(true);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_menu_red).getVisibility());
        activity.findViewById(R.id.float_menu).performClick();
        Dialog home = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, home.findViewById(R.id.float_icon_wallet_red).getVisibility());
        js().apkCheckRedState(false);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.float_menu_red).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.float_icon_wallet_red).getVisibility());
    }

    @Test
    public void unpaidOrderReachesPageAsResult() throws Exception {
        launchAndLogin("alice", "pw1");
        js().apkPay(6, "s1", "1", "hero", "r1", "gems", "p1", "", "order1", 3);
        await(() -> "javascript:asgdResult('0')".equals(lastUrl()));
        assertEquals("alice", server.orders.get("order1").get("u"));
        assertFalse(logged("GameReportHelper", "onEventPurchase"));
    }

    @Test
    public void paidOrderReachesPageAndAttribution() throws Exception {
        startServer(new SDKServer(port(), "1001", "sdkbx-demo-key", GAME_URL) {
            @Override
            protected boolean charge(Map<String, String> order) {
                return true;
            }
        });
        launchAndLogin("alice", "pw1");
        js().apkPay(6, "s1", "1", "hero", "r1", "gems", "p1", "", "order1", 3);
        await(() -> "javascript:asgdPayResult('order1')".equals(lastUrl()));
        assertTrue(logged("GameReportHelper", "onEventPurchase p1 6 rmb true"));
    }
}
