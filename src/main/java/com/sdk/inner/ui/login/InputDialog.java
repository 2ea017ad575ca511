/*
 * Base for the SDK's form dialogs. A subclass supplies a layout, the ids of its EditText fields
 * and one empty-field message per field, and implements submit. The layout must contain a view
 * with id submit, and clicking it collects the texts in field order.
 */
package com.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.yesdk.sdkbx.R;

/**
 * A dialog of text fields and a submit button: an empty field is a toast, else submit gets the texts.
 */
abstract class InputDialog extends Dialog implements View.OnClickListener {
    private final int layout;
    private final int[] fields;
    /**
     * Matched to fields by index, so it needs at least as many entries as there are fields.
     */
    private final String[] emptyToasts;

    InputDialog(Context context, int layout, int[] fields, String... emptyToasts) {
        super(context);
        this.layout = layout;
        this.fields = fields;
        this.emptyToasts = emptyToasts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in order and checking stops at the first empty one, so an empty
        // account and an empty password show only the account message.
        String[] texts = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            texts[i] = ((EditText) findViewById(fields[i])).getText().toString();
            // Only zero-length text counts as empty, so a single space passes.
            if (TextUtils.isEmpty(texts[i])) {
                Toast.makeText(getContext(), emptyToasts[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        submit(texts);
    }

    abstract void submit(String[] texts);
}
