/*
 * Pairs a string token with one CouponsItem; toString embeds the item's own toString, or the text
 * null when no item is set.
 */
package com.lorrelin.vpaylib.coupons.data;

public class CouponsR {

    private String verify_token;
    /**
     * Holds the reference passed to setCoupons, not a copy, so later changes to that CouponsItem
     * show here.
     */
    private CouponsItem Coupons;

    public String getVerify_token() {
        return verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    public CouponsItem getCoupons() {
        return Coupons;
    }

    public void setCoupons(CouponsItem coup) {
        this.Coupons = coup;
    }

    @Override
    public String toString() {
        return "{" +
                "\"verify_token\":'" + verify_token + '\'' +
                ", \"Coupons\":" + Coupons +
                '}';
    }
}
