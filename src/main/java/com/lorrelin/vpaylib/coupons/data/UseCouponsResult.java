/*
 * Mutable holder of three string fields and three int fields with plain getters, setters and a
 * JSON-like toString. Apart from verify_token, its fields carry the same names and types as fields
 * of CouponsItem, but no code here copies between the two.
 */
package com.lorrelin.vpaylib.coupons.data;

public class UseCouponsResult {

    private String verify_token;
    private String encrypted_code;
    private String title;
    /**
     * Int fields start at 0 and stay 0 until set, so 0 cannot be told apart from a value that was
     * never filled in.
     */
    private int groupon_type;
    private int expire_time;
    private int market_price;

    public String getVerify_token() {
        return verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    public String getEncrypted_code() {
        return encrypted_code;
    }

    public void setEncrypted_code(String encrypted_code) {
        this.encrypted_code = encrypted_code;
    }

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

    @Override
    public String toString() {
        // Strings print single-quoted and ints bare, giving "title":'null' and "groupon_type":0
        // for a fresh instance.
        return "{" +
                "\"verify_token\":'" + verify_token + '\'' +
                ", \"encrypted_code\":'" + encrypted_code + '\'' +
                ", \"title\":'" + title + '\'' +
                ", \"groupon_type\":" + groupon_type +
                ", \"expire_time\":" + expire_time +
                ", \"market_price\":" + market_price +
                '}';
    }
}
