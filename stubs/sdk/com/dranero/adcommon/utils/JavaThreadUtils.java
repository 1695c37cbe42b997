package com.dranero.adcommon.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the ad SDK's worker threads: runs each task on a daemon worker thread. */
public class JavaThreadUtils {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ad-sdk-worker");
        t.setDaemon(true);
        return t;
    });

    public static void runWorkThread(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
