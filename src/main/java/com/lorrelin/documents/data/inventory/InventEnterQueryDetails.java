/*
 * Serializable holder for one row of the detaillist and sheetdetail lists, with its values set and
 * read through plain accessors. getItem_cls and getItem_brand are the exceptions: they ignore
 * their stored fields and, on each call, look names up through DaoUtils managers keyed by item_id,
 * so item_id should be set before either is read. toString prints the stored item_cls and
 * item_brand fields, which can differ from what those getters return.
 */
package com.lorrelin.documents.data.inventory;

import com.lorrelin.sqllibrary.data.bi.bi_item_unit;
import com.lorrelin.sqllibrary.util.DaoUtils;

import java.io.Serializable;

/**
 * Serialization also writes the unit field, and with no explicit serialVersionUID the stream id
 * follows the class structure, so changing the fields breaks reading older instances.
 */
public class InventEnterQueryDetails implements Serializable {

    private int softid;
    private int sheet_id;

    /**
     * Starts at -1 while every other int field starts at 0, so an untouched row reports -1 here.
     */
    private int sheet_sort = -1;
    private int item_id;//商品内码
    private int unit_id;
    private String unit_name;
    /**
     * Stored as given; no code here multiplies qty by it or checks that it is non-zero.
     */
    private double unit_factor;
    /**
     * qty, prc and amt are independent: with qty 3 and prc 2.5 set, amt still reads 0 until
     * setAmt(7.5) is called, since no setter recomputes another field.
     */
    private double qty;
    private double prc;
    private double amt;
    /**
     * org_prc and org_amt are likewise stored apart from prc and amt with no link kept between
     * them.
     */
    private double org_prc;
    private double org_amt;
    private String birth_date;
    private String valid_date;
    private int otherunit_id;
    private double otherunit_qty;
    private int org_id;
    private int org_sort;
    private String detail_memo;
    /**
     * cost_prc, cost_amt, real_amt, real_qty and stock_qty are plain stored values too; none is
     * derived from the others.
     */
    private double cost_prc;
    private double cost_amt;
    private double real_amt;
    private double real_qty;
    private double stock_qty;
    private boolean isCheck;//是否被选择

    private String item_subno;//商品货号
    private String item_barcode;//商品条码
    private String item_name;//商品名称
    private boolean isSearchFlag = false;//快速查询
    /**
     * Bean tools see a property named onClick through isOnClick and setOnClick.
     */
    private boolean isOnClick;
    /**
     * Written by setItem_cls and read only by toString; getItem_cls ignores it and looks the name
     * up instead.
     */
    private String item_cls;//商品类别
    /**
     * Same as item_cls: set by setItem_brand, shown by toString, never returned by getItem_brand.
     */
    private String item_brand;//商品品牌

    /**
     * Held by reference and printed through its own toString.
     */
    private bi_item_unit unit;

    public bi_item_unit getUnit() {
        return unit;
    }

    public void setUnit(bi_item_unit unit) {
        this.unit = unit;
    }

    public double getReal_qty() {
        return real_qty;
    }

    public void setReal_qty(double real_qty) {
        this.real_qty = real_qty;
    }

    public double getStock_qty() {
        return stock_qty;
    }

    public void setStock_qty(double stock_qty) {
        this.stock_qty = stock_qty;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getItem_subno() {
        return item_subno;
    }

    public void setItem_subno(String item_subno) {
        this.item_subno = item_subno;
    }

    public String getItem_barcode() {
        return item_barcode;
    }

    public void setItem_barcode(String item_barcode) {
        this.item_barcode = item_barcode;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public boolean isSearchFlag() {
        return isSearchFlag;
    }

    public void setSearchFlag(boolean searchFlag) {
        isSearchFlag = searchFlag;
    }

    public boolean isOnClick() {
        return isOnClick;
    }

    public void setOnClick(boolean onClick) {
        isOnClick = onClick;
    }

    /**
     * Resolves the name on every call: finds the item by item_id, takes its cls_id, then finds
     * that class and returns its cls_name. Each lookup runs twice, once for the null test and once
     * for the value, so one call can make four queries.
     */
    public String getItem_cls() {
        int cls_id = 0;
        // If no item matches item_id, cls_id stays 0 and the class lookup below runs with 0.
        if (DaoUtils.getmBiTItemInfoManger().queryByItemNo(item_id) != null) {
            cls_id = DaoUtils.getmBiTItemInfoManger().queryByItemNo(item_id).getCls_id();
        }
        // Returns "" rather than null when no class matches, e.g. item_id 12 whose item has cls_id
        // 3, with no class 3 found, gives "".
        return (DaoUtils.getmBiTItemClsManager().queryByClsId(cls_id) != null) ? DaoUtils.getmBiTItemClsManager().queryByClsId(cls_id).getCls_name() : "";
    }

    /**
     * Stores a value getItem_cls never reads; it only shows up in toString.
     */
    public void setItem_cls(String item_cls) {
        this.item_cls = item_cls;
    }

    /**
     * Same pattern as getItem_cls: item lookup by item_id for brand_id, brand_id left at 0 when
     * the item is missing, then a brand lookup returning brand_name or "" when none matches, with
     * each lookup run twice.
     */
    public String getItem_brand() {
        int brand_id = 0;
        if (DaoUtils.getmBiTItemInfoManger().queryByItemNo(item_id) != null) {
            brand_id = DaoUtils.getmBiTItemInfoManger().queryByItemNo(item_id).getBrand_id();
        }
        return (DaoUtils.getmBiBrandManager().queryByBrandId(brand_id) != null) ? DaoUtils.getmBiBrandManager().queryByBrandId(brand_id).getBrand_name() : "";
    }

    /**
     * Stores a value getItem_brand never reads; only toString shows it.
     */
    public void setItem_brand(String item_brand) {
        this.item_brand = item_brand;
    }

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public int getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(int sheet_id) {
        this.sheet_id = sheet_id;
    }

    public int getSheet_sort() {
        return sheet_sort;
    }

    public void setSheet_sort(int sheet_sort) {
        this.sheet_sort = sheet_sort;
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

    public int getOtherunit_id() {
        return otherunit_id;
    }

    public void setOtherunit_id(int otherunit_id) {
        this.otherunit_id = otherunit_id;
    }

    public double getOtherunit_qty() {
        return otherunit_qty;
    }

    public void setOtherunit_qty(double otherunit_qty) {
        this.otherunit_qty = otherunit_qty;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getOrg_sort() {
        return org_sort;
    }

    public void setOrg_sort(int org_sort) {
        this.org_sort = org_sort;
    }

    public String getDetail_memo() {
        return detail_memo;
    }

    public void setDetail_memo(String detail_memo) {
        this.detail_memo = detail_memo;
    }

    public double getCost_prc() {
        return cost_prc;
    }

    public void setCost_prc(double cost_prc) {
        this.cost_prc = cost_prc;
    }

    public double getCost_amt() {
        return cost_amt;
    }

    public void setCost_amt(double cost_amt) {
        this.cost_amt = cost_amt;
    }

    public double getReal_amt() {
        return real_amt;
    }

    public void setReal_amt(double real_amt) {
        this.real_amt = real_amt;
    }

    /**
     * Reads fields directly, so item_cls and item_brand show whatever their setters stored, null
     * if never set, rather than the names the getters look up.
     */
    @Override
    public String toString() {
        return "InventEnterQueryDetails{" +
                "softid=" + softid +
                ", sheet_id=" + sheet_id +
                ", sheet_sort=" + sheet_sort +
                ", item_id=" + item_id +
                ", unit_id=" + unit_id +
                ", unit_name='" + unit_name + '\'' +
                ", unit_factor=" + unit_factor +
                ", qty=" + qty +
                ", prc=" + prc +
                ", amt=" + amt +
                ", org_prc=" + org_prc +
                ", org_amt=" + org_amt +
                ", birth_date='" + birth_date + '\'' +
                ", valid_date='" + valid_date + '\'' +
                ", otherunit_id=" + otherunit_id +
                ", otherunit_qty=" + otherunit_qty +
                ", org_id=" + org_id +
                ", org_sort=" + org_sort +
                ", detail_memo='" + detail_memo + '\'' +
                ", cost_prc=" + cost_prc +
                ", cost_amt=" + cost_amt +
                ", real_amt=" + real_amt +
                ", real_qty=" + real_qty +
                ", stock_qty=" + stock_qty +
                ", isCheck=" + isCheck +
                ", item_subno='" + item_subno + '\'' +
                ", item_barcode='" + item_barcode + '\'' +
                ", item_name='" + item_name + '\'' +
                ", isSearchFlag=" + isSearchFlag +
                ", isOnClick=" + isOnClick +
                ", item_cls='" + item_cls + '\'' +
                ", item_brand='" + item_brand + '\'' +
                ", unit=" + unit +
                '}';
    }
}
