// Stand-in for the gdt attribution SDK (no registry serves it): logs each call.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    static final String TAG = "GDTAction";

    public static void init(Context context, String actionId, String actionKey) {
        Log.i(TAG, "init " + actionId);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}
