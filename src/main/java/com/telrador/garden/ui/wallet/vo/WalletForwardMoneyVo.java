/*
 * Carries one entry with an id, amounts, display text, a redirect link, ad ids and three boolean
 * flags, each reachable through a plain getter and setter that does no checks. Numeric-looking
 * values are split between String fields and int fields, so readers have to know which form each
 * one takes. is_withdraw is public as well as having accessors. Every object field stays null, and
 * every primitive stays at zero or false, until its setter runs.
 */
package com.telrador.garden.ui.wallet.vo;

public class WalletForwardMoneyVo {

    private int id;
    private String redirectUrl;
    /**
     * numDay, rmb and gold are Strings, not numbers; they must be parsed before any arithmetic and
     * are null until set. allGold and taskGold are ints that default to 0.
     */
    private String numDay;
    private String rmb;
    private String gold;
    /**
     * Public and also exposed through getIs_withdraw and setIs_withdraw, so a direct write and a
     * setter call change the same field.
     */
    public String is_withdraw;
    private String remark;
    private String identityType;
    private int allGold;
    private int taskGold;
    private String taskTypes;
    private String continueDocument;
    private String couponImg;
    private String title;
    /**
     * A single String, so a reader must split out any separate ids it holds; null until setAdIds
     * is called.
     */
    private String adIds;

    /**
     * adVideo, progress and isSelected all start false and change only through their setters.
     */
    private boolean adVideo;
    private boolean progress;

    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getNumDay() {
        return numDay;
    }

    public void setNumDay(String numDay) {
        this.numDay = numDay;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getIs_withdraw() {
        return is_withdraw;
    }

    public void setIs_withdraw(String is_withdraw) {
        this.is_withdraw = is_withdraw;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAllGold() {
        return allGold;
    }

    public void setAllGold(int allGold) {
        this.allGold = allGold;
    }

    public int getTaskGold() {
        return taskGold;
    }

    public void setTaskGold(int taskGold) {
        this.taskGold = taskGold;
    }

    public String getTaskTypes() {
        return taskTypes;
    }

    public void setTaskTypes(String taskTypes) {
        this.taskTypes = taskTypes;
    }

    public String getContinueDocument() {
        return continueDocument;
    }

    public void setContinueDocument(String continueDocument) {
        this.continueDocument = continueDocument;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected and the field is named isSelected, so this plain assignment
     * needs no this qualifier.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public boolean isAdVideo() {
        return adVideo;
    }

    public void setAdVideo(boolean adVideo) {
        this.adVideo = adVideo;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public String getAdIds() {
        return adIds;
    }

    public void setAdIds(String adIds) {
        this.adIds = adIds;
    }
}
