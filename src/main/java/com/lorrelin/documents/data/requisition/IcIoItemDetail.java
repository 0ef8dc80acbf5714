/*
 * A transfer line held in private fields, each with one getter and setter that only read or assign
 * it. The line has an item and unit, an outgoing quantity, price and amount beside an incoming
 * set, and batch dates and a memo. It also holds a second unit with its quantity, a source order
 * line given by bo_id, bo_sort and bo_qty, and two flags. Amounts are stored values; nothing here
 * multiplies quantity by price.
 */
package com.lorrelin.documents.data.requisition;

import java.io.Serializable;

/** 调拨单明细行：出库数量/单价/金额，入库（实收）数量/单价/金额，引用的要货单行 bo_* */
public class IcIoItemDetail implements Serializable {
    private int sheet_id;
    private int sheet_sort;
    private int item_id;
    private String item_name;
    private String item_barcode;
    private String item_subno;
    private int unit_id;
    private String unit_name;
    /**
     * Defaults to 0.0, unlike the return and purchase lines that start at 1, so a line built here
     * has no factor until one is set.
     */
    private double unit_factor;
    /**
     * Out and in values are independent fields; setting out_qty changes neither in_qty nor any
     * amount.
     */
    private double out_qty;
    private double out_prc;
    private double out_amt;
    /**
     * UpInChgQtyBean sends a new in_qty for the line that matches its item_id and sheet_sort.
     */
    private double in_qty;
    private double in_prc;
    private double in_amt;
    private String birth_date;
    private String valid_date;
    private String detail_memo;
    /**
     * otherunit_id and otherunit_qty are stored apart from unit_id and the quantities, and are not
     * derived from unit_factor here.
     */
    private int otherunit_id;
    private double otherunit_qty;
    /**
     * bo_id is kept on each line as well as once on the save body.
     */
    private int bo_id;
    private int bo_sort;
    private double bo_qty;
    /** 选中 */
    private boolean isCheck;
    /** 调出方查看 */
    private boolean isOutSide;

    public int getSheet_id() { return sheet_id; }
    public void setSheet_id(int sheet_id) { this.sheet_id = sheet_id; }
    public int getSheet_sort() { return sheet_sort; }
    public void setSheet_sort(int sheet_sort) { this.sheet_sort = sheet_sort; }
    public int getItem_id() { return item_id; }
    public void setItem_id(int item_id) { this.item_id = item_id; }
    public String getItem_name() { return item_name; }
    public void setItem_name(String item_name) { this.item_name = item_name; }
    public String getItem_barcode() { return item_barcode; }
    public void setItem_barcode(String item_barcode) { this.item_barcode = item_barcode; }
    public String getItem_subno() { return item_subno; }
    public void setItem_subno(String item_subno) { this.item_subno = item_subno; }
    public int getUnit_id() { return unit_id; }
    public void setUnit_id(int unit_id) { this.unit_id = unit_id; }
    public String getUnit_name() { return unit_name; }
    public void setUnit_name(String unit_name) { this.unit_name = unit_name; }
    public double getUnit_factor() { return unit_factor; }
    public void setUnit_factor(double unit_factor) { this.unit_factor = unit_factor; }
    public double getOut_qty() { return out_qty; }
    public void setOut_qty(double out_qty) { this.out_qty = out_qty; }
    public double getOut_prc() { return out_prc; }
    public void setOut_prc(double out_prc) { this.out_prc = out_prc; }
    public double getOut_amt() { return out_amt; }
    public void setOut_amt(double out_amt) { this.out_amt = out_amt; }
    public double getIn_qty() { return in_qty; }
    public void setIn_qty(double in_qty) { this.in_qty = in_qty; }
    public double getIn_prc() { return in_prc; }
    public void setIn_prc(double in_prc) { this.in_prc = in_prc; }
    public double getIn_amt() { return in_amt; }
    public void setIn_amt(double in_amt) { this.in_amt = in_amt; }
    public String getBirth_date() { return birth_date; }
    public void setBirth_date(String birth_date) { this.birth_date = birth_date; }
    public String getValid_date() { return valid_date; }
    public void setValid_date(String valid_date) { this.valid_date = valid_date; }
    public String getDetail_memo() { return detail_memo; }
    public void setDetail_memo(String detail_memo) { this.detail_memo = detail_memo; }
    public int getOtherunit_id() { return otherunit_id; }
    public void setOtherunit_id(int otherunit_id) { this.otherunit_id = otherunit_id; }
    public double getOtherunit_qty() { return otherunit_qty; }
    public void setOtherunit_qty(double otherunit_qty) { this.otherunit_qty = otherunit_qty; }
    public int getBo_id() { return bo_id; }
    public void setBo_id(int bo_id) { this.bo_id = bo_id; }
    public int getBo_sort() { return bo_sort; }
    public void setBo_sort(int bo_sort) { this.bo_sort = bo_sort; }
    public double getBo_qty() { return bo_qty; }
    public void setBo_qty(double bo_qty) { this.bo_qty = bo_qty; }
    /**
     * The boolean accessors are named isCheck/setCheck and isOutSide/setOutSide, so bean-based
     * tools see properties named check and outSide, while serializers that read fields see isCheck
     * and isOutSide.
     */
    public boolean isCheck() { return isCheck; }
    public void setCheck(boolean check) { isCheck = check; }
    public boolean isOutSide() { return isOutSide; }
    public void setOutSide(boolean outSide) { isOutSide = outSide; }
}
