/*
 * Mutable holder of fifteen string fields, each with a plain getter and setter, and a toString
 * that prints all fifteen as "key":'value' pairs. Unlike ConsumptionInfo, encrypted_codes here is
 * a single String rather than a list, so one value is stored exactly as passed. No field is
 * validated or derived from another; every one stays null until set.
 */
package com.lorrelin.vpaylib.coupons.data;

public class UseCouponsRequest {

    /**
     * verify_id and certificate_id also appear in UndoInfo under the same names; nothing here
     * links the two classes.
     */
    private String verify_id;
    private String certificate_id;
    private String verify_token;
    /**
     * Plain String field, unlike the List in ConsumptionInfo; setEncrypted_codes stores its
     * argument unchanged.
     */
    private String encrypted_codes;
    private String couponsCode;
    private String shortUrl;
    private String couponsType;
    /**
     * Fields with an s prefix keep it in their accessors: the getter is get plus the field name
     * unchanged, giving getsWayPay rather than getSWayPay.
     */
    private String sWayPay;
    private String sBwNo;
    private String sBwApikey;
    private String sBranchNo;
    private String sBranchName;
    private String jhNo;
    private String vpayVer;
    private String terminalSerial;

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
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

    public String getCouponsCode() {
        return couponsCode;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    public String getsWayPay() {
        return sWayPay;
    }

    public void setsWayPay(String sWayPay) {
        this.sWayPay = sWayPay;
    }

    public String getsBwNo() {
        return sBwNo;
    }

    public void setsBwNo(String sBwNo) {
        this.sBwNo = sBwNo;
    }

    public String getsBwApikey() {
        return sBwApikey;
    }

    public void setsBwApikey(String sBwApikey) {
        this.sBwApikey = sBwApikey;
    }

    public String getsBranchNo() {
        return sBranchNo;
    }

    public void setsBranchNo(String sBranchNo) {
        this.sBranchNo = sBranchNo;
    }

    public String getsBranchName() {
        return sBranchName;
    }

    public void setsBranchName(String sBranchName) {
        this.sBranchName = sBranchName;
    }

    public String getJhNo() {
        return jhNo;
    }

    public void setJhNo(String jhNo) {
        this.jhNo = jhNo;
    }

    public String getVpayVer() {
        return vpayVer;
    }

    public void setVpayVer(String vpayVer) {
        this.vpayVer = vpayVer;
    }

    public String getTerminalSerial() {
        return terminalSerial;
    }

    public void setTerminalSerial(String terminalSerial) {
        this.terminalSerial = terminalSerial;
    }

    public String getVerify_token() {
        return verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    public String getEncrypted_codes() {
        return encrypted_codes;
    }

    public void setEncrypted_codes(String encrypted_codes) {
        this.encrypted_codes = encrypted_codes;
    }

    @Override
    public String toString() {
        // Pairs appear in field-declaration order, not accessor order, and every value is wrapped
        // in single quotes, so an empty jhNo prints "jhNo":'' and an unset one "jhNo":'null'.
        return "{" +
                "\"verify_id\":'" + verify_id + '\'' +
                ", \"certificate_id\":'" + certificate_id + '\'' +
                ", \"verify_token\":'" + verify_token + '\'' +
                ", \"encrypted_codes\":'" + encrypted_codes + '\'' +
                ", \"couponsCode\":'" + couponsCode + '\'' +
                ", \"shortUrl\":'" + shortUrl + '\'' +
                ", \"couponsType\":'" + couponsType + '\'' +
                ", \"sWayPay\":'" + sWayPay + '\'' +
                ", \"sBwNo\":'" + sBwNo + '\'' +
                ", \"sBwApikey\":'" + sBwApikey + '\'' +
                ", \"sBranchNo\":'" + sBranchNo + '\'' +
                ", \"sBranchName\":'" + sBranchName + '\'' +
                ", \"jhNo\":'" + jhNo + '\'' +
                ", \"vpayVer\":'" + vpayVer + '\'' +
                ", \"terminalSerial\":'" + terminalSerial + '\'' +
                '}';
    }
}
