/*
 * A JavaBean for one line of an order detail, with a private field and a getter and setter for
 * each of the five values.
 */
package com.lorrelin.front.data.applets;

/**
 * 小程序订单明细行
 */
public class DetaillistBean {
    private String item_name;
    private String unit_name;
    /**
     * Quantity and both price fields are primitive doubles, so an absent value reads as 0.0 rather
     * than null.
     */
    private double qty;
    private double real_prc;
    private double real_amt;

    public String getItem_name() { return item_name; }
    public void setItem_name(String item_name) { this.item_name = item_name; }
    public String getUnit_name() { return unit_name; }
    public void setUnit_name(String unit_name) { this.unit_name = unit_name; }
    public double getQty() { return qty; }
    public void setQty(double qty) { this.qty = qty; }
    public double getReal_prc() { return real_prc; }
    public void setReal_prc(double real_prc) { this.real_prc = real_prc; }
    public double getReal_amt() { return real_amt; }
    public void setReal_amt(double real_amt) { this.real_amt = real_amt; }
}
