/*
 * Holds an int type, two friend counts, and rate and rmb as Strings, each with a plain getter and
 * setter.
 */
package com.telrador.garden.ui.wallet.vo;

public class WithdrawResultVo {
    private int type;
    /**
     * needFriendNum and currFriendNum are independent ints with no check between them, so either
     * can be larger than the other; both default to 0.
     */
    private int needFriendNum;
    private int currFriendNum;
    private String rate;
    private String rmb;

    public int getCurrFriendNum() {
        return currFriendNum;
    }

    public void setCurrFriendNum(int currFriendNum) {
        this.currFriendNum = currFriendNum;
    }

    public int getNeedFriendNum() {
        return needFriendNum;
    }

    public void setNeedFriendNum(int needFriendNum) {
        this.needFriendNum = needFriendNum;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
