/*
 * Holds one detail line of a daily sale for the upload interface: the sheet number and line
 * position, the item, quantity, unit price and amount alongside original price and amount, and the
 * unit's id, name and factor. Instances are filled through the full constructor or field by field
 * through the setters. Nothing checks or derives any value, so amounts are stored exactly as
 * given. clone yields a field-by-field copy, and toString renders the fields as brace-delimited
 * key/value text.
 */
package com.lorrelin.sqllibrary.data.pos.up;

import java.io.Serializable;

/**
 * 功能描述：上传接口使用 日销售明细表
 */
public class pos_detail_more implements Cloneable, Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the current value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -123474984582218899L;

    /**
     * Copies each argument into the field of the same name with no validation. A null ID, sheet_no
     * or unit_name is stored as null, and amt is not computed from qty and prc, so qty 2 with prc
     * 3.5 keeps whatever amt was passed rather than 7.0.
     */
    public pos_detail_more(Long ID, int softid, String sheet_no,
                           int sheet_sort, int key_id, int item_id, double qty, double prc,
                           double amt, double org_prc, double org_amt, int unit_id,
                           String unit_name, double unit_factor) {
        super();
        this.ID = ID;
        this.softid = softid;
        this.sheet_no = sheet_no;
        this.sheet_sort = sheet_sort;
        this.key_id = key_id;
        this.item_id = item_id;
        this.qty = qty;
        this.prc = prc;
        this.amt = amt;
        this.org_prc = org_prc;
        this.org_amt = org_amt;
        this.unit_id = unit_id;
        this.unit_name = unit_name;
        this.unit_factor = unit_factor;
    }

    /**
     * Boxed Long, so it can be null, unlike the primitive numeric fields, which default to 0.
     */
    private Long ID;
    private int softid;
    private String sheet_no;
    private int sheet_sort;
    private int key_id;
    private int item_id;
    private double qty;
    private double prc;
    private double amt;
    private double org_prc;
    private double org_amt;
    private int unit_id;
    private String unit_name;
    private double unit_factor;//规格值

    /**
     * Leaves every numeric field at 0 or 0.0, and ID, sheet_no and unit_name null, until the
     * setters fill them.
     */
    public pos_detail_more() {
        super();
    }

    /**
     * Shallow copy via Object.clone: the copy gets its own primitive fields but shares the same
     * Long and String objects, which cannot be changed in place, so edits through the copy's
     * setters never reach the original.
     */
    @Override
    public pos_detail_more clone() {
        // Starts null so that, if super.clone threw, the method would print the stack trace and
        // return null; because the class implements Cloneable, Object.clone does not throw for it.
        pos_detail_more pos_detail_more = null;
        try {
            pos_detail_more = (pos_detail_more) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return pos_detail_more;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long iD) {
        ID = iD;
    }

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public String getSheet_no() {
        return sheet_no;
    }

    public void setSheet_no(String sheet_no) {
        this.sheet_no = sheet_no;
    }

    public int getSheet_sort() {
        return sheet_sort;
    }

    public void setSheet_sort(int sheet_sort) {
        this.sheet_sort = sheet_sort;
    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPrc() {
        return prc;
    }

    public void setPrc(double prc) {
        this.prc = prc;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public double getOrg_prc() {
        return org_prc;
    }

    public void setOrg_prc(double org_prc) {
        this.org_prc = org_prc;
    }

    public double getOrg_amt() {
        return org_amt;
    }

    public void setOrg_amt(double org_amt) {
        this.org_amt = org_amt;
    }

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public double getUnit_factor() {
        return unit_factor;
    }

    public void setUnit_factor(double unit_factor) {
        this.unit_factor = unit_factor;
    }

    /**
     * Concatenates fields into JSON-like text with double-quoted keys, single-quoted string values
     * and numbers in Java's default formatting, so qty 2 prints as 2.0 and a null sheet_no prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ID\":" + ID +
                ", \"softid\":" + softid +
                ", \"sheet_no\":'" + sheet_no + '\'' +
                ", \"sheet_sort\":" + sheet_sort +
                ", \"key_id\":" + key_id +
                ", \"item_id\":" + item_id +
                ", \"qty\":" + qty +
                ", \"prc\":" + prc +
                ", \"amt\":" + amt +
                ", \"org_prc\":" + org_prc +
                ", \"org_amt\":" + org_amt +
                ", \"unit_id\":" + unit_id +
                ", \"unit_name\":'" + unit_name + '\'' +
                ", \"unit_factor\":" + unit_factor +
                '}';
    }
}
