/*
 * Registers this class as the callback for the base module, supplying the application, the base
 * URL, the debug flag, the current user and the token. The user and token come from UserManager on
 * each call, so they always reflect the current login state. init must run before the base module
 * is used, and it initializes the ad manager afterwards.
 */
package com.telrador.garden.config;

import android.app.Application;

import com.dallevel.module_base.BaseManager;
import com.dallevel.module_base.BaseModuleCallBack;
import com.dallevel.module_base.base.IUser;
import com.dallevel.module_base.utils.MultiChannelSharedUtil;
import com.duoyou.ad.impl.DuoyouManager;
import com.telrador.garden.GameApplication;
import com.telrador.garden.login.UserManager;

public class BaseConstants implements BaseModuleCallBack {
    /**
     * With this fixed at false, getBaseUrl skips the stored override and always returns BaseUrl.
     */
    public static final boolean isDebug = false;
    public static String BaseUrl = "https://api.orchard.example";
    public static String GameUrl = "https://task.orchard.example";
    public static String TASK_URL_BASE = "https://task.orchard.example";
    /**
     * These URLs are built once when the class loads, so a later change to TASK_URL_BASE does not
     * update them.
     */
    public static String USER_AGREEMENT = TASK_URL_BASE + "/#/costAgreement";
    public static String USER_PRIVACY = TASK_URL_BASE + "/#/privacyAgreement";
    public static String CLOUD_AGREEMENT = TASK_URL_BASE + "/#/CostAgreement";
    public static String INVITE_RULER = TASK_URL_BASE + "/#/invitationRule0";
    public static String PLAY_RULER = TASK_URL_BASE + "/#/invitationRule";


    public static void init() {
        BaseConstants constants = new BaseConstants();
        // The callback is handed to BaseManager before bind is called, and the ad manager is
        // initialized last.
        BaseManager.INSTANCE.init(constants);
        BaseManager.INSTANCE.bind();
        DuoyouManager.getInstance().init();
    }

    @Override
    public Application getApplicationContext() {
        return GameApplication.getApplication();
    }

    @Override
    public String getBaseUrl() {
        if (isDebug()) {
            // Reads the key BASE_API_URL from stored parameters and falls back to BaseUrl when it
            // is absent; the result is cast to String.
            return (String) MultiChannelSharedUtil.getParam(getApplicationContext(), "BASE_API_URL", BaseUrl);
        }
        return BaseUrl;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public IUser getUserInfo() {
        return UserManager.INSTANCE.getUserInfo();
    }

    @Override
    public String getToken() {
        return UserManager.INSTANCE.getToken();
    }

}
