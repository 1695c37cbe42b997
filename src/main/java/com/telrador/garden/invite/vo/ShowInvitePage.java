package com.telrador.garden.invite.vo;

public class ShowInvitePage {

    public String arCode;//邀请码图片
    public String headImg;//用户头像
    public String invitationCode;//邀请码
    public String nickName;//用户昵称

}
