// Stand-in for the gdt attribution SDK's action helpers (no registry serves it): logs each call.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    public static void onLogin(String method, boolean success) {
        Log.i(GDTAction.TAG, "onLogin " + method + " " + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        Log.i(GDTAction.TAG, "onPurchase " + id + " " + value + " " + currency + " " + success);
    }
}
