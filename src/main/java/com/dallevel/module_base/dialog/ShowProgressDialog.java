/*
 * Creates and shows the loading dialog, and later dismisses it, tolerating finishing activities
 * and null or already hidden dialogs.
 */
package com.dallevel.module_base.dialog;

import android.app.Activity;

import com.dallevel.module_base.dialog.loading.CustomProgressDialog;

public class ShowProgressDialog {

    public static CustomProgressDialog showProgressDialog(Activity activity, String msg, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(activity, msg);
        dialog.setCancelable(cancelable);
        // The dialog is still returned when the activity is finishing, just not shown, so the
        // caller gets a handle that dismissProgressDialog ignores.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissProgressDialog(CustomProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
