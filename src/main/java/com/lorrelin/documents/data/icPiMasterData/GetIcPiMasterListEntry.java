/*
 * Collects filter values for a list query (date range, branch, sheet number, supplier, item, flags
 * and related codes), all held as Strings with plain accessors that store them unchanged. A field
 * left unset stays null, so a caller fills only the filters it needs. The single-argument
 * constructor is a shortcut for a query by sheet_no alone. toString is the only method that does
 * more than read or write a field.
 */
package com.lorrelin.documents.data.icPiMasterData;

public class GetIcPiMasterListEntry {


    /**
     * star_date :
     * end_date :
     * branch_no : TS-1
     * sheet_no :
     * sup_id : 3
     * sup_name : 供应商名称
     * item_name : 商品名称
     * item_barcode : 69123
     * appr_flag : 1
     * del_flag : 0
     */

    private String star_date;
    private String end_date;
    private String branch_no;
    private String sheet_no;
    /**
     * sup_id is a String here, while AddIcPiMasterEntry keeps sup_id as an int, so a number such
     * as 3 has to become "3" when moving between them.
     */
    private String sup_id;
    private String sup_name;
    private String item_name;
    private String item_barcode;
    /**
     * appr_flag and del_flag are Strings as well, such as "1" and "0" in the sample above, not
     * ints.
     */
    private String appr_flag;
    private String del_flag;
    /**
     * pc_no, branch_jg, dest_jg and dest_branch are not in the sample above and are left out of
     * toString.
     */
    private String pc_no;
    private String branch_jg;
    private String dest_jg;
    private String dest_branch;

    /**
     * Leaves every field null.
     */
    public GetIcPiMasterListEntry() {
    }

    /**
     * Sets only sheet_no; every other filter stays null.
     */
    public GetIcPiMasterListEntry(String sheet_no) {
        this.sheet_no = sheet_no;
    }

    public String getDest_branch() {
        return dest_branch;
    }

    public void setDest_branch(String dest_branch) {
        this.dest_branch = dest_branch;
    }

    public String getPc_no() {
        return pc_no;
    }

    public void setPc_no(String pc_no) {
        this.pc_no = pc_no;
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

    public String getSup_name() {
        return sup_name;
    }

    public void setSup_name(String sup_name) {
        this.sup_name = sup_name;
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

    public String getSup_id() {
        return sup_id;
    }

    public void setSup_id(String sup_id) {
        this.sup_id = sup_id;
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
        // Prints the ten fields from star_date to del_flag, each in quotes, so an unset one shows
        // as 'null'.
        return "GetIcPiMasterListEntry{" +
                "star_date='" + star_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", sheet_no='" + sheet_no + '\'' +
                ", sup_id='" + sup_id + '\'' +
                ", sup_name='" + sup_name + '\'' +
                ", item_name='" + item_name + '\'' +
                ", item_barcode='" + item_barcode + '\'' +
                ", appr_flag='" + appr_flag + '\'' +
                ", del_flag='" + del_flag + '\'' +
                '}';
    }
}
