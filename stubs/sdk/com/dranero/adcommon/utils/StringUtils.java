package com.dranero.adcommon.utils;

/** Stand-in for the ad SDK's string helper. */
public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
