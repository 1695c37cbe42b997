package com.telrador.garden.login.ui.signin.vo;

/**
 * The result of a sign-in.
 */
public class SignInVo {
    public int gold;
    public int continuousDays;
}
