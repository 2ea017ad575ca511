/*
 * Shared Robolectric setup for SDK tests. Each test gets a local SDKServer on the port from the
 * app's YESDK_SERVER_URL meta-data, and the server is stopped afterwards. Helpers launch the web
 * activity, drive the login dialog, and read the WebView's last URL and its JS interface. Server
 * replies come from worker threads and are posted to the main looper, so the helpers poll and idle
 * that looper between checks.
 */
package com.belnotec.yegameSdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belnotec.yegameSdk.yegame.SDKTools;
import com.belnotec.yegameSdk.yegame.ui.WebViewActivity;
import com.sdk.server.SDKServer;
import com.yesdk.sdkbx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    static final String GAME_URL = "https://game.example/index.html";
    SDKServer server;
    WebViewActivity activity;
    WebView webView;

    @Before
    public void startServer() throws Exception {
        server = new SDKServer(port(), "1001", "sdkbx-demo-key", GAME_URL);
        server.start();
    }

    /**
     * The old server is stopped before the new one starts, so the two never hold the port at the
     * same time.
     */
    void restartServer(SDKServer newServer) throws Exception {
        server.stop();
        server = newServer;
        server.start();
    }

    static int port() {
        // The port comes from the same meta-data the SDK reads, so the SDK's requests reach this
        // server.
        return Uri.parse(SDKTools.getMetaData(RuntimeEnvironment.getApplication(), "YESDK_SERVER_URL")).getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * grant true answers the permission request as granted (0), and false answers it as denied
     * (-1).
     */
    void launch(boolean grant) {
        activity = Robolectric.setupActivity(WebViewActivity.class);
        // The WebView is expected to be the first child of the content frame.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{grant ? 0 : -1});
        shadowOf(activity).getNextStartedActivity(); // the permission request
    }

    /**
     * Waits for the game page to load before logging in, then waits for the page to be sent the
     * login callback URL.
     */
    void launchAndLogin() throws Exception {
        launch(true);
        await(() -> GAME_URL.equals(lastUrl()));
        login("alice", "pw1");
        await(() -> lastUrl().startsWith("javascript:asgdLoginCallback"));
    }

    Dialog openHome() {
        activity.findViewById(R.id.float_menu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The login reply comes back from a worker thread, so callers must await its effects after
     * this returns.
     */
    Dialog login(String u, String p) {
        js().apkLogin();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.edit_account, u);
        type(dialog, R.id.edit_password, p);
        return click(dialog, R.id.submit);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static boolean visible(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Gives back the dialog shown last. */
    static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The interface the WebView registered under the name yesdk.
     */
    WebViewActivity.JSInterface js() {
        return (WebViewActivity.JSInterface) shadowOf(webView).getJavascriptInterface("yesdk");
    }

    String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, and idles the main looper each round so
     * posted replies run; it then checks once more and fails the test if the condition is still
     * false.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> ShadowToast.showedToast(text));
    }

    /**
     * True only if every text appears in some message logged under tag; different texts may match
     * different messages.
     */
    static boolean logged(String tag, String... texts) {
        return Stream.of(texts).allMatch(text -> ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text)));
    }
}
