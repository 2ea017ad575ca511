/*
 * A full-screen activity that hosts a single WebView for a web game and bridges it to BelnoTecSDK.
 * After the needed permissions are granted, init registers an SDK listener and starts the SDK. Its
 * onInit callback reads the game URL from the channel info and loads it. The page calls native
 * code through the "yesdk" JavaScript interface. Results come back to the page as javascript: URLs
 * that call asgdResult, asgdLoginCallback and asgdPayResult. Every lifecycle callback is forwarded
 * to the SDK before super runs.
 */
package com.belnotec.yegameSdk.yegame.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.belnotec.yegameSdk.BelnoTecListener;
import com.belnotec.yegameSdk.BelnoTecSDK;
import com.belnotec.yegameSdk.yegame.SDKTools;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.log.LogUtil;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.belnotec.yegameSdk.yegame.verify.SDKToken;
import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.floatmenu.FloatMenuManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {
    private WebView mWebView;
    /**
     * Set from gameUrl in onInit. It also serves as the origin reference for link handling and as
     * the page reloaded on logout.
     */
    private String mUrl;
    private final BelnoTecSDK sdk = BelnoTecSDK.getInstance();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mWebView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        setContentView(mWebView);

        webViewSetting();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link that matches the game URL's scheme and authority (host, port and user
                // info) opens in this WebView. Anything else goes to an external app through
                // ACTION_VIEW. So a link that differs only in path stays here, but a link that
                // uses http where the game uses https leaves. Returning true means WebView does
                // not load the URL by itself.
                Uri uri = Uri.parse(url), game = Uri.parse(mUrl);
                if (TextUtils.equals(uri.getScheme(), game.getScheme()) && TextUtils.equals(uri.getAuthority(), game.getAuthority())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                return true;
            }
        });
        // The page reaches these methods as window.yesdk. WebView calls them on a background
        // thread, which is why the methods that touch the UI post to runOnUiThread.
        mWebView.addJavascriptInterface(new JSInterface(), "yesdk");

        // The SDK starts only once permissions are held. Otherwise the request's result arrives in
        // onRequestPermissionsResult, which then calls init or closes the activity.
        if (SDKTools.isPermission(this)) {
            this.init();
        }else{
            SDKTools.checkPermission(this);
        }
    }

    /**
     * JavaScript must stay enabled for the yesdk bridge and the javascript: callbacks to work.
     * Wide viewport plus overview mode fits the page to the screen width. Zoom is allowed but its
     * on-screen controls are hidden.
     */
    private void webViewSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);//打开页面时自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie control exists only from API 21, so older devices get just the global
        // accept flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        webSettings.setDomStorageEnabled(true);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult");
        // Only request code 100 is handled. init or finish runs once for each result entry, in
        // order: results of [granted, denied] call init and then finish.
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    this.init();
                } else {
                    this.finish();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The listener is registered before sdkInit so callbacks fired during initialization are not
     * missed. Each callback moves its WebView work onto the main thread, because WebView methods
     * must run there.
     */
    private void init(){
        BelnoTecSDK.getInstance().setSdkListener(new BelnoTecListener() {
            @Override
            public void onResult(final int code, String msg) {
                LogUtil.i(code + "==========");
                sdk.sdkRunOnMainThread (new Runnable() {
                    @Override
                    public void run() {
                        // The code is passed to the page's asgdResult as a quoted string; for
                        // example, 1 becomes asgdResult('1').
                        mWebView.loadUrl("javascript:asgdResult('" + code + "')");
                    }
                });
            }

            @Override
            public void onLoginResult(SDKToken sdkToken) {

                LogUtil.d(sdkToken.toString());
                final String result = buildLoginResult(sdkToken.toString());

                sdk.sdkRunOnMainThread (new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:asgdLoginCallback('" + result + "')");
                    }
                });

            }

            @Override
            public void onInit() {
                try {
                    // The game URL is read only when state.code is 1. A missing code defaults to
                    // 0, and a missing gameUrl gives an empty string, so in either case no page
                    // loads.
                    JSONObject channelInfo = new JSONObject(chinaSDK.getInstance().getChannelInfo());
                    JSONObject stateJSON = channelInfo.optJSONObject("state");
                    int code = stateJSON.optInt("code", 0);
                    if (code == 1) {
                        JSONObject dataJSON = channelInfo.optJSONObject("data");
                        JSONObject extensionJSON = dataJSON.optJSONObject("extension");
                        mUrl = extensionJSON.optString("gameUrl");
                        LogUtil.i(mUrl + "=========");
                        if (!TextUtils.isEmpty(mUrl)) {
                            sdk.sdkRunOnMainThread (new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(mUrl);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout() {
                sdk.sdkRunOnMainThread (new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(mUrl);
                    }
                });
            }

            @Override
            public void onPayResult(final String orderId) {
                sdk.sdkRunOnMainThread (new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:asgdPayResult('" + orderId + "')");
                    }
                });
            }

            @Override
            public void onExit() {
                // finish is followed by System.exit(0), which ends the whole process rather than
                // just this activity.
                sdk.sdkRunOnMainThread (new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        System.exit(0);
                    }
                });
            }
        });
        BelnoTecSDK.getInstance().sdkInit(this, true, SDKTools.getMetaData(this, "YESDK_APPID"), SDKTools.getMetaData(this, "YESDK_APPKEY"));
    }

    /**
     * The token's toString output is inserted as the data value, so it must be valid JSON for the
     * page to parse the result. For example, {"token_bg":"x","sdkUsername":"u"} becomes
     * {"state":{"code":1,"msg":""},"data":{"token":"x","sdkUserName":"u"}}. replaceAll renames the
     * keys wherever the text appears, including inside values.
     */
    private String buildLoginResult(String sdkToken){
        String loginStr = "{\"state\":{\"code\":1,\"msg\":\"\"},\"data\":" + sdkToken + "}";
        loginStr = loginStr.replaceAll("token_bg", "token");
        loginStr = loginStr.replaceAll("sdkUsername", "sdkUserName");
        return loginStr;
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history, and only starts the SDK exit flow when
        // there is no page to return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            sdk.sdkExit();
        }
    }

    public class JSInterface {
        @JavascriptInterface
        public void apkLogin() {
            LogUtil.i("apkLogin=======");
            BelnoTecSDK.getInstance().sdkLogin();
        }
        @JavascriptInterface
        public void apkPay(int money, String servName, String servId, String roleName, String roleId, String productName, String productId, String extends1, String orderId, int roleLevel) {
            PayParams payParams = new PayParams();
            payParams.setRatio(1);
            payParams.setProductID(productId);
            payParams.setProductName(productName);
            payParams.setPrice(money);
            payParams.setBuyNum(1);
            payParams.setRoleID(roleId);
            payParams.setRoleName(roleName);
            payParams.setServerID(servId);
            payParams.setServerName(servName);
            payParams.setExtension(extends1);
            payParams.setOrderID(orderId);
            payParams.setRoleLevel(roleLevel);
            LogUtil.i("start apkpay:" + payParams.toString());
            sdk.sdkPay(payParams, true);
        }
        @JavascriptInterface
        public void apkExit() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdk.sdkExit();
                }
            });
        }
        @JavascriptInterface
        public void apkSubmitInfo(int type, String roleId, String roleName, String roleLevel, int servId, String servName, int roleCTime) {
            // Pay level is fixed at "0" and the extension is empty, whatever the page sends.
            UserExtraData userExtraData = new UserExtraData();
            userExtraData.setDataType(type);
            userExtraData.setRoleID(roleId);
            userExtraData.setRoleName(roleName);
            userExtraData.setRoleLevel(roleLevel);
            userExtraData.setRoleCTime(roleCTime);
            userExtraData.setPayLevel("0");
            userExtraData.setServerID(servId);
            userExtraData.setServerName(servName);
            userExtraData.setExtension("");
            sdk.sdkSubmit(userExtraData);
        }
        @JavascriptInterface
        public String apkVersion() {
            return chinaSDK.getInstance().getSDKVersionLocal();
        }
        @JavascriptInterface
        public void apkLogout() {
            sdk.sdkLogout();
        }
        @JavascriptInterface
        public void apkSwitch () {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdk.sdkSwitch();
                }
            });
        }
        @JavascriptInterface
        public String apkgetUdid() {
            // Returns the same BaseInfo UUID that UploadInfoManager sets as the AppLog user id.
            return ControlCenter.getInstance().getBaseInfo().UUID;
        }

        @JavascriptInterface
        public void apkCheckRedState(final boolean show) {
            // Runs on the UI thread because it redraws views. The shared BaseInfo flag is set
            // first so that both refresh calls read the new value.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("gameSDK", "apkCheckRedState:" + show);
                    ControlCenter.getInstance().getBaseInfo().showRedPoint = show;
                    ControlUI.getInstance().updateRedState();
                    FloatMenuManager.getInstance().updateRedState();
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle method below passes the event to the SDK first and then calls the
        // framework's super implementation.
        sdk.sdkonActivityResult (requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onStart() {
        sdk.sdkonStart ();
        super.onStart();
    }
    @Override
    public void onPause() {
        sdk.sdkonPause ();
        super.onPause();
    }
    @Override
    public void onResume() {
        sdk.sdkonResume ();
        super.onResume();
    }
    @Override
    public void onNewIntent(Intent newIntent) {
        sdk.sdkonNewIntent(newIntent);
        super.onNewIntent(newIntent);
    }
    @Override
    public void onStop() {
        sdk.sdkonStop ();
        super.onStop();
    }
    @Override
    public void onDestroy() {
        sdk.sdkonDestroy ();
        super.onDestroy();
    }
    @Override
    public void onRestart() {
        sdk.sdkonRestart ();
        super.onRestart();
    }
}
