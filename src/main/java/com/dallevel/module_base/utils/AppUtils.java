/*
 * Reads the channel name from the application's manifest meta-data, using the context BaseManager
 * gets from the app's callback. Before BaseManager.init, without the entry, or when the package
 * lookup fails, it returns "" rather than null.
 */
package com.dallevel.module_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dallevel.module_base.BaseManager;

public class AppUtils {
    private static final String CHANNEL_KEY = "APP_CHANNEL";

    /**
     * The channel name from the manifest's meta-data APP_CHANNEL, "" without it.
     */
    public static String getAppChannel() {
        Context context = BaseManager.INSTANCE.getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString also gives null for a value that is not a string, such as a numeric
            // meta-data value.
            String channel = info.metaData != null ? info.metaData.getString(CHANNEL_KEY) : null;
            return channel != null ? channel : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
