/*
 * Static helpers that read manifest meta-data as text and check or request the phone-state
 * permission.
 */
package com.belnotec.yegameSdk.yegame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SDKTools {
    /** The application's meta-data under key as text: a numeric value comes back as its number. */
    public static String getMetaData(Context context, String key) {
        // A missing package, a missing meta-data bundle and a missing key all give null.
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Context.checkSelfPermission exists only from API 23 on.
     */
    public static boolean isPermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkPermission(Activity activity) {
        // The result arrives in the activity's onRequestPermissionsResult with request code 100,
        // which the handler must match.
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
    }
}
