/*
 * Offers getters only, so code here can read the three change strings but not set them.
 */
package com.lorrelin.front.data.applets;

/**
 * 小程序订单变更记录：字段、新值、旧值
 */
public class FlowlistBean {
    private String sheet_filed;
    private String new_value;
    private String old_value;

    public String getSheet_filed() { return sheet_filed; }
    public String getNew_value() { return new_value; }
    public String getOld_value() { return old_value; }
}
