/*
 * Builds a dialog with the CustomDialog style from the dialog_custom_progress layout and puts msg
 * in its tv_loading_msg text; ShowProgressDialog shows and dismisses it.
 */
package com.dallevel.module_base.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dallevel.module_base.R;

/**
 * A spinner with a message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String msg) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_custom_progress);
        ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
    }
}
