/*
 * A dialog that shows the dialog_float_gzh layout in a transparent window and closes when its
 * float_close view is tapped.
 */
package com.sdk.inner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yesdk.sdkbx.R;

public class FloatGZHDialog extends Dialog {

    public FloatGZHDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_float_gzh);
        // The transparent window background replaces the default dialog frame, so only the layout
        // itself is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
