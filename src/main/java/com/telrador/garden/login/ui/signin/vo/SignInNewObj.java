package com.telrador.garden.login.ui.signin.vo;

/**
 * The day's sign-in state.
 */
public class SignInNewObj {
    /** days signed in a row */
    public int continuousDays;
    /** 1 when today is signed */
    public int todaySign;
    /** gold a sign-in gives today */
    public int gold;
}
