package com.ishumei.smantifraud;

import java.util.UUID;

/** Stand-in for the anti-fraud SDK's device id: one id made for this run of the app. */
public class SmAntiFraud {
    private static final String DEVICE_ID = "sm" + UUID.randomUUID().toString().replace("-", "");

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
