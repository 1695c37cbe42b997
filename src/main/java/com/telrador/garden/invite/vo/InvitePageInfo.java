package com.telrador.garden.invite.vo;

import java.util.List;

public class InvitePageInfo {
    public int ifShowInviteCode;//是否展示好友关系绑定 1是 0否
    public ShowInvitePage showInvitePage;//好友邀请页面展示内容
//师父信息
    public String masterWorkerInvitationCode;//邀请码
    public String masterWorkerHeadImg;//头像
    public String masterWorkerName;//名称
    public String masterWorkerRmb;//贡献金额
    public int masterWorkerUserId;//师徒ID

    public List<String> headImgList;
    public String expectedAnnualIncome;//预计总收益
    public String apprenticeContribution;//徒弟贡献
    public String grandsonContribution;//徒孙贡献
    public String todayIncome;//今日收益
    public String inviteRmb;//可提现余额
    public String inviteRmbTotal;//累计提现
    public int friendsCount;//好友数量

}
