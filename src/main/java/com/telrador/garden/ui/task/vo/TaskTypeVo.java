package com.telrador.garden.ui.task.vo;

import java.util.List;

/**
 * A task type: its name and its tasks.
 */
public class TaskTypeVo {
    public String name;
    public List<OneDayBenefitsItemVo> list;
}
