package com.telrador.garden.ui.task.vo;

import java.util.List;

/**
 * The day's tasks with the energy collected towards a withdraw.
 */
public class OneDayBenefitsObjVo {
    public int maxEnergyNum;
    public int curEnergyNum;
    public List<OneDayBenefitsItemVo> list;
}
