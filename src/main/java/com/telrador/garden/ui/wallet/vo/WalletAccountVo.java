/*
 * Holds an account amount as a double and a map that groups lists of WithdrawInfoVo options under
 * string keys. Both are read and written through plain accessors with no checks, so the map stays
 * null until setMap runs. Each option carries numeric conditions, text and a button status, and it
 * can also hold a reference to a UI toggle that a caller attaches through setRadioButton.
 */
package com.telrador.garden.ui.wallet.vo;

import android.widget.CompoundButton;

import java.util.List;
import java.util.Map;

public class WalletAccountVo   {
    /**
     * Defaults to 0.0; a double holds decimal fractions only approximately, so 0.1 is stored as
     * the nearest binary value.
     */
    private double accountRmb;
    /**
     * The accessors pass the same map object in and out, so a caller that changes the returned map
     * changes this object's map as well.
     */
    private Map<String, List<WithdrawInfoVo>> map;

    public double getAccountRmb() {
        return accountRmb;
    }

    public void setAccountRmb(double accountRmb) {
        this.accountRmb = accountRmb;
    }

    public Map<String, List<WithdrawInfoVo>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<WithdrawInfoVo>> map) {
        this.map = map;
    }


    public static class WithdrawInfoVo {
        private int id;
        private String tag;
        /**
         * Also a double defaulting to 0.0, unlike the String amounts used by the other classes in
         * this package.
         */
        private double rmb;
        private int type;
        private int orderLevel;
        private int clockInNum;
        private String conditionDesc;
        private int continueClockInNum;

        private int buttonStatus;

        /**
         * Marked transient, so serializers that honour the modifier leave it out. On an object
         * built by one of them it stays null until setRadioButton attaches a widget.
         */
        private transient CompoundButton radioButton;

        public CompoundButton getRadioButton() {
            return radioButton;
        }

        public void setRadioButton(CompoundButton radioButton) {
            this.radioButton = radioButton;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public double getRmb() {
            return rmb;
        }

        public void setRmb(double rmb) {
            this.rmb = rmb;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOrderLevel() {
            return orderLevel;
        }

        public void setOrderLevel(int orderLevel) {
            this.orderLevel = orderLevel;
        }

        public int getClockInNum() {
            return clockInNum;
        }

        public void setClockInNum(int clockInNum) {
            this.clockInNum = clockInNum;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        public void setConditionDesc(String conditionDesc) {
            this.conditionDesc = conditionDesc;
        }

        public int getContinueClockInNum() {
            return continueClockInNum;
        }

        public void setContinueClockInNum(int continueClockInNum) {
            this.continueClockInNum = continueClockInNum;
        }

        public int getButtonStatus() {
            return buttonStatus;
        }

        public void setButtonStatus(int buttonStatus) {
            this.buttonStatus = buttonStatus;
        }
    }
}
