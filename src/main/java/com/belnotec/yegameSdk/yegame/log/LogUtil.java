/*
 * Thin wrappers over android.util.Log that tag every SDK message with "yesdk".
 */
package com.belnotec.yegameSdk.yegame.log;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "yesdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
