package com.belnotec.yegameSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belnotec.yegameSdk.yegame.impl.UploadInfoManager;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.server.SDKServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

public class GameTest extends SdkTestBase {

    @Test
    public void opensGameAfterPermissionIsGranted() throws Exception {
        launch(true);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        await(() -> GAME_URL.equals(lastUrl()));
    }

    @Test
    public void deniedPermissionFinishes() {
        launch(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongAppKeyReachesPage() throws Exception {
        startServer(new SDKServer(port(), "1001", "another-key", GAME_URL));
        launch(true);
        await(() -> "javascript:asgdResult('0')".equals(lastUrl()));
    }

    @Test
    public void pageQueriesVersionAndUdid() {
        launch(true);
        assertEquals("1.0.0", js().apkVersion());
        String udid = js().apkgetUdid();
        launch(true);
        assertEquals(udid, js().apkgetUdid());
    }

    @Test
    public void roleDataByType() {
        launch(true);
        js().apkSubmitInfo(4, "r1", "hero", "2", 1, "s1", 0);
        assertFalse(logged("GameReportHelper", "onEventCreateGameRole"));
        js().apkSubmitInfo(2, "r1", "hero", "1", 1, "s1", 0);
        assertTrue(logged("GameReportHelper", "onEventCreateGameRole"));
    }

    @Test
    public void exitConfirmsThenFinishesAndExits() {
        launch(true);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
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
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attributionAtInitAndLifecycle() {
        launch(true);
        assertTrue(logged("GDTAction", "init 1110001"));
        assertTrue(logged("AppLog", "init 220001 official"));
        activity.onPause();
        assertTrue(logged("AppLog", "onPause " + js().apkgetUdid()));
    }

    /** Reports everything under channel, the log cleared first. */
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
    public void eachPlatformChannelReportsToItsOwnSdk() {
        launch(true);
        report("kuaishou");
        assertTrue(logged("TurboAgent", "init 330001 sdkbx official"));
        assertTrue(logged("TurboAgent", "onRegister"));
        assertTrue(logged("TurboAgent", "onPay 6.0"));
        assertTrue(logged("TurboAgent", "onPageResume"));
        assertFalse(logged("GDTAction", "") || logged("GameReportHelper", ""));

        report("gdt");
        assertTrue(logged("GDTAction", "logAction REGISTER"));
        assertTrue(logged("GDTAction", "onLogin LOGIN"));
        assertTrue(logged("GDTAction", "onPurchase p1 6 CNY"));
        assertTrue(logged("GDTAction", "logAction START_APP"));
        assertFalse(logged("TurboAgent", "") || logged("GameReportHelper", ""));

        report("juliang");
        assertTrue(logged("AppLog", "init 220001 official"));
        assertTrue(logged("GameReportHelper", "onEventRegister"));
        assertTrue(logged("GameReportHelper", "onEventLogin"));
        assertTrue(logged("GameReportHelper", "onEventPurchase p1 6 rmb"));
        assertTrue(logged("AppLog", "onResume"));
        assertFalse(logged("TurboAgent", "") || logged("GDTAction", ""));
    }
}
