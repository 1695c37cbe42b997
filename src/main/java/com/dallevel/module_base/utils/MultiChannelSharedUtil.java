/*
 * Reads and writes single entries of the private module_base_shared preferences file. getParam
 * picks the typed getter from the default's runtime class. setParam picks the typed setter from
 * the value's class and writes anything else as its String.valueOf text. A value must be read back
 * with a default of the type it was stored as.
 */
package com.dallevel.module_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences, typed by the default or value given.
 */
public class MultiChannelSharedUtil {
    private static final String FILE_NAME = "module_base_shared";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value of default's type (String, Integer, Boolean, Float, Long), or default.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // A key stored under another type makes the typed getter throw ClassCastException, for
            // example an Integer read with a Long default.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default or an unsupported one such as a Double is returned unchanged without
        // reading the file.
        return defaultObject;
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A Double 1.5 is stored as the string "1.5" and must be read with a String default;
            // null is stored as "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply makes the value visible in memory at once but writes it to disk asynchronously.
        editor.apply();
    }
}
