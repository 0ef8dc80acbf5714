/*
 * Holds the editable values of one detail line (quantities, price, amount, dates, memo and unit)
 * as a Serializable bean. Each setter stores its argument as given. amt is not recomputed from qty
 * and prc, and unit_name and unit_factor are not checked against unit_id, so nothing here keeps
 * them consistent. Every field is a primitive or a String, so the whole object can go through Java
 * serialization.
 */
package com.lorrelin.documents.data.icPiMasterData;

import java.io.Serializable;

public class ChangeDetailData implements Serializable {

    /**
     * 	unit_id	int	商品单位ID 是
     * 	qty	float	数量(自动判断依据购销存设置的小数点位数) 是
     * 	prc	float	单价 否
     * 	amt	float	金额 否
     * 	give_qty	float	折让数量(自动判断依据购销存设置的小数点位数) 否
     * 	birth_date	date	生产日期 否
     * 	valid_date	string	失效日期 否
     * 	detail_memo	text	备注 否
     */

    private double qty;
    private double prc;
    private double amt;
    private double give_qty;
    private String birth_date;
    private String valid_date;
    private String detail_memo;
    /**
     * unit_name and unit_factor are not among the request fields listed above and are not derived
     * from unit_id in this class.
     */
    private String unit_name;
    private double unit_factor;
    private int unit_id;

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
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

    /**
     * amt is independent of qty and prc: after setQty(2) and setPrc(3.5), setAmt(10) still leaves
     * amt at 10 rather than 7.
     */
    public void setAmt(double amt) {
        this.amt = amt;
    }

    public double getGive_qty() {
        return give_qty;
    }

    public void setGive_qty(double give_qty) {
        this.give_qty = give_qty;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getDetail_memo() {
        return detail_memo;
    }

    public void setDetail_memo(String detail_memo) {
        this.detail_memo = detail_memo;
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

    @Override
    public String toString() {
        // Prints every field. Strings are quoted, so an unset one shows as 'null', and doubles use
        // Java's default form, so a qty of 10 shows as 10.0.
        return "ChangeDetailData{" +
                "qty=" + qty +
                ", prc=" + prc +
                ", amt=" + amt +
                ", give_qty=" + give_qty +
                ", birth_date='" + birth_date + '\'' +
                ", valid_date='" + valid_date + '\'' +
                ", detail_memo='" + detail_memo + '\'' +
                ", unit_name='" + unit_name + '\'' +
                ", unit_factor=" + unit_factor +
                ", unit_id=" + unit_id +
                '}';
    }
}
