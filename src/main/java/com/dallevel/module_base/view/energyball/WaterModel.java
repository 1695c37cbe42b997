package com.dallevel.module_base.view.energyball;

/**
 * One falling energy ball.
 */
public class WaterModel {
    public int id;
    public int amount;
    public int type;
}
