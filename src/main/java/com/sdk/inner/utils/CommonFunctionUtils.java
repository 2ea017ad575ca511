/*
 * Access to the SDK's private yesdk preferences file, used for boolean flags and also for the
 * stored UUID.
 */
package com.sdk.inner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonFunctionUtils {
    /** The boolean stored under key; true until one is written. */
    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return preferences(context).getBoolean(key, true);
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        // apply writes in the background, but later reads already see the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("yesdk", Context.MODE_PRIVATE);
    }
}
