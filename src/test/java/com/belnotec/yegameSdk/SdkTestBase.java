package com.belnotec.yegameSdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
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

import java.util.function.BooleanSupplier;

/** Serves the SDK server's stand-in where the manifest points, and drives the game's activity as its page would. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    static final String GAME_URL = "https://game.example/index.html";
    SDKServer server;
    WebViewActivity activity;
    WebView webView;

    @Before
    public void startServer() throws Exception {
        startServer(new SDKServer(port(), "1001", "sdkbx-demo-key", GAME_URL));
    }

    void startServer(SDKServer newServer) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = newServer;
        server.start();
    }

    static int port() {
        return Uri.parse(SDKTools.getMetaData(RuntimeEnvironment.getApplication(), "YESDK_SERVER_URL")).getPort();
    }

    @After
    public void stopServer() {
        server.stop();
        ShadowLog.clear();
    }

    /** Opens the game and answers its permission request. */
    void launch(boolean grant) {
        activity = Robolectric.setupActivity(WebViewActivity.class);
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{grant ? 0 : -1});
        shadowOf(activity).getNextStartedActivity(); // the permission request
    }

    void launchAndLogin(String u, String p) throws Exception {
        launch(true);
        await(() -> GAME_URL.equals(lastUrl()));
        login(u, p);
        await(() -> lastUrl().startsWith("javascript:asgdLoginCallback"));
    }

    /** Asks for the login dialog from the page and fills it in. */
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

    /** Clicks the view, and gives back the dialog then shown last. */
    static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    WebViewActivity.JSInterface js() {
        return (WebViewActivity.JSInterface) shadowOf(webView).getJavascriptInterface("yesdk");
    }

    String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until condition holds, while the SDK's worker threads talk to the server. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
