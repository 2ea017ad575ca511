/*
 * Fronts the SDK for the game. sdkInit fills the shared BaseInfo from manifest meta-data and a
 * stored device UUID, hooks login and logout events from ControlCenter, and asks the server for
 * channel info on a worker thread. Login, logout and switch are posted to the main thread and go
 * through ControlCenter, whose RegListener here shows or hides the float menu and forwards to the
 * game's BelnoTecListener. Payment posts to the server on a worker thread and reports the order
 * only when the reply's state code is 1, while other codes go to onResult. The listener and
 * activity fields are shared by every call, so setSdkListener and then sdkInit must come first.
 */
package com.belnotec.yegameSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belnotec.yegameSdk.yegame.SDKTools;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.impl.UploadInfoManager;
import com.belnotec.yegameSdk.yegame.impl.permission.Config;
import com.belnotec.yegameSdk.yegame.log.LogUtil;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.belnotec.yegameSdk.yegame.verify.SDKToken;
import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.service.LoginService;
import com.sdk.inner.ui.Activity.WebViewActivity;
import com.sdk.inner.ui.floatmenu.FloatMenuManager;
import com.sdk.inner.ui.floatmenu.MenuItem;
import com.sdk.inner.utils.CommonFunctionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** The SDK as the game calls it; what happens comes back through the BelnoTecListener. */
public class BelnoTecSDK {
    /**
     * The one instance, made on the first getInstance call.
     */
    private static BelnoTecSDK instance;
    /**
     * Bound to the main looper, so UI work can be asked for from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives every callback; it must be set before sdkInit, because the init, login and pay
     * paths call it without checking for null.
     */
    private BelnoTecListener listener;
    /**
     * The activity passed to sdkInit, used later for the login dialog, the exit dialog and
     * lifecycle reporting; null until sdkInit runs.
     */
    private Activity activity;

    public static BelnoTecSDK getInstance() {
        if (instance == null) {
            instance = new BelnoTecSDK();
        }
        return instance;
    }

    public void setSdkListener(BelnoTecListener listener) {
        this.listener = listener;
    }

    public void sdkRunOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void sdkInit(final Activity activity, boolean debug, final String appId, final String appKey) {
        this.activity = activity;
        // BaseInfo is ControlCenter's single shared object, and LoginService reads serverUrl from
        // it for every request; a missing meta-data key leaves its field null.
        BaseInfo info = ControlCenter.getInstance().getBaseInfo();
        info.serverUrl = SDKTools.getMetaData(activity, "YESDK_SERVER_URL");
        info.platformChannel = SDKTools.getMetaData(activity, "YESDK_PLATFORM_CHANNEL");
        info.gChannel = SDKTools.getMetaData(activity, "YESDK_CHANNEL");
        // The UUID is made once and kept in the yesdk preferences, so later launches of the same
        // install report the same id: a first launch reads null, generates one and stores it.
        SharedPreferences preferences = CommonFunctionUtils.preferences(activity);
        info.UUID = preferences.getString("UUID", null);
        if (info.UUID == null) {
            info.UUID = UUID.randomUUID().toString();
            preferences.edit().putString("UUID", info.UUID).apply();
        }
        // ControlCenter calls onLogin after a successful login reply and onLogout from logout;
        // this listener replaces any earlier one.
        ControlCenter.getInstance().setRegListener(new ControlCenter.RegListener() {
            @Override
            public void onLogin(SDKToken token, boolean register) {
                // For a new account, the register event is reported before the login event.
                if (register) {
                    UploadInfoManager.getInstance().register();
                }
                UploadInfoManager.getInstance().login();
                // This runs on the main thread, because login replies are handled there, and
                // adding the float view needs that thread.
                FloatMenuManager.getInstance().show(activity);
                listener.onLoginResult(token);
            }

            @Override
            public void onLogout() {
                FloatMenuManager.getInstance().hide();
                listener.onLogout();
            }

            @Override
            public void onFloatMenuClick(MenuItem.TYPE type) {
                // Only the SERVICE item does anything: it opens WebViewActivity on Config.URL.
                if (type == MenuItem.TYPE.SERVICE) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", Config.URL);
                    activity.startActivity(intent);
                }
            }
        });
        UploadInfoManager.getInstance().applicationInit(activity);
        UploadInfoManager.getInstance().init(activity, info);
        // The init request blocks on the network, so it runs on a new thread; onInit is therefore
        // called off the main thread, and only when the reply's code is 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (succeeded(chinaSDK.getInstance().init(appId, appKey))) {
                        listener.onInit();
                    }
                } catch (Exception e) {
                    // A null or unparsable reply ends here with only a log line, and neither
                    // onInit nor onResult is called.
                    LogUtil.i("sdkInit failed: " + e);
                }
            }
        }).start();
    }

    /**
     * Only opens the login dialog; the result arrives later through the RegListener set in
     * sdkInit.
     */
    public void sdkLogin() {
        sdkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                ControlCenter.getInstance().login(activity);
            }
        });
    }

    /**
     * Needs a logged-in user, because BaseInfo.login is read on the worker thread; while logged
     * out the worker fails and only logs.
     */
    public void sdkPay(final PayParams payParams, boolean debug) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The price is sent as String.valueOf of the float, so a price of 6 goes as
                    // "6.0".
                    if (succeeded(new LoginService().post("pay", "u", ControlCenter.getInstance().getBaseInfo().login.getU(),
                            "orderId", payParams.getOrderID(), "productId", payParams.getProductID(),
                            "productName", payParams.getProductName(), "price", String.valueOf(payParams.getPrice())))) {
                        // Reporting and the game callback both run on this worker thread, and only
                        // after code 1.
                        UploadInfoManager.getInstance().pay(payParams);
                        listener.onPayResult(payParams.getOrderID());
                    }
                } catch (Exception e) {
                    LogUtil.i("sdkPay failed: " + e);
                }
            }
        }).start();
    }

    /** Whether the server's reply has code 1; any other code goes to onResult with the server's msg. */
    private boolean succeeded(String reply) throws JSONException {
        // state.code and state.msg must be present, or a JSONException goes to the caller. For
        // example, {"state":{"code":0,"msg":"x"}} calls onResult(0, "x") and returns false.
        JSONObject state = new JSONObject(reply).getJSONObject("state");
        if (state.getInt("code") != 1) {
            listener.onResult(state.getInt("code"), state.getString("msg"));
        }
        return state.getInt("code") == 1;
    }

    /**
     * Only role creation (2) and level-up (4) are reported, and other types are ignored. Ids are
     * passed as text, so serverID 7 goes as "7".
     */
    public void sdkSubmit(UserExtraData data) {
        String dataType = String.valueOf(data.getDataType());
        String serverId = String.valueOf(data.getServerID());
        if (data.getDataType() == UserExtraData.TYPE_CREATE_ROLE) {
            UploadInfoManager.getInstance().createRole(dataType, serverId, data.getServerName(), data.getRoleID(),
                    data.getRoleName(), data.getRoleLevel(), data.getPayLevel(), data.getExtension());
        } else if (data.getDataType() == UserExtraData.TYPE_LEVEL_UP) {
            UploadInfoManager.getInstance().levelUp(dataType, serverId, data.getServerName(), data.getRoleID(),
                    data.getRoleName(), data.getRoleLevel(), data.getPayLevel(), data.getExtension());
        }
    }

    public void sdkLogout() {
        sdkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                ControlCenter.getInstance().logout();
            }
        });
    }

    /**
     * Both steps are posted to the main looper and run in this order: ControlCenter clears the
     * session and notifies the listener before the login dialog opens.
     */
    public void sdkSwitch() {
        sdkLogout();
        sdkLogin();
    }

    /**
     * Needs the activity from sdkInit. Cancel only closes the dialog, and the positive button
     * calls onExit, which leaves closing the game to the game itself.
     */
    public void sdkExit() {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .show();
    }

    public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("sdkonActivityResult " + requestCode + " " + resultCode);
    }

    public void sdkonStart() {
        LogUtil.i("sdkonStart");
    }

    /**
     * Pause and resume are passed on to upload reporting together with the activity from sdkInit.
     */
    public void sdkonPause() {
        UploadInfoManager.getInstance().onPause(activity);
    }

    public void sdkonResume() {
        UploadInfoManager.getInstance().onResume(activity);
    }

    public void sdkonNewIntent(Intent intent) {
        LogUtil.i("sdkonNewIntent");
    }

    public void sdkonStop() {
        LogUtil.i("sdkonStop");
    }

    /**
     * Removes the float view and dismisses the float panels; ControlUI keeps its references to the
     * dialogs.
     */
    public void sdkonDestroy() {
        FloatMenuManager.getInstance().hide();
        ControlUI.getInstance().closeSDKUI();
    }

    public void sdkonRestart() {
        LogUtil.i("sdkonRestart");
    }
}
