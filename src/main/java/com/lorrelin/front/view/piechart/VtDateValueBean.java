/*
 * Immutable pair of a label string and a double value, set once in the constructor and read
 * through two getters.
 */
package com.lorrelin.front.view.piechart;

/**
 * 柱状图的一根柱子：名称、数值
 */
public class VtDateValueBean {
    private String sYearMonth;
    private double fValue;

    public VtDateValueBean(String sYearMonth, double fValue) {
        this.sYearMonth = sYearMonth;
        this.fValue = fValue;
    }

    public String getsYearMonth() { return sYearMonth; }
    public double getfValue() { return fValue; }
}
