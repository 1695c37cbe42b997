package com.dallevel.module_base.base;

public interface IUser {

    /**
     * True once the user has signed in (not a tourist).
     */
    boolean isLogin();
}
