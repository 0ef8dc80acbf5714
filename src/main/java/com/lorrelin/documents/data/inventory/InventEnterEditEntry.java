/*
 * Mutable holder of sheet header values plus a sheetdetail list of InventEnterQueryDetails rows,
 * written and read through accessors that do no checks; toString renders the whole instance, rows
 * included, as one text string of key and value pairs.
 */
package com.lorrelin.documents.data.inventory;

import java.util.List;

/**
 * 商品编辑，提交数据
 */
public class InventEnterEditEntry {
    /**
     * Unlike InventEnterDetailQueryResult this class does not implement Serializable, and its int
     * fields read 0 until set.
     */
    private int sheet_id;
    private int pc_id;
    private String pc_no;
    private String sheet_no;
    private String last_date;
    private String branch_no;
    private String custom_no;
    /**
     * toString emits this value under the key beign_date, not oper_date, so anything parsing that
     * string must look for beign_date.
     */
    private String oper_date;
    private String sale_man;

    private String oper_id;
    private String oper_branch;
    private String sheet_memo;
    private int sour_type;
    /**
     * Not included in toString, so it never appears in the rendered string.
     */
    private String pdunit_flag;
    /**
     * Held by reference; a null list prints as null in toString.
     */
    private List<InventEnterQueryDetails> sheetdetail;

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }

    public String getPc_no() {
        return pc_no;
    }

    public void setPc_no(String pc_no) {
        this.pc_no = pc_no;
    }

    public int getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(int sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_no() {
        return sheet_no;
    }

    public void setSheet_no(String sheet_no) {
        this.sheet_no = sheet_no;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getCustom_no() {
        return custom_no;
    }

    public void setCustom_no(String custom_no) {
        this.custom_no = custom_no;
    }

    public String getOper_date() {
        return oper_date;
    }

    public void setOper_date(String oper_date) {
        this.oper_date = oper_date;
    }

    public String getSale_man() {
        return sale_man;
    }

    public void setSale_man(String sale_man) {
        this.sale_man = sale_man;
    }

    public String getOper_id() {
        return oper_id;
    }

    public void setOper_id(String oper_id) {
        this.oper_id = oper_id;
    }

    public String getOper_branch() {
        return oper_branch;
    }

    public void setOper_branch(String oper_branch) {
        this.oper_branch = oper_branch;
    }

    public String getSheet_memo() {
        return sheet_memo;
    }

    public void setSheet_memo(String sheet_memo) {
        this.sheet_memo = sheet_memo;
    }

    public int getSour_type() {
        return sour_type;
    }

    public void setSour_type(int sour_type) {
        this.sour_type = sour_type;
    }

    public List<InventEnterQueryDetails> getSheetdetail() {
        return sheetdetail;
    }

    /**
     * Stores the caller's list, not a copy.
     */
    public void setSheetdetail(List<InventEnterQueryDetails> sheetdetail) {
        this.sheetdetail = sheetdetail;
    }

    public String getPdunit_flag() {
        return pdunit_flag;
    }

    public void setPdunit_flag(String pdunit_flag) {
        this.pdunit_flag = pdunit_flag;
    }

    @Override
    public String toString() {
        // Keys are wrapped in double quotes, string values in single quotes and ints left bare, so
        // sheet_id 5 with pc_id and pc_no never set renders as {"sheet_id":5, "pc_id":0,
        // "pc_no":'null', and so on. The sheetdetail list is appended through List.toString,
        // giving square brackets with each row in InventEnterQueryDetails.toString form.
        return "{" +
                "\"sheet_id\":" + sheet_id +
                ", \"pc_id\":" + pc_id +
                ", \"pc_no\":'" + pc_no + '\'' +
                ", \"sheet_no\":'" + sheet_no + '\'' +
                ", \"last_date\":'" + last_date + '\'' +
                ", \"branch_no\":'" + branch_no + '\'' +
                ", \"custom_no\":'" + custom_no + '\'' +
                ", \"beign_date\":'" + oper_date + '\'' +
                ", \"sale_man\":'" + sale_man + '\'' +
                ", \"oper_id\":'" + oper_id + '\'' +
                ", \"oper_branch\":'" + oper_branch + '\'' +
                ", \"sheet_memo\":'" + sheet_memo + '\'' +
                ", \"sour_type\":" + sour_type +
                ", \"sheetdetail\":" + sheetdetail +
                '}';
    }
}
