/*
 * Holds the two coupon keys, gift_no and gift_bar, that toString renders as JSON-like text.
 */
package com.lorrelin.front.data.vip;

public class ReqGetVipGiftByNoBar {
    private String gift_no;
    private String gift_bar;

    public String getGift_no() {
        return gift_no;
    }

    public void setGift_no(String gift_no) {
        this.gift_no = gift_no;
    }

    public String getGift_bar() {
        return gift_bar;
    }

    public void setGift_bar(String gift_bar) {
        this.gift_bar = gift_bar;
    }

    @Override
    public String toString() {
        // Both values sit in single quotes; an unset key prints as 'null'.
        return "{" +
                "\"gift_no\":'" + gift_no + '\'' +
                ", \"gift_bar\":'" + gift_bar + '\'' +
                '}';
    }
}
