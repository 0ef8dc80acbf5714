/*
 * Payment type and time for one order payment, each with a getter and setter.
 */
package com.lorrelin.front.data.applets;

/**
 * 小程序订单付款：付款方式、付款时间（时间戳）
 */
public class PaylistBean {
    private int pay_type;
    /**
     * A boxed Long, unlike the int pay_type that defaults to 0, so it stays null when no time is
     * given.
     */
    private Long pay_date;

    public int getPay_type() { return pay_type; }
    public void setPay_type(int pay_type) { this.pay_type = pay_type; }
    public Long getPay_date() { return pay_date; }
    public void setPay_date(Long pay_date) { this.pay_date = pay_date; }
}
