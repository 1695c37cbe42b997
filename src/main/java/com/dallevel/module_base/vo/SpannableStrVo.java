package com.dallevel.module_base.vo;

/**
 * One styled range of a text: colour ("#RRGGBB"), [start, end), size in px, bold.
 */
public class SpannableStrVo {
    public String color;
    public int start;
    public int end;
    public int txtSize;
    public boolean isBold;
}
