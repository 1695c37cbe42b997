/*
 * All toasts go through showToast, which takes the application context from BaseManager and drops
 * the message when that context is missing. It posts a short toast to the main thread, centred
 * when asked. debugShow adds a check of the module callback's isDebug flag before showing.
 */
package com.dallevel.module_base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dallevel.module_base.BaseManager;
import com.dallevel.module_base.BaseModuleCallBack;

/**
 * Toasts from any thread; they are shown on the main thread.
 */
public class ToastUtils {
    public static void show(String msg) {
        showToast(msg, false);
    }

    public static void showCenterToastShort(String msg) {
        showToast(msg, true);
    }

    /**
     * Shown only in a debug build (the callback's isDebug).
     */
    public static void debugShow(String msg) {
        BaseModuleCallBack callBack = BaseManager.INSTANCE.getCallBack();
        if (callBack != null && callBack.isDebug()) {
            show(msg);
        }
    }

    private static void showToast(final String msg, final boolean center) {
        final Context context = BaseManager.INSTANCE.getApplicationContext();
        // A null or empty message shows nothing, since TextUtils.isEmpty treats both as empty.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // A toast needs a thread with a Looper, so creating and showing it are both moved to the
        // main thread.
        AppExecutors.getInstance().executeInMainThread(() -> {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
