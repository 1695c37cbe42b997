package com.telrador.garden.ui.task.vo;

/**
 * One task of the day.
 */
public class OneDayBenefitsItemVo {
    public int id;
    public String name;
    public String describe;
    public String button_txt;
    /** 2 claimable, 3 done, other to do */
    public int status;
    public int type;
    /** 1 gold, else red packet */
    public int reward_type;
    public int gold;
    public String money;
    public int energyNum;
    public String go_url;
    public FinishTask finishTask;

    /**
     * How the task page counts the task done: seconds to stay and reads.
     */
    public static class FinishTask {
        public int countDown;
        public int readNum;
    }
}
