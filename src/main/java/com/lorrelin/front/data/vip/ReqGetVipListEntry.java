/*
 * A JavaBean with three nullable String search keys and a getter and setter for each; vip_id is
 * held as text here. Nothing in the class controls which of the keys is set.
 */
package com.lorrelin.front.data.vip;

/**
 * 查询会员：会员付款码/卡号、会员号/手机号或会员ID
 */
public class ReqGetVipListEntry {
    private String encry_code;
    private String viporphone;
    private String vip_id;

    public String getEncry_code() {
        return encry_code;
    }

    public void setEncry_code(String encry_code) {
        this.encry_code = encry_code;
    }

    public String getViporphone() {
        return viporphone;
    }

    public void setViporphone(String viporphone) {
        this.viporphone = viporphone;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }
}
