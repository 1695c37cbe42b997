/*
 * Logs info messages under one tag; a null message logs as "null".
 */
package com.dallevel.module_base.utils;

import android.util.Log;

public class PLog {
    private static final String TAG = "module_base";

    public static void ci(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
