// Stand-in for the kuaishou attribution SDK (no registry serves it): logs each call.
package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.appName + " " + config.appChannel);
    }

    /** This device has no OAID to give. */
    public static void registerOAIDListener(Context context, OAIDListener listener) {
        Log.i(TAG, "registerOAIDListener");
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(double amount) {
        Log.i(TAG, "onPay " + amount);
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume");
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause");
    }
}
