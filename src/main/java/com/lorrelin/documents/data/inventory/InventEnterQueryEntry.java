/*
 * Mutable holder of query filter values: a date range, several text filters, two string flags and
 * an int pd_type, set and read through accessors with no checks; toString renders most of them as
 * one string.
 */
package com.lorrelin.documents.data.inventory;

/**
 * 请求参数的实体类
 */

public class InventEnterQueryEntry {

    /**
     * Both dates are plain strings; nothing here checks their format or that star_date comes
     * before end_date.
     */
    private String star_date;
    private String end_date;
    /**
     * No string filter has a default, so each reads null until set.
     */
    private String pc_no;
    private String branch_no;
    private String sheet_no;
    private String item_name;
    private String item_barcode;
    /**
     * Starts at -1 instead of 0, so an instance whose pd_type was never set reports -1.
     */
    private int pd_type = -1;
    private String appr_flag;
    private String del_flag;

    public int getPd_type() {
        return pd_type;
    }

    public void setPd_type(int pd_type) {
        this.pd_type = pd_type;
    }

    public String getStar_date() {
        return star_date;
    }

    public void setStar_date(String star_date) {
        this.star_date = star_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPc_no() {
        return pc_no;
    }

    public void setPc_no(String pc_no) {
        this.pc_no = pc_no;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getSheet_no() {
        return sheet_no;
    }

    public void setSheet_no(String sheet_no) {
        this.sheet_no = sheet_no;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_barcode() {
        return item_barcode;
    }

    public void setItem_barcode(String item_barcode) {
        this.item_barcode = item_barcode;
    }

    public String getAppr_flag() {
        return appr_flag;
    }

    public void setAppr_flag(String appr_flag) {
        this.appr_flag = appr_flag;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    @Override
    public String toString() {
        // Lists every field but pd_type, in declaration order; appr_flag is printed without quotes
        // while the other strings are quoted, so a null appr_flag shows as null and a null
        // del_flag as 'null'.
        return "InventEnterQueryEntry{" +
                "star_date='" + star_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", pc_no='" + pc_no + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", sheet_no='" + sheet_no + '\'' +
                ", item_name='" + item_name + '\'' +
                ", item_barcode='" + item_barcode + '\'' +
                ", appr_flag=" + appr_flag +
                ", del_flag='" + del_flag + '\'' +
                '}';
    }
}
