/*
 * Holds the two float panel dialogs in public fields that other code assigns, and acts only on
 * those that are non-null.
 */
package com.sdk.inner.platform;

import com.sdk.inner.ui.dialog.FloatHomeDialog;
import com.sdk.inner.ui.dialog.FloatUserDialog;

public class ControlUI {
    private static ControlUI instance;
    public FloatHomeDialog mFloatHomeDialog;
    public FloatUserDialog mFloatUserDialog;

    public static ControlUI getInstance() {
        if (instance == null) {
            instance = new ControlUI();
        }
        return instance;
    }

    /** Dismisses the panels; the references stay, as callers still refresh them afterwards. */
    public void closeSDKUI() {
        if (mFloatHomeDialog != null) {
            mFloatHomeDialog.dismiss();
        }
        if (mFloatUserDialog != null) {
            mFloatUserDialog.dismiss();
        }
    }

    /**
     * Refreshes the home panel's red point; it does nothing until a home panel has been assigned.
     */
    public void updateRedState() {
        if (mFloatHomeDialog != null) {
            mFloatHomeDialog.setRedPointState();
        }
    }
}
