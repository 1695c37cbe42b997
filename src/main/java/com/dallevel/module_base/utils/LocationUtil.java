/*
 * Returns the newest cached fix among enabled providers without requesting updates. It answers at
 * once and gives null when no provider has a cached location. getInstance makes a new instance on
 * every call, each holding the application context.
 */
package com.dallevel.module_base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class LocationUtil {
    private final Context context;

    private LocationUtil(Context context) {
        // The application context, so the instance does not keep a passed activity alive.
        this.context = context.getApplicationContext();
    }

    public static LocationUtil getInstance(Context context) {
        return new LocationUtil(context);
    }

    /**
     * "longitude" and "latitude" of the newest last known location, or null without the location
     * permission or a fix.
     */
    public Map<String, String> getLocation() {
        // Either permission is enough; null comes back only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists enabled providers only.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins by time regardless of accuracy: gps at 1000 ms and network at
            // 2000 ms picks network.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("longitude", String.valueOf(best.getLongitude()));
        map.put("latitude", String.valueOf(best.getLatitude()));
        return map;
    }
}
