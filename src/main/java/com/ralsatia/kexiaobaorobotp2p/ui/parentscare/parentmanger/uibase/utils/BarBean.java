package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase.utils;

/**
 * One bar of the vertical bar chart: its value, the unit shown after the value and the series
 * name.
 */
public class BarBean {

    private float num;
    private String unit;
    private String name;

    public BarBean(float num, String unit, String name) {
        this.num = num;
        this.unit = unit;
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }
}
