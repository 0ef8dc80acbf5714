/*
 * Mutable holder for five string fields with plain getters and setters and a toString that prints
 * each as "key":'value'. Nothing is validated, so any field may be null.
 */
package com.lorrelin.vpaylib.coupons.data;

public class CouponsInfo {

    private String bwNo;
    private String plat_type;
    private String shortUrl;
    private String code;
    private String branch_no;

    public String getBwNo() {
        return bwNo;
    }

    public void setBwNo(String bwNo) {
        this.bwNo = bwNo;
    }

    public String getPlat_type() {
        return plat_type;
    }

    public void setPlat_type(String plat_type) {
        this.plat_type = plat_type;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null, so a fresh instance yields "bwNo":'null' and the
        // same for every other key.
        return "{" +
                "\"bwNo\":'" + bwNo + '\'' +
                ", \"plat_type\":'" + plat_type + '\'' +
                ", \"shortUrl\":'" + shortUrl + '\'' +
                ", \"code\":'" + code + '\'' +
                ", \"branch_no\":'" + branch_no + '\'' +
                '}';
    }
}
