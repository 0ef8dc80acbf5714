/*
 * One selectable unit of an item with its prices and conversion factor; the fields are public, and
 * only check also has a getter and setter for bean-style access.
 */
package com.lorrelin.front.data;

/**
 * 商品可选单位（单位、价格、是否选中）
 */
public class adapterUnitData {
    public String unit_name;
    public int unit_id;
    public boolean check;
    public double pos_prc;
    public double unit_factor;
    public double in_prc;
    public double vip_prc;
    public double sale_prc;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
