/*
 * Carries one unit of measure for an item together with its conversion factor and a set of price
 * levels, as a mutable bean built either empty or from a name and factor. Every price is stored as
 * a double, and each price setter comes in two overloads, one taking double and one taking int,
 * that write the same field; the int value is widened, so setPs_prc(899) stores 899.0. Fields
 * never set keep Java defaults, 0 for numbers and null for the name, and toString lists the name,
 * the factor and all sixteen price fields.
 */
package com.lorrelin.corelibrary.data.request;

/**
 * {
 * "disp_prc": 0, 分销商价格
 * "in_prc": 0, 进价
 * "oto_prc": 0, 微商城价格
 * "other_prc1": 0,其他价格1
 * "other_prc2": 0, 其他价格2
 * "other_prc3": 0, 其他价格3
 * "other_prc4": 0, 其他价格4
 * "other_prc5": 0, 统一批发价格2
 * "other_prc6": 0, 统一VIP价格2
 * "other_prc7": 0, 统一廉价2
 * "other_prc8": 0, 零售价（同通用零售价）
 * "other_prc9":0, 店员价
 * "pf_prc": 0, 批发价
 * "pos_prc": 0,  通用零售价
 * "ps_prc": 899,  配送价
 * "unit_factor": 1, 单位换算
 * "unit_name": "条",
 * }
 */


public class Archives_UnitPrc {
    /**
     * Name of the unit these prices belong to; only the two-argument constructor and setUnit_name
     * assign it.
     */
    private String unit_name;
    /**
     * Conversion factor of this unit; it stays at 0 when the no-argument constructor is used and
     * setUnit_factor is never called.
     */
    private int unit_factor;

    /**
     * Price levels, all held as double; a price that was never set reads back as 0.0, so a zero
     * price cannot be told apart from an unset one.
     */
    private double disp_prc;
    private double in_prc;
    private double pf_prc;
    private double pos_prc;
    private double vip_prc;
    private double oto_prc;
    private double ps_prc;

    /**
     * Nine further numbered price slots, handled exactly like the named prices above, each with a
     * double and an int setter.
     */
    private double other_prc1;
    private double other_prc2;
    private double other_prc3;
    private double other_prc4;
    private double other_prc5;
    private double other_prc6;
    private double other_prc7;
    private double other_prc8;
    private double other_prc9;

    /**
     * Unit identifier, read and written only through its own getter and setter; toString leaves it
     * out.
     */
    private int unit_id;

    /**
     * Sets only the name and factor; all prices and unit_id start at zero, so new
     * Archives_UnitPrc("条", 1) gives a unit with factor 1 and every price 0.0.
     */
    public Archives_UnitPrc(String unit_name, int unit_factor) {
        this.unit_name = unit_name;
        this.unit_factor = unit_factor;
    }

    /**
     * Leaves every field at its default, a null name and zero for all numbers, so the values must
     * come from setters afterwards.
     */
    public Archives_UnitPrc() {
    }

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    /**
     * double overload; Java picks this one for double, float or long arguments and the int
     * overload below for int arguments, and both store into the same field.
     */
    public void setDisp_prc(double disp_prc) {
        this.disp_prc = disp_prc;
    }

    /**
     * 设置新进货价
     */
    public void setIn_prc(double in_prc) {
        this.in_prc = in_prc;
    }

    /**
     * 批发价
     */
    public void setPf_prc(double pf_prc) {
        this.pf_prc = pf_prc;
    }

    /**
     * POS价
     */
    public void setPos_prc(double pos_prc) {
        this.pos_prc = pos_prc;
    }

    /**
     * 设置vip价
     */
    public void setVip_prc(double vip_prc) {
        this.vip_prc = vip_prc;
    }

    /**
     * 设置 微商城价格
     */
    public void setOto_prc(double oto_prc) {
        this.oto_prc = oto_prc;
    }

    /**
     * 设置 配送价
     */
    public void setPs_prc(double ps_prc) {
        this.ps_prc = ps_prc;
    }

    public void setOther_prc1(double other_prc1) {
        this.other_prc1 = other_prc1;
    }

    public void setOther_prc2(double other_prc2) {
        this.other_prc2 = other_prc2;
    }

    public void setOther_prc3(double other_prc3) {
        this.other_prc3 = other_prc3;
    }

    public void setOther_prc4(double other_prc4) {
        this.other_prc4 = other_prc4;
    }

    public void setOther_prc5(double other_prc5) {
        this.other_prc5 = other_prc5;
    }

    public void setOther_prc6(double other_prc6) {
        this.other_prc6 = other_prc6;
    }

    public void setOther_prc7(double other_prc7) {
        this.other_prc7 = other_prc7;
    }

    public void setOther_prc8(double other_prc8) {
        this.other_prc8 = other_prc8;
    }

    public void setOther_prc9(double other_prc9) {
        this.other_prc9 = other_prc9;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public int getUnit_factor() {
        return unit_factor;
    }

    public void setUnit_factor(int unit_factor) {
        this.unit_factor = unit_factor;
    }

    public double getDisp_prc() {
        return disp_prc;
    }

    /**
     * int overload of setDisp_prc: the value is widened to double, so setDisp_prc(5) and
     * setDisp_prc(5.0) leave the same state.
     */
    public void setDisp_prc(int disp_prc) {
        this.disp_prc = disp_prc;
    }

    public double getIn_prc() {
        return in_prc;
    }

    public void setIn_prc(int in_prc) {
        this.in_prc = in_prc;
    }

    public double getPf_prc() {
        return pf_prc;
    }

    public void setPf_prc(int pf_prc) {
        this.pf_prc = pf_prc;
    }

    public double getPos_prc() {
        return pos_prc;
    }

    public void setPos_prc(int pos_prc) {
        this.pos_prc = pos_prc;
    }

    public double getVip_prc() {
        return vip_prc;
    }

    public void setVip_prc(int vip_prc) {
        this.vip_prc = vip_prc;
    }

    public double getOto_prc() {
        return oto_prc;
    }

    public void setOto_prc(int oto_prc) {
        this.oto_prc = oto_prc;
    }

    public double getPs_prc() {
        return ps_prc;
    }

    public void setPs_prc(int ps_prc) {
        this.ps_prc = ps_prc;
    }

    public double getOther_prc1() {
        return other_prc1;
    }

    public void setOther_prc1(int other_prc1) {
        this.other_prc1 = other_prc1;
    }

    public double getOther_prc2() {
        return other_prc2;
    }

    public void setOther_prc2(int other_prc2) {
        this.other_prc2 = other_prc2;
    }

    public double getOther_prc3() {
        return other_prc3;
    }

    public void setOther_prc3(int other_prc3) {
        this.other_prc3 = other_prc3;
    }

    public double getOther_prc4() {
        return other_prc4;
    }

    public void setOther_prc4(int other_prc4) {
        this.other_prc4 = other_prc4;
    }

    public double getOther_prc5() {
        return other_prc5;
    }

    public void setOther_prc5(int other_prc5) {
        this.other_prc5 = other_prc5;
    }

    public double getOther_prc6() {
        return other_prc6;
    }

    public void setOther_prc6(int other_prc6) {
        this.other_prc6 = other_prc6;
    }

    public double getOther_prc7() {
        return other_prc7;
    }

    public void setOther_prc7(int other_prc7) {
        this.other_prc7 = other_prc7;
    }

    public double getOther_prc8() {
        return other_prc8;
    }

    public void setOther_prc8(int other_prc8) {
        this.other_prc8 = other_prc8;
    }

    public double getOther_prc9() {
        return other_prc9;
    }

    public void setOther_prc9(int other_prc9) {
        this.other_prc9 = other_prc9;
    }

    @Override
    public String toString() {
        // Prints the name quoted and the numbers in Java's default double format, so a ps_prc of
        // 899 shows as ps_prc=899.0; unit_id is not part of the output.
        return "Archives_UnitPrc{" +
                "unit_name='" + unit_name + '\'' +
                ", unit_factor=" + unit_factor +
                ", disp_prc=" + disp_prc +
                ", in_prc=" + in_prc +
                ", pf_prc=" + pf_prc +
                ", pos_prc=" + pos_prc +
                ", vip_prc=" + vip_prc +
                ", oto_prc=" + oto_prc +
                ", ps_prc=" + ps_prc +
                ", other_prc1=" + other_prc1 +
                ", other_prc2=" + other_prc2 +
                ", other_prc3=" + other_prc3 +
                ", other_prc4=" + other_prc4 +
                ", other_prc5=" + other_prc5 +
                ", other_prc6=" + other_prc6 +
                ", other_prc7=" + other_prc7 +
                ", other_prc8=" + other_prc8 +
                ", other_prc9=" + other_prc9 +
                '}';
    }
}
