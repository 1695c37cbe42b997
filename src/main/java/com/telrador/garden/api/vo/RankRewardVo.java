/*
 * Plain data holder for one rank reward entry: a day, integer counts of apple and water drop, a
 * rank, and an amount kept as a String, each with a getter and setter.
 */
package com.telrador.garden.api.vo;

public class RankRewardVo {
    private String day;
    private int apple;//苹果
    /**
     * The amount is a String, so its text form is kept exactly as it was set.
     */
    private String rmb;//金额
    private int waterDrop;//水滴
    private int rank;//名次

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getApple() {
        return apple;
    }

    public void setApple(int apple) {
        this.apple = apple;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public int getWaterDrop() {
        return waterDrop;
    }

    public void setWaterDrop(int waterDrop) {
        this.waterDrop = waterDrop;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
