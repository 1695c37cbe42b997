/*
 * Plain record of public fields with no accessors or checks.
 */
package com.telrador.garden.ui.wallet.vo;

public class WalletGoldItemVo {
    public String cause;
    public String name;
    public int gold;
    public Long creatdate;
    public int type;
    public int rmb;
    public int layoutType;
}
