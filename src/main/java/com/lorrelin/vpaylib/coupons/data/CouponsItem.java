/*
 * Mutable holder of two string fields and eight int fields, each with a plain getter and setter,
 * plus a JSON-like toString. Nothing checks or relates the int fields to one another; each is
 * stored exactly as set.
 */
package com.lorrelin.vpaylib.coupons.data;

public class CouponsItem {

    private String title;
    /**
     * Int fields default to 0, so an unset value cannot be told apart from an explicit 0.
     */
    private int groupon_type;
    private String encrypted_code;
    /**
     * Plain int, so values above Integer.MAX_VALUE, 2147483647, cannot be stored here.
     */
    private int expire_time;
    /**
     * The six amount fields are independent: setting pay_amount, for instance, does not change
     * original_amount or any discount field.
     */
    private int market_price;
    private int original_amount;
    private int pay_amount;
    private int merchant_marketing_amount;
    private int pay_discount_amount;
    private int coupon_pay_amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGroupon_type() {
        return groupon_type;
    }

    public void setGroupon_type(int groupon_type) {
        this.groupon_type = groupon_type;
    }

    public String getEncrypted_code() {
        return encrypted_code;
    }

    public void setEncrypted_code(String encrypted_code) {
        this.encrypted_code = encrypted_code;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public int getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(int original_amount) {
        this.original_amount = original_amount;
    }

    public int getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(int pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getMerchant_marketing_amount() {
        return merchant_marketing_amount;
    }

    public void setMerchant_marketing_amount(int merchant_marketing_amount) {
        this.merchant_marketing_amount = merchant_marketing_amount;
    }

    public int getPay_discount_amount() {
        return pay_discount_amount;
    }

    public void setPay_discount_amount(int pay_discount_amount) {
        this.pay_discount_amount = pay_discount_amount;
    }

    public int getCoupon_pay_amount() {
        return coupon_pay_amount;
    }

    public void setCoupon_pay_amount(int coupon_pay_amount) {
        this.coupon_pay_amount = coupon_pay_amount;
    }

    @Override
    public String toString() {
        // String fields print single-quoted and int fields bare, so a fresh instance shows
        // "title":'null' beside "groupon_type":0.
        return "{" +
                "\"title\":'" + title + '\'' +
                ", \"groupon_type\":" + groupon_type +
                ", \"encrypted_code\":'" + encrypted_code + '\'' +
                ", \"expire_time\":" + expire_time +
                ", \"market_price\":" + market_price +
                ", \"original_amount\":" + original_amount +
                ", \"pay_amount\":" + pay_amount +
                ", \"merchant_marketing_amount\":" + merchant_marketing_amount +
                ", \"pay_discount_amount\":" + pay_discount_amount +
                ", \"coupon_pay_amount\":" + coupon_pay_amount +
                '}';
    }
}
