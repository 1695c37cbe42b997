/*
 * Serializable holder for one integer show status, with a plain getter and setter.
 */
package com.telrador.garden.ui.wallet.vo;

import java.io.Serializable;

public class ScoreStatusVo implements Serializable {

    private int showStatus;
    public int getShowStatus() {
        return showStatus;
    }
    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

}
