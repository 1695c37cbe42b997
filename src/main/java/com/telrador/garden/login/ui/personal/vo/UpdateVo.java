package com.telrador.garden.login.ui.personal.vo;

/**
 * The newest app version the server offers.
 */
public class UpdateVo {
    public int versionCode;
    public String versionName;
    public String downloadUrl;
}
