/*
 * Bundles a member type id, a key and a card number, all set once through the constructor.
 * toString renders them as JSON-like text for sending.
 */
package com.lorrelin.front.data.vip;

public class GetVipTypePrivRequest {
    private int viptype_id;
    private String vip_key;
    private String card_no;

    public GetVipTypePrivRequest(int viptype_id, String vip_key, String card_no) {
        this.viptype_id = viptype_id;
        this.vip_key = vip_key;
        // A null card_no is stored as given; there is no check.
        this.card_no = card_no;
    }

    public int getViptype_id() {
        return viptype_id;
    }

    public void setViptype_id(int viptype_id) {
        this.viptype_id = viptype_id;
    }

    public String getVip_key() {
        return vip_key;
    }

    public void setVip_key(String vip_key) {
        this.vip_key = vip_key;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    @Override
    public String toString() {
        // viptype_id prints bare while vip_key and card_no sit in single quotes, so a null string
        // shows as 'null'.
        return "{" +
                "\"viptype_id\":" + viptype_id +
                ", \"vip_key\":'" + vip_key + '\'' +
                ", \"card_no\":'" + card_no + '\'' +
                '}';
    }
}
