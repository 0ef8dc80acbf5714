/*
 * Holds one line of a sale return for the upload interface: the sheet and line position, a voucher
 * number and position, the item and unit, and the unit factor, returned quantity, cumulative
 * returned quantity, price and amount. Unlike the sale-detail record, each quantity, price, amount
 * and the unit factor is kept as a String, so values pass through as text with no parsing,
 * rounding or arithmetic. Instances are built through the full constructor or the setters and
 * rendered by toString as brace-delimited key/value text.
 */
package com.lorrelin.sqllibrary.data.pos.up;

import java.io.Serializable;

/**
 * Implements Serializable but not Cloneable and declares no clone method, so copies have to be
 * made through the constructor or the setters.
 */
public class pos_detail_ret implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the current value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6331997780977249200L;


    /**
     * Stores each argument as given, with no checks. A ret_qty of "abc" or null is accepted and
     * later printed unchanged, and ret_amt is not derived from ret_qty and ret_prc.
     */
    public pos_detail_ret(Long ID, int softid, String sheet_no,
                          int sheet_sort, String voucher_no, int voucher_sort, int item_id,
                          int unit_id, String unit_factor, String ret_qty,
                          String totret_qty, String ret_prc, String ret_amt) {
        super();
        this.ID = ID;
        this.softid = softid;
        this.sheet_no = sheet_no;
        this.sheet_sort = sheet_sort;
        this.voucher_no = voucher_no;
        this.voucher_sort = voucher_sort;
        this.item_id = item_id;
        this.unit_id = unit_id;
        this.unit_factor = unit_factor;
        this.ret_qty = ret_qty;
        this.totret_qty = totret_qty;
        this.ret_prc = ret_prc;
        this.ret_amt = ret_amt;
    }

    /**
     * Leaves the int fields at 0, and ID and every text field, including the amounts, null until
     * set.
     */
    public pos_detail_ret() {
        super();
    }


    /**
     * Wraps sheet_no, voucher_no, unit_factor and the four amount fields in single quotes. A
     * ret_amt of "12.50" therefore prints as "ret_amt":'12.50' and keeps its trailing zero,
     * whereas int fields print bare.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ID\":" + ID +
                ", \"softid\":" + softid +
                ", \"sheet_no\":'" + sheet_no + '\'' +
                ", \"sheet_sort\":" + sheet_sort +
                ", \"voucher_no\":'" + voucher_no + '\'' +
                ", \"voucher_sort\":" + voucher_sort +
                ", \"item_id\":" + item_id +
                ", \"unit_id\":" + unit_id +
                ", \"unit_factor\":'" + unit_factor + '\'' +
                ", \"ret_qty\":'" + ret_qty + '\'' +
                ", \"totret_qty\":'" + totret_qty + '\'' +
                ", \"ret_prc\":'" + ret_prc + '\'' +
                ", \"ret_amt\":'" + ret_amt + '\'' +
                '}';
    }



    /**
     * 主键ID
     */
    private Long ID;
    /**
     * 系统所属机构
     */
    private int softid;
    /**
     * 销售单号
     */
    private String sheet_no;
    /**
     * 序号
     */
    private int sheet_sort;
    /**
     * 销售单号
     */
    private String voucher_no;
    /**
     * 序号
     */
    private int voucher_sort;
    /**
     * 商品ID
     */
    private int item_id;
    /**
     * 单位代码
     */
    private int unit_id;
    /**
     * 单位数量
     */
    private String unit_factor;
    /**
     * 退货数量
     */
    private String ret_qty;
    /**
     * 累计退货数量
     */
    private String totret_qty;
    /**
     * 退货单价
     */
    private String ret_prc;
    /**
     * 退货金额
     */
    private String ret_amt;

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

    public String getVoucher_no() {
        return voucher_no;
    }

    public void setVoucher_no(String voucher_no) {
        this.voucher_no = voucher_no;
    }

    public int getVoucher_sort() {
        return voucher_sort;
    }

    public void setVoucher_sort(int voucher_sort) {
        this.voucher_sort = voucher_sort;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_factor() {
        return unit_factor;
    }

    /**
     * Takes the factor as text; nothing here converts it or checks it against unit_id.
     */
    public void setUnit_factor(String unit_factor) {
        this.unit_factor = unit_factor;
    }

    public String getRet_qty() {
        return ret_qty;
    }

    public void setRet_qty(String ret_qty) {
        this.ret_qty = ret_qty;
    }

    public String getTotret_qty() {
        return totret_qty;
    }

    /**
     * Kept independently of ret_qty: setting either one never updates the other, so any running
     * total has to be computed by the caller.
     */
    public void setTotret_qty(String totret_qty) {
        this.totret_qty = totret_qty;
    }

    public String getRet_prc() {
        return ret_prc;
    }

    public void setRet_prc(String ret_prc) {
        this.ret_prc = ret_prc;
    }

    public String getRet_amt() {
        return ret_amt;
    }

    public void setRet_amt(String ret_amt) {
        this.ret_amt = ret_amt;
    }

}
