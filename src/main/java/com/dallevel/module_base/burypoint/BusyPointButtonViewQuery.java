/*
 * Groups the id pairs by screen area: task list buttons, ad events and home popups. The click and
 * view-show factories read index 0 as the id and index 1 as the display name. Every array must
 * therefore keep that order and hold at least two elements.
 */
package com.dallevel.module_base.burypoint;

/**
 * Analytics ids: each a pair {id, display name}.
 */
public class BusyPointButtonViewQuery {

    public static class TaskList {
        public static final String[] BTN_TASK_LIST_GET = {"btn_task_list_get", "每日福利-领取奖励"};
        public static final String[] BTN_TASK_LIST_FINISH = {"btn_task_list_finish", "每日福利-去完成"};
    }

    /**
     * One pair for each AbsRewardAdListener callback of the same name.
     */
    public static class AD {
        public static final String[] onAdLoad = {"ad_on_load", "广告加载成功"};
        public static final String[] onAdError = {"ad_on_error", "广告加载失败"};
        public static final String[] onAdViewShow = {"ad_on_view_show", "广告展示"};
        public static final String[] onAdViewClick = {"ad_on_view_click", "广告点击"};
        public static final String[] onAdClose = {"ad_on_close", "广告关闭"};
        public static final String[] onRewardVerify = {"ad_on_reward_verify", "广告奖励验证"};
        public static final String[] onCacheVideoFinish = {"ad_on_cache_video_finish", "广告视频缓存完成"};
    }

    public static class Home {
        public static final String[] POPUP_BUBBLE_WATER = {"popup_bubble_water", "奖励弹窗"};
        public static final String[] POPUP_BUBBLE_WATER_CLOSE = {"popup_bubble_water_close", "奖励弹窗-关闭"};
    }
}
