/*
 * Holds six text settings for one tpc setup and exposes them through plain getters and setters.
 * There are no checks or defaults, so each field stays null until set.
 */
package com.lorrelin.integrationPayment.bean;

/**
 * Unlike the other beans here, this class neither implements Serializable nor carries a Jackson
 * annotation.
 */
public class TpcInfo {

    private String soft_id;

    private String bw_no;

    private String bw_apikey;

    private String branch_no;

    private String jh_no;

    /**
     * ctypes is kept as one string. No splitting or parsing of its contents happens here.
     */
    private String ctypes;

    public String getSoft_id() {
        return soft_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public String getBw_no() {
        return bw_no;
    }

    public void setBw_no(String bw_no) {
        this.bw_no = bw_no;
    }

    public String getBw_apikey() {
        return bw_apikey;
    }

    public void setBw_apikey(String bw_apikey) {
        this.bw_apikey = bw_apikey;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getJh_no() {
        return jh_no;
    }

    public void setJh_no(String jh_no) {
        this.jh_no = jh_no;
    }

    public String getCtypes() {
        return ctypes;
    }

    public void setCtypes(String ctypes) {
        this.ctypes = ctypes;
    }

    @Override
    public String toString() {
        // Every field is printed, bw_apikey included, each wrapped in single quotes. An unset
        // field appears as 'null'.
        return "TpcInfo{" +
                "soft_id='" + soft_id + '\'' +
                ", bw_no='" + bw_no + '\'' +
                ", bw_apikey='" + bw_apikey + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", jh_no='" + jh_no + '\'' +
                ", ctypes='" + ctypes + '\'' +
                '}';
    }
}
