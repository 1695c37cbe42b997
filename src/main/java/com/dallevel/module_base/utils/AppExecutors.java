package com.dallevel.module_base.utils;

import android.os.Handler;
import android.os.Looper;

public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the main thread: at once when called there, else posted.
     */
    public void executeInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
