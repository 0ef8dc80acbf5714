/*
 * Mutable holder of four string fields with plain getters and setters and a toString that prints
 * each field as "key":'value'.
 */
package com.lorrelin.vpaylib.coupons.data;

public class UndoInfo {

    private String bwNo;
    private String plat_type;
    private String verify_id;
    private String certificate_id;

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

    public String getVerify_id() {
        return verify_id;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }

    public String getCertificate_id() {
        return certificate_id;
    }

    public void setCertificate_id(String certificate_id) {
        this.certificate_id = certificate_id;
    }

    @Override
    public String toString() {
        // No field is checked, so an unset one prints as the text null, for example
        // "verify_id":'null'.
        return "{" +
                "\"bwNo\":'" + bwNo + '\'' +
                ", \"plat_type\":'" + plat_type + '\'' +
                ", \"verify_id\":'" + verify_id + '\'' +
                ", \"certificate_id\":'" + certificate_id + '\'' +
                '}';
    }
}
