/*
 * Adds a floating button over the game activity and removes it again. Tapping the button opens the
 * home panel, and its red dot follows BaseInfo.showRedPoint. mFloatView tracks the single current
 * view, and show replaces any earlier one.
 */
package com.sdk.inner.ui.floatmenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.inner.platform.ControlCenter;
import com.sdk.inner.ui.dialog.FloatHomeDialog;
import com.yesdk.sdkbx.R;

public class FloatMenuManager {
    private static FloatMenuManager instance;
    private View mFloatView;

    public static FloatMenuManager getInstance() {
        if (instance == null) {
            instance = new FloatMenuManager();
        }
        return instance;
    }

    public void show(final Activity activity) {
        // Removing the old view first keeps repeated logins from stacking buttons.
        hide();
        mFloatView = LayoutInflater.from(activity).inflate(R.layout.float_menu, null);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FloatHomeDialog(activity).show();
            }
        });
        // addContentView puts the view on top of the activity's content at its wrapped size.
        activity.addContentView(mFloatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateRedState();
    }

    /**
     * Does nothing when no view is shown; otherwise it detaches the view from the parent that show
     * gave it.
     */
    public void hide() {
        if (mFloatView != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            mFloatView = null;
        }
    }

    /**
     * Call after changing showRedPoint; it does nothing when there is no float view.
     */
    public void updateRedState() {
        if (mFloatView != null) {
            mFloatView.findViewById(R.id.float_menu_red).setVisibility(
                    ControlCenter.getInstance().getBaseInfo().showRedPoint ? View.VISIBLE : View.GONE);
        }
    }
}
