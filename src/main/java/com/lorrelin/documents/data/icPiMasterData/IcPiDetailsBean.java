/*
 * A detail line shared by stock-in, return and similar documents, holding item, unit, quantities
 * and prices, the fields that link it to quoted source lines, and list UI flags.
 */
package com.lorrelin.documents.data.icPiMasterData;

import com.lorrelin.sqllibrary.data.bi.bi_item_prc;
import com.lorrelin.sqllibrary.data.bi.bi_item_unit;

import java.io.Serializable;
import java.util.List;

/**
 * 入库、退货等单据的明细行；order_id / order_sort / quoteMasterNo 指向引用的原单行
 */
public class IcPiDetailsBean implements Serializable {
    public int softid;
    public int sheet_id;
    public int sheet_sort;
    public int pi_id;
    public int pi_sort;
    public int item_id;
    public String item_name;
    public String item_barcode;
    public String item_subno;
    public String article_no = "";
    public String barcode = "";
    public int unit_id;
    /**
     * unit_factor defaults to 1 rather than 0.
     */
    public double unit_factor = 1;
    public String unit_name;
    public double qty;
    /**
     * This is boxed so it can stay null when no edit value is set, unlike qty, which starts at 0.
     */
    public Double qtyEdit;
    public double give_qty;
    public double prc;
    public double amt;
    public double org_prc;
    public double org_amt;
    public double pos_prc;
    public double oto_prc;
    public String birth_date;
    public String valid_date;
    public String detail_memo;
    public String memo;
    public int order_id;
    public int order_sort;
    /** 原单（要货单、出库单）的明细 */
    public int org_id;
    public int org_sort;
    public int mo_id;
    public int mo_sort;
    public int otherunit_id;
    public double otherunit_qty;
    public String quoteMasterNo;
    /**
     * These are plain public list-state flags; isCheck is the field LeftDetailAdapter reads by
     * name.
     */
    public boolean isCheck;
    /** 当前点中的行 */
    public boolean onClick;
    /** 搜索命中 */
    public boolean searchFlag;
    /** 扫码后等着弹出修改框 */
    public boolean pagDataFlag;
    public int disFlag;
    /**
     * transient keeps item_prcs and unit out of Java serialization, so both are null on a
     * deserialized copy.
     */
    public transient List<bi_item_prc> item_prcs;
    public transient bi_item_unit unit;

    public bi_item_unit getUnit() {
        return unit;
    }

    public boolean isOnClick() {
        return onClick;
    }

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }
}
