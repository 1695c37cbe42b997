/*
 * Keeps the running application in a static field for global access, and runs BaseConstants.init
 * once the application is created.
 */
package com.telrador.garden;

import android.app.Application;

import com.telrador.garden.config.BaseConstants;

public class GameApplication extends Application {
    private static GameApplication application;

    public static GameApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        BaseConstants.init();
    }
}
