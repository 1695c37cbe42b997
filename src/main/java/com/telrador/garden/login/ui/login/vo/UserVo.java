/*
 * Holds the server's user fields; isLogin is true only for userType 1, so tourists (0) count as
 * logged out.
 */
package com.telrador.garden.login.ui.login.vo;

import com.dallevel.module_base.base.IUser;

public class UserVo implements IUser {
    public int user_id;
    public String nickname;
    public String headurl;
    public String token;
    /**
     * 0 tourist, 1 signed in with WeChat
     */
    public int userType;

    @Override
    public boolean isLogin() {
        return userType == 1;
    }
}
