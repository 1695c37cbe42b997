package com.dallevel.module_base;

import android.app.Application;

import com.dallevel.module_base.base.IUser;

/**
 * What the app hands the base module at start-up (BaseManager.init).
 */
public interface BaseModuleCallBack {

    Application getApplicationContext();

    String getBaseUrl();

    boolean isDebug();

    IUser getUserInfo();

    String getToken();
}
