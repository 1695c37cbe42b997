/*
 * Public-field data holder for one friend entry, with no methods.
 */
package com.telrador.garden.invite.vo;

public class FriendInfo {
    public String msg;
    public String nickname;//名字
    public int treeAge;//树龄
    public int userId;
    public String createTime;//绑定时间

}
