// Stand-in for the juliang attribution SDK's AppLog (no registry serves it): logs each call.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    static final String TAG = "AppLog";
    private static String userUniqueID;

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
        Log.i(TAG, "setUserUniqueID " + id);
    }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.channel);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        Log.i(TAG, "setOaidObserver");
    }

    /** No device is registered with an attribution server here: the ids stay unknown. */
    public static String getSsid() {
        return null;
    }

    public static String getDid() {
        return null;
    }

    public static String getIid() {
        return null;
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + userUniqueID);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + userUniqueID);
    }
}
