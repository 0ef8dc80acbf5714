/*
 * Mutable holder for four string fields and one list of strings, read and written through plain
 * getters and setters and printed by toString as JSON-like text. Nothing is validated, so every
 * field stays null until set.
 */
package com.lorrelin.vpaylib.coupons.data;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionInfo {

    private String bwNo;
    private String plat_type;
    private List<String> encrypted_codes;
    private String verify_token;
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

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up here;
     * null until setEncrypted_codes is first called.
     */
    public List<String> getEncrypted_codes() {
        return encrypted_codes;
    }

    // Replaces the list with a single-element list holding the given code
    public void setEncrypted_codes(String encrypted_code) {
        // A new list on each call leaves any list handed out earlier unchanged; a null argument
        // gives [null].
        List<String> encrypted_codes = new ArrayList<>();
        encrypted_codes.add(encrypted_code);
        this.encrypted_codes = encrypted_codes;
    }

    public String getVerify_token() {
        return verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    @Override
    public String toString() {
        // Keys are double-quoted and string values single-quoted, while the list prints through
        // List.toString, so one code abc appears as [abc] without quotes.
        return "{" +
                "\"bwNo\":'" + bwNo + '\'' +
                ", \"plat_type\":'" + plat_type + '\'' +
                ", \"encrypted_codes\":" + encrypted_codes +
                ", \"verify_token\":'" + verify_token + '\'' +
                ", \"branch_no\":'" + branch_no + '\'' +
                '}';
    }
}
