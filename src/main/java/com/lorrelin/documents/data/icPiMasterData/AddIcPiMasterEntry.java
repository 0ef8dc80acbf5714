/*
 * Holds one record's header values plus a list of IcPiDetailsBean lines as a plain mutable bean
 * whose field names match the keys in the sample comment below. No constructor is declared, so a
 * new instance starts with 0 in every int, null in every String and a null sheetdetail until the
 * setters run. setBranch_no is the one setter that changes its input, so getBranch_no can return
 * something other than what the caller passed. The other accessors store and return values
 * unchanged with no checks. toString prints only some of the fields and is meant for logging.
 */
package com.lorrelin.documents.data.icPiMasterData;

import java.util.List;

public class AddIcPiMasterEntry {


    /**
     * pi_id : 0
     * pi_no :
     * mo_id : 0
     * mo_no :
     * dest_branch :
     * orgsheet_type : 0
     * org_id : 2
     * org_no :
     * cost_flag :
     * branch_jg :
     * dest_jg :
     * valid_date :
     * branch_no : TS-1
     * sup_id : 2
     * oper_date :
     * custom_no :
     * order_type : 0
     * order_id : 0
     * order_no :
     * sale_man :
     * pay_date :
     * oper_id : admin
     * oper_branch : TS
     * order_amt : 10
     * free_amt : 0
     * sheet_memo :
     * sour_type : 1
     * sheetdetail : [{"prd_id":1,"unit_id":1,"item_no":"0456","item_name":"测试商品","qty":10,"prc":1,"amt":10,"org_qty":5,"org_prc":1,"org_amt":5,"detail_memo":""}]
     */

    private int pi_id;
    private String pi_no;
    private int mo_id;
    private String mo_no;
    /**
     * dest_branch is stored exactly as given; the four-character suffix rule applied to branch_no
     * does not apply here.
     */
    private String dest_branch;
    private int orgsheet_type;
    private int org_id;
    private String org_no;
    private String cost_flag;
    private String branch_jg;
    private String dest_jg;
    private String valid_date;
    /**
     * Filled through setBranch_no, so a four-character value passed in comes back six characters
     * long from getBranch_no.
     */
    private String branch_no;
    /**
     * sup_id is an int here, while GetIcPiMasterListEntry keeps sup_id as a String, so a value
     * such as 2 has to become "2" when moving between them.
     */
    private int sup_id;
    private String oper_date;
    private String custom_no;
    private int order_type;
    private int order_id;
    private String order_no;
    private String sale_man;
    private String pay_date;
    /**
     * oper_id is a String here ("admin" in the sample), while the audit, cancel and delete entries
     * hold oper_id as an int.
     */
    private String oper_id;
    private String oper_branch;
    /**
     * order_amt and free_amt hold whole numbers only, while ChangeDetailData keeps quantities,
     * prices and amounts as doubles; in the sample, order_amt 10 equals the single detail line's
     * amt of 10.
     */
    private int order_amt;
    private int free_amt;
    private String sheet_memo;
    private int sour_type;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so later changes to
     * that list by anyone holding it show up here; null until set.
     */
    private List<IcPiDetailsBean> sheetdetail;

    public int getPi_id() {
        return pi_id;
    }

    public void setPi_id(int pi_id) {
        this.pi_id = pi_id;
    }

    public String getPi_no() {
        return pi_no;
    }

    public void setPi_no(String pi_no) {
        this.pi_no = pi_no;
    }

    public int getMo_id() {
        return mo_id;
    }

    public void setMo_id(int mo_id) {
        this.mo_id = mo_id;
    }

    public String getMo_no() {
        return mo_no;
    }

    public void setMo_no(String mo_no) {
        this.mo_no = mo_no;
    }

    public String getDest_branch() {
        return dest_branch;
    }

    public void setDest_branch(String dest_branch) {
        this.dest_branch = dest_branch;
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

    public String getCost_flag() {
        return cost_flag;
    }

    public void setCost_flag(String cost_flag) {
        this.cost_flag = cost_flag;
    }

    public String getBranch_jg() {
        return branch_jg;
    }

    public void setBranch_jg(String branch_jg) {
        this.branch_jg = branch_jg;
    }

    public String getDest_jg() {
        return dest_jg;
    }

    public void setDest_jg(String dest_jg) {
        this.dest_jg = dest_jg;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        // A value of exactly four characters gets "01" appended, so the sample "TS-1" is stored as
        // "TS-101". Any other length, including an empty string or an already six-character value
        // such as "TS-101", is stored as given. A null argument throws NullPointerException at
        // length() before any assignment, so the earlier value stays.
        if (branch_no.length() == 4) {
            branch_no = branch_no + "01";
            this.branch_no = branch_no;
        } else {
            this.branch_no = branch_no;
        }

    }

    public int getSup_id() {
        return sup_id;
    }

    public void setSup_id(int sup_id) {
        this.sup_id = sup_id;
    }

    public String getOper_date() {
        return oper_date;
    }

    public void setOper_date(String oper_date) {
        this.oper_date = oper_date;
    }

    public String getCustom_no() {
        return custom_no;
    }

    public void setCustom_no(String custom_no) {
        this.custom_no = custom_no;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getSale_man() {
        return sale_man;
    }

    public void setSale_man(String sale_man) {
        this.sale_man = sale_man;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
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

    public int getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(int order_amt) {
        this.order_amt = order_amt;
    }

    public int getFree_amt() {
        return free_amt;
    }

    public void setFree_amt(int free_amt) {
        this.free_amt = free_amt;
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

    public List<IcPiDetailsBean> getSheetdetail() {
        return sheetdetail;
    }

    public void setSheetdetail(List<IcPiDetailsBean> sheetdetail) {
        this.sheetdetail = sheetdetail;
    }

    @Override
    public String toString() {
        // Prints branch_no through sheetdetail, then branch_jg, dest_jg and valid_date; pi_id,
        // pi_no, mo_id, mo_no, dest_branch, orgsheet_type, org_id, org_no and cost_flag do not
        // appear. sup_id is wrapped in quotes even though it is an int, and sheetdetail is printed
        // by the list's own toString, or as null when unset.
        return "AddIcPiMasterEntry{" +
                "branch_no='" + branch_no + '\'' +
                ", sup_id='" + sup_id + '\'' +
                ", oper_date='" + oper_date + '\'' +
                ", custom_no='" + custom_no + '\'' +
                ", order_type=" + order_type +
                ", order_id=" + order_id +
                ", order_no='" + order_no + '\'' +
                ", sale_man='" + sale_man + '\'' +
                ", pay_date='" + pay_date + '\'' +
                ", oper_id='" + oper_id + '\'' +
                ", oper_branch='" + oper_branch + '\'' +
                ", order_amt=" + order_amt +
                ", free_amt=" + free_amt +
                ", sheet_memo='" + sheet_memo + '\'' +
                ", sour_type=" + sour_type +
                ", sheetdetail=" + sheetdetail +
                ", branch_jg='" + branch_jg + '\'' +
                ", dest_jg='" + dest_jg + '\'' +
                ", valid_date='" + valid_date + '\'' +
                '}';
    }
}
