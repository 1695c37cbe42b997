/*
 * Relative endpoint paths for the app's server calls, kept as string constants and grouped by
 * feature: login and binding, withdrawal, friends, tree care and rewards, invites, and ranking.
 * Request helpers pass one of these paths plus a parameter map to the shared request object. Each
 * path is relative, so changing a value only changes the path used for that call.
 */
package com.telrador.garden.api;

/**
 * Fields declared in an interface are implicitly public static final, so each path is a fixed
 * constant that any class can reach as ApiService.name.
 */
public interface ApiService {

    /*登录注册*/
    String postLoginbyPsd = "/login/v1/phone";
    /**
     * PersonalNet.sendMessageCode posts to this same path as a literal, so a change here does not
     * reach that call.
     */
    String postSendEMS = "/login/v1/verification";
    String postTourists = "/login/v1/tourists";
    String getForgetPwdUrl = "/login/v1/retrievePwd";
    /**
     * PersonalNet.bindWx posts the WeChat info map to this same path as a literal rather than
     * through this constant.
     */
    String postLoginWithWx = "/login/v1/weixin";
    /**
     * postBindWx below holds the same path, so both names reach one endpoint and must be changed
     * together to stay in step.
     */
    String bindForwardInfo = "/home/data/v1/binding/idCardOrOpenId";
    String getPayroll = "/home/data/v1/get/user/payroll";
    /**
     * PersonalNet.checkUpdate sends this path as a GET request with a single deviceId parameter.
     */
    String checkUpdate = "/setting/version";
    String getScoreStatus = "/mcn/comment/ifShow/window";
    String postSubmitScore = "/mcn/comment/submit/comment";
    /**
     * Unlike most paths above, this one and the two below do not start with a login, home or
     * setting segment.
     */
    String updateClipContent = "/hdt/info/reportHdtInfo";
    String getRegisterDialogConfig = "/v1/newRegister/getRegisterRewardConfig";
    String getRegisterLookVideoAdReward = "/v1/newRegister/registerSecondReward";
    /**
     * This path shares the login prefix but is used for querying withdrawal records, not for
     * signing in.
     */
    String getRewardsInLoginHome = "/login/v1/query/withdraw/record";
    /*微信绑定*/
    String postBindWx = "/home/data/v1/binding/idCardOrOpenId";
    /*拉取可提现余额*/
    String postCanWithDraw = "/home/data/v1/user/withdraw/count";
    /*查询账户余额*/
    String postWalletAccount = "/home/data/v1/user/withdraw/page";
    /*提交提现*/
    String postWithDraw = "/home/data/v1/add/withdraw/rmb/new";
    /*查询提现状态*/
    String postWithDrawStatus = "/home/data/v1/withdrawStatus";

    /*好友列表*/
    String getFriendsList = "game/friends/getMyFriendsNew";
    /*好友规则*/
    String getFriendRule = "sysEnt/getVal?key=game_rule_config";

    /*查询广告签到*/
    String getClockInfo = "/caiyuan/redpacket/select/redpacket";
    /*签到*/
    String clockIn = "/caiyuan/redpacket/click/redpacket";
    /*领取奖励*/
    String getDayReward = "/caiyuan/daily/receive/reward";
    /*查询水果兑换信息*/
    String getFruitInfo = "/caiyuan/fruit/exchange/init";
    /*兑换水果*/
    String exChangeFruit = "/caiyuan/fruit/click/exchange";
    /*提交地址信息*/
    String saveAdress = "/caiyuan/fruit/update/address";
    /*查询地址信息*/
    String getAdress = "/caiyuan/fruit/select/address";
    /*水果兑换记录*/
    String fruitExchangeRecord = "/caiyuan/fruit/exchange/record";
    /*查询水果兑换提现状态*/
    String withDrawFruit = "/caiyuan/fruit/continue/withdraw";
    /*获取个人中心水果轮播*/
    String getPlayerShow = "/caiyuan/fruit/player/show";
    /*查询任务列表*/
    String getTaskList = "/caiyuan/task/list";
    /*领取任务奖励*/
    String getTaskReward = "/caiyuan/task/getTaskReward";
    /*通知服务器在H5中开启定时任务*/
    String reportH5TimerTaskStatus = "/caiyuan/welfare/upTaskStatus";
    /*查询每日浇水任务*/
    String getWaterDayTasks = "/caiyuan/daily/task/list";
    /*添加每日任务现金按钮浇水任务*/
    String sendVideoTask = "/caiyuan/daily/add/video";
    /*查询每日浇水奖励按钮*/
    String getBenefitsReward = "/caiyuan/welfare/get/taskReward";
    /*查询每日福利任务列表*/
    String oneDayBenefitsList = "/caiyuan/welfare/task/list";
    /*收益明细*/
    String getBenefitDetail = "/caiyuan/payTribute/yield/detail";
    /*查询用户浇水列表*/
    String getWaterList = "/caiyuan/tree/getPlayRollListOfWatering";
    /*浇水加载气泡*/
    String getHomeBubble = "/gameTimer/getBalloonConfig";
    /*查询收获奖励*/
    String getfirstAwardRewardList = "/caiyuan/plant/select/harvest/reward";
    /*领取气泡奖励*/
    String getBubbleAward = "/gameTimer/getBalloonReward";
    /*看完视频再次领取气泡*/
    String getBubbleAwardAfterVideo = "/gameTimer/balloonAddReward";

    /*查询幼苗领取奖励*/
    String getFirstAwardReward = "/caiyuan/plant/received/first/harvest/reward";
    /*领取小树离线奖励*/
    String getComeBackConfig = "/gameTimer/getOffLinerReward";
    /*邀请页面信息*/
    String getInvitePageInfo = "/caiyuan/invite/friendsPage";
    /*邀请好友提现*/
    String inviteWithDraw = "/caiyuan/invite/friendsWithdrawal";
    /*获取提现规则*/
    String getWithDrawList = "/caiyuan/invite/withdrawalList";
    /*邀请钱包页面*/
    String getInviteWalletPage = "/caiyuan/invite/friendsWithdrawalPage";
    /*获取好友列表*/
    String getFriendList = "/caiyuan/invite/friendsList";
    /*填写邀请码*/
    String inputInviteCode = "/caiyuan/invite/inputInvitationCode";
    /*查询邀请码是否生效*/
    String checkInviteCode = "/caiyuan/invite/vilidate/inviteCode";


    /*推荐好友*/
    String getRecommendFriends = "game/friends/recommendFriends";


    /**
     * This path and the two after it share the withdraw prefix and, unlike the other names here,
     * are written in upper case.
     */
    String WITHDRAW_NEED_PAY = "/caiyuan/withdraw/continue/withdraw";
    String WITHDRAW_FREE = "/caiyuan/withdraw/get/rmb";
    /**
     * The last of the three withdraw-prefix constants; its value ends in select/info.
     */
    String WITHDRAW_ACCOUNT_INFO = "/caiyuan/withdraw/select/info";

    /*马上到账提现按钮*/
    String oneDayBenefitsTiXian = "/caiyuan/welfare/energy/withdraw";
    /*查询榜单奖励*/
    String getRankAward = "/caiyuan/rank/getRankAward";
}
