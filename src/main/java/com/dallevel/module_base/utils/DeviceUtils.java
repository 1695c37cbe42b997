/*
 * Reads the app's version and device identifiers from system services for the given context. The
 * version, IMEI and MAC lookups catch their failures and return 0 or "" instead of throwing.
 */
package com.dallevel.module_base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class DeviceUtils {
    /**
     * The fixed address newer Android versions report in place of the real MAC.
     */
    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The IMEI where the phone-state permission is granted and the system gives it, else "".
     */
    public static String getDeviceIMEI(Context context) {
        try {
            // Checked first because getDeviceId throws SecurityException without READ_PHONE_STATE;
            // the catch turns any such exception, even with the permission granted, into "".
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null where there is no telephony service.
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID needs no permission; a null result becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * The Wi-Fi MAC address, "" when the system hides or lacks it.
     */
    public static String getMacCommon(Context context) {
        try {
            // The application context keeps WifiManager from holding on to an activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            String mac = info != null ? info.getMacAddress() : null;
            // A missing address and the placeholder both give "", so callers see a single unknown
            // value.
            return mac == null || UNKNOWN_MAC.equals(mac) ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
