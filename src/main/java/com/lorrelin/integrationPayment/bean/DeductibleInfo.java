/*
 * Adds a discount amount string to the inherited gateway result code and message.
 */
package com.lorrelin.integrationPayment.bean;

/** 积分抵扣查询应答 */
public class DeductibleInfo extends ScoreUserInfo {
    private String discount_amt;

    public String getDiscount_amt() { return discount_amt; }
}
