/*
 * A return sheet line kept as public fields, with one setter that copies a unit's id, name and
 * factor onto the line.
 */
package com.lorrelin.documents.data.ictq;

import com.lorrelin.sqllibrary.data.bi.bi_item_unit;

import java.io.Serializable;

/**
 * 退仓单（提取）明细行
 */
public class IcTqCreDetailBean implements Serializable {
    public int softid;
    public int sheet_id;
    public int sheet_sort;
    public int item_id;
    public String item_name;
    public String item_subno;
    public String item_barcode;
    public int unit_id;
    public double unit_factor = 1;
    public String unit_name;
    public int qty;
    public double give_qty;
    public double prc;
    public double amt;
    public double org_prc;
    public double org_amt;
    public String birth_date;
    public String valid_date;
    public int otherunit_id;
    public double otherunit_qty;
    public String detail_memo;
    public int org_id;
    public int orgr_sort;
    public boolean isCheck;
    /**
     * Because unit is public, it can be assigned directly, which skips the copy in setUnit.
     * Because it is transient, it is null after Java deserialization, while the copied id, name
     * and factor remain.
     */
    public transient bi_item_unit unit;

    /** 换单位：单位及系数跟着改 */
    public void setUnit(bi_item_unit unit) {
        this.unit = unit;
        // A null unit clears the reference but keeps the previous id, name and factor.
        if (unit != null) {
            unit_id = unit.getUnit_id();
            unit_name = unit.getUnit_name();
            unit_factor = unit.getUnit_factor();
        }
    }
}
