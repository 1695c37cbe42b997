/*
 * Callback for user initialization; the success hooks are optional no-ops, while onInitFailed must
 * be implemented.
 */
package com.telrador.garden.login;

public abstract class OnUserInitListener {

    /**
     * 本地初始化登录
     */
    public void onInitLocalSuccess() {

    }

    /**
     * 远程初始化成功
     */
    public void onInitRemoteSuccess() {

    }

    /**
     * 初始化失败
     */
    public abstract void onInitFailed();

}
