/*
 * Serializable data holder for one sheet record: scalar fields for the header and a list of
 * InventEnterQueryDetails rows in detaillist. Every member is a field with a plain getter and
 * setter that does no validation or conversion, so values read back exactly as written and no
 * state is shared beyond the instance and the list it references. Date and month fields are kept
 * as strings in whatever form the caller supplies, amounts as doubles, and fields left unset read
 * as 0, false or null.
 */
package com.lorrelin.documents.data.inventory;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, the serialization id is computed from the class structure, so
 * adding, removing or retyping a field makes instances written earlier unreadable. Serializing
 * also walks detaillist, so every element in it must be serializable as well.
 */
public class InventEnterDetailQueryResult implements Serializable {

    /**
     * Int ids here, such as softid, sheet_id, pc_id, org_id and sup_id, start at 0, so a record
     * whose id was never set looks the same as one holding id 0.
     */
    private int softid;
    private int sheet_id;
    private String sheet_no;
    //商品组织机构名称
    private String branch_jg;
    /**
     * jxc_date and jxc_month are independent strings; nothing here derives the month from the date
     * or checks that they agree.
     */
    private String jxc_date;
    private String jxc_month;
    private int sale_type;
    /**
     * pc_id and pc_no are set separately and nothing keeps the int id and the string number in
     * step; the same holds for org_id and org_no.
     */
    private int pc_id;
    private String pc_no;
    private String oper_date;
    private String last_date;
    /**
     * A double, so money values carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so
     * round before showing or comparing amounts.
     */
    private double sheet_amt;
    private int orgsheet_type;
    private int org_id;
    private String org_no;
    /**
     * Stored apart from sheet_amt; no code here sums or compares the two.
     */
    private double org_amt;
    private String branch_no;
    private String custom_no;
    private int sup_id;
    private String sale_man;
    private String oper_id;

    private String create_date;
    private String create_branch;
    private String appr_man;
    private String appr_date;
    /**
     * The appr, del and check flags are strings rather than booleans, so tests must compare text,
     * and a flag never set is null rather than false.
     */
    private String appr_flag;
    private String del_man;
    private String del_date;
    private String del_flag;
    private String check_man;
    private String check_date;
    private String check_flag;
    private String sheet_memo;
    private int sour_type;
    /**
     * Also a string flag, null until set.
     */
    private String cost_flag;

    /**
     * Bean tools that go by accessors see this as a property named onClick, through isOnClick and
     * setOnClick, while tools that read fields directly see isOnClick.
     */
    private boolean isOnClick;

    public String getPc_no() {
        return pc_no;
    }

    public void setPc_no(String pc_no) {
        this.pc_no = pc_no;
    }

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }

    public boolean isOnClick() {
        return isOnClick;
    }

    public void setOnClick(boolean onClick) {
        isOnClick = onClick;
    }

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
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

    public String getBranch_jg() {
        return branch_jg;
    }

    public void setBranch_jg(String branch_jg) {
        this.branch_jg = branch_jg;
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

    public int getSup_id() {
        return sup_id;
    }

    public void setSup_id(int sup_id) {
        this.sup_id = sup_id;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public String getOper_date() {
        return oper_date;
    }

    public void setOper_date(String oper_date) {
        this.oper_date = oper_date;
    }

    public int getOrgsheet_type() {
        return orgsheet_type;
    }

    public void setOrgsheet_type(int orgsheet_type) {
        this.orgsheet_type = orgsheet_type;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getOrg_no() {
        return org_no;
    }

    public void setOrg_no(String org_no) {
        this.org_no = org_no;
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

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getAppr_man() {
        return appr_man;
    }

    public void setAppr_man(String appr_man) {
        this.appr_man = appr_man;
    }

    public String getAppr_date() {
        return appr_date;
    }

    public void setAppr_date(String appr_date) {
        this.appr_date = appr_date;
    }

    public String getAppr_flag() {
        return appr_flag;
    }

    public void setAppr_flag(String appr_flag) {
        this.appr_flag = appr_flag;
    }

    public double getSheet_amt() {
        return sheet_amt;
    }

    public void setSheet_amt(double sheet_amt) {
        this.sheet_amt = sheet_amt;
    }

    public double getOrg_amt() {
        return org_amt;
    }

    public void setOrg_amt(double org_amt) {
        this.org_amt = org_amt;
    }

    public String getCreate_branch() {
        return create_branch;
    }

    public void setCreate_branch(String create_branch) {
        this.create_branch = create_branch;
    }

    public String getDel_man() {
        return del_man;
    }

    public void setDel_man(String del_man) {
        this.del_man = del_man;
    }

    public String getDel_date() {
        return del_date;
    }

    public void setDel_date(String del_date) {
        this.del_date = del_date;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getCheck_man() {
        return check_man;
    }

    public void setCheck_man(String check_man) {
        this.check_man = check_man;
    }

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public String getCheck_flag() {
        return check_flag;
    }

    public void setCheck_flag(String check_flag) {
        this.check_flag = check_flag;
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

    public String getCost_flag() {
        return cost_flag;
    }

    public void setCost_flag(String cost_flag) {
        this.cost_flag = cost_flag;
    }

    public String getJxc_date() {
        return jxc_date;
    }

    public void setJxc_date(String jxc_date) {
        this.jxc_date = jxc_date;
    }

    public String getJxc_month() {
        return jxc_month;
    }

    public void setJxc_month(String jxc_month) {
        this.jxc_month = jxc_month;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this record;
     * null until setDetaillist is called.
     */
    public List<InventEnterQueryDetails> getDetaillist() {
        return detaillist;
    }

    /**
     * Keeps the caller's reference, so later edits to that list show up here.
     */
    public void setDetaillist(List<InventEnterQueryDetails> detaillist) {
        this.detaillist = detaillist;
    }

    /**
     * Declared below its accessors, which changes nothing about behaviour. Callers iterating the
     * rows should allow for null when none were attached.
     */
    private List<InventEnterQueryDetails> detaillist;


}
