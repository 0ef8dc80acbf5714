/*
 * Holds one line of an order as a mutable bean: identifying keys, pricing and packaging amounts,
 * the bp-prefixed fields, change-tracking values and item catalogue fields, each reached through a
 * plain getter and setter pair. Three lists nest child rows of WaiMaiOrderDetailSkus,
 * WaiMaiOrderDetailProps and WaiMaiOrderDetailCombos under the line. Those child classes repeat
 * the orderId and detailSort fields declared here, so a child row can be matched to its line by
 * those two values. No method computes, validates or converts anything: every amount is stored
 * exactly as passed in, and unset fields keep Java defaults (0, 0.0 or null). toString renders the
 * line together with its nested lists.
 */
package com.lorrelin.front.data.takeOutFood;

import java.util.List;

/**
 * 外卖订单详情
 */
public class WaiMaiOrderDetail {
    /**
     * 服务器端生成的唯一id
     */
    private int softid;
    /**
     * 外卖订单id
     */
    private String wmid;
    /**
     * 企业编号
     */
    private String branch_no;


    /**
     * 外卖订单id
     */
    private String orderId;
    /**
     * 订单详情序号（第几个商品，从开始）
     */
    private int detailSort;
    /**
     * 商品平台ID，为UUID
     */
    private String pid;
    /**
     * 商品系统ID，UUID
     */
    private String subPid;
    /**
     * 是否折扣商品<br/>
     * 0.不是<br/>
     * 1.是
     */
    private int isDiscount;
    /**
     * 商品名
     */
    private String name;
    /**
     *商品价格
     **/
    private double price;
    /** 菜品折扣【此菜品，不进入订单优惠金额】 **/
    private double itemDisc ;
    /** 菜品原价（有半成品时是半成品价格）
     * 数量*单价（包括子菜单价格）
     * **/
    private double totalPrice;
    /**
     * 菜单实际单价（有半成品时是半成品价格）
     */
    private double realTimeprice;
    /**
     * 菜单基本总价中，可以参与沽清的金额 数量*单价（包括子菜单价格）
     */
    private double realTimetotalprice;
    /**
     * 数量
     */
    private double num;
    /**
     * 餐盒数量
     */
    private double boxNum;
    /**
     * 餐盒单价
     */
    private double boxPrice;
    /**
     * 编码，客户自定义
     */
    private String bagNo;
    /**
     * 半成品类型<br/>
     * 0 不是半成品<br/>
     * 1 半成品<br/>
     * 2 半成品出品
     */
    private String bpType;
    /**
     * 原半成品ID
     */
    private String bpOrgPid;
    /**
     * 半成品菜品名
     */
    private String bpOrgPName;
    /**
     * 半成品原数量
     */
    private double bpOrgNum;
    /**
     * 半成品菜单实际单价
     */
    private double bpOrgRealTimeprice;
    /**
     * 总价
     */
    private double bpOrgRealTimetotalprice;
    /**
     * 最后更新日期
     */
    private long last_date;
    /**
     * 最后修改标志位<br/>
     * 0正常<br/>
     * 1.新增流水<br/>
     * 2.修改流水<br/>
     * 3.作废流水
     */
    private int last_change;
    /**
     * 商品编码
     */
    private String item_no;
    /**
     * 辅助编码（从0开始）
     */
    private String item_subno;
    /**
     * 商品名称
     */
    private String item_name;
    /**
     * 单位
     */
    private String item_unit;
    /**
     * 条码
     */
    private String item_barcode;
    /**
     * 规格
     */
    private String item_size;
    /**
     * 称重日志
     */
    private List<WaiMaiOrderDetailSkus> order_detail_skus;
    /**
     * 属性
     */
    private List<WaiMaiOrderDetailProps> order_detail_props;
    /**
     * 套餐菜品
     */
    private List<WaiMaiOrderDetailCombos> order_detail_combos;

    /**
     * Returns 0 for an object whose setter was never called, because int fields default to 0;
     * nothing in this class assigns the id, so the value is whatever the caller last set.
     */
    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    /**
     * wmid and orderId are separate fields and no code ties them together; setting one leaves the
     * other unchanged, and either returns null until set.
     */
    public String getWmid() {
        return wmid;
    }

    public void setWmid(String wmid) {
        this.wmid = wmid;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The same position number is declared in WaiMaiOrderDetailSkus, WaiMaiOrderDetailProps and
     * WaiMaiOrderDetailCombos; changing it here does not update rows already in the nested lists,
     * which hold their own detailSort field.
     */
    public int getDetailSort() {
        return detailSort;
    }

    public void setDetailSort(int detailSort) {
        this.detailSort = detailSort;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSubPid() {
        return subPid;
    }

    public void setSubPid(String subPid) {
        this.subPid = subPid;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    /**
     * Accepts any int; no check limits it to the flag values in the field comment, so a caller
     * passing 2 stores 2.
     */
    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Stores the amount as a double with no rounding, so sums of prices can carry binary
     * fractions, for example 0.1 + 0.2 evaluates to 0.30000000000000004 in Java.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getItemDisc() {
        return itemDisc;
    }

    public void setItemDisc(double itemDisc) {
        this.itemDisc = itemDisc;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * The class never derives this total from num and a unit price; with num 2 and realTimeprice
     * 12.5, totalPrice stays 0.0 until a caller sets it, for example to 25.0.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getRealTimeprice() {
        return realTimeprice;
    }

    public void setRealTimeprice(double realTimeprice) {
        this.realTimeprice = realTimeprice;
    }

    public double getRealTimetotalprice() {
        return realTimetotalprice;
    }

    public void setRealTimetotalprice(double realTimetotalprice) {
        this.realTimetotalprice = realTimetotalprice;
    }

    public double getNum() {
        return num;
    }

    /**
     * A double quantity allows fractional amounts such as 0.5, unlike the int num in
     * WaiMaiOrderDetailSkus, so moving a value from here to there needs a cast that drops the
     * fraction (0.5 becomes 0).
     */
    public void setNum(double num) {
        this.num = num;
    }

    public double getBoxNum() {
        return boxNum;
    }

    /**
     * boxNum and boxPrice are independent fields and no box total is computed here; a caller that
     * needs one multiplies them, for example 2 boxes at 1.5 gives 3.0.
     */
    public void setBoxNum(double boxNum) {
        this.boxNum = boxNum;
    }

    public double getBoxPrice() {
        return boxPrice;
    }

    public void setBoxPrice(double boxPrice) {
        this.boxPrice = boxPrice;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getBpType() {
        return bpType;
    }

    /**
     * The type code is held as a String, so callers compare it with String.equals against text
     * such as "1"; null means it was never set.
     */
    public void setBpType(String bpType) {
        this.bpType = bpType;
    }

    public String getBpOrgPid() {
        return bpOrgPid;
    }

    public void setBpOrgPid(String bpOrgPid) {
        this.bpOrgPid = bpOrgPid;
    }

    public String getBpOrgPName() {
        return bpOrgPName;
    }

    public void setBpOrgPName(String bpOrgPName) {
        this.bpOrgPName = bpOrgPName;
    }

    public double getBpOrgNum() {
        return bpOrgNum;
    }

    public void setBpOrgNum(double bpOrgNum) {
        this.bpOrgNum = bpOrgNum;
    }

    public double getBpOrgRealTimeprice() {
        return bpOrgRealTimeprice;
    }

    public void setBpOrgRealTimeprice(double bpOrgRealTimeprice) {
        this.bpOrgRealTimeprice = bpOrgRealTimeprice;
    }

    public double getBpOrgRealTimetotalprice() {
        return bpOrgRealTimetotalprice;
    }

    public void setBpOrgRealTimetotalprice(double bpOrgRealTimetotalprice) {
        this.bpOrgRealTimetotalprice = bpOrgRealTimetotalprice;
    }

    /**
     * Returned exactly as stored; no unit conversion or time-zone handling happens here.
     */
    public long getLast_date() {
        return last_date;
    }

    public void setLast_date(long last_date) {
        this.last_date = last_date;
    }

    public int getLast_change() {
        return last_change;
    }

    /**
     * Any int is accepted without checking; a new object reads 0 until this is called.
     */
    public void setLast_change(int last_change) {
        this.last_change = last_change;
    }

    public String getItem_no() {
        return item_no;
    }

    public void setItem_no(String item_no) {
        this.item_no = item_no;
    }

    public String getItem_subno() {
        return item_subno;
    }

    /**
     * Held as a String even though the field comment numbers it from 0, so "0" and "00" are
     * distinct values here.
     */
    public void setItem_subno(String item_subno) {
        this.item_subno = item_subno;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_unit() {
        return item_unit;
    }

    public void setItem_unit(String item_unit) {
        this.item_unit = item_unit;
    }

    public String getItem_barcode() {
        return item_barcode;
    }

    public void setItem_barcode(String item_barcode) {
        this.item_barcode = item_barcode;
    }

    public String getItem_size() {
        return item_size;
    }

    public void setItem_size(String item_size) {
        this.item_size = item_size;
    }

    /**
     * Returns the stored list reference itself, or null if never set; changes a caller makes to
     * the returned list are visible through this object.
     */
    public List<WaiMaiOrderDetailSkus> getOrder_detail_skus() {
        return order_detail_skus;
    }

    /**
     * Keeps the passed list reference without copying, so later changes by the caller to that list
     * also show up in this detail; null is accepted.
     */
    public void setOrder_detail_skus(List<WaiMaiOrderDetailSkus> order_detail_skus) {
        this.order_detail_skus = order_detail_skus;
    }

    public List<WaiMaiOrderDetailProps> getOrder_detail_props() {
        return order_detail_props;
    }

    /**
     * Same reference semantics as the sku list: the list is stored as given, not copied, and may
     * be null.
     */
    public void setOrder_detail_props(List<WaiMaiOrderDetailProps> order_detail_props) {
        this.order_detail_props = order_detail_props;
    }

    public List<WaiMaiOrderDetailCombos> getOrder_detail_combos() {
        return order_detail_combos;
    }

    /**
     * Same reference semantics as the sku list: the list is stored as given, not copied, and may
     * be null.
     */
    public void setOrder_detail_combos(List<WaiMaiOrderDetailCombos> order_detail_combos) {
        this.order_detail_combos = order_detail_combos;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as 'null' when unset, doubles print
        // in Java's default form (price 10 shows as price=10.0), and each list goes through
        // List.toString, which calls the child classes' own toString, so a null list prints as
        // null and an empty one as [].
        return "WaiMaiOrderDetail{" +
                "softid=" + softid +
                ", wmid='" + wmid + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", orderId='" + orderId + '\'' +
                ", detailSort=" + detailSort +
                ", pid='" + pid + '\'' +
                ", subPid='" + subPid + '\'' +
                ", isDiscount=" + isDiscount +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", itemDisc=" + itemDisc +
                ", totalPrice=" + totalPrice +
                ", realTimeprice=" + realTimeprice +
                ", realTimetotalprice=" + realTimetotalprice +
                ", num=" + num +
                ", boxNum=" + boxNum +
                ", boxPrice=" + boxPrice +
                ", bagNo='" + bagNo + '\'' +
                ", bpType='" + bpType + '\'' +
                ", bpOrgPid='" + bpOrgPid + '\'' +
                ", bpOrgPName='" + bpOrgPName + '\'' +
                ", bpOrgNum=" + bpOrgNum +
                ", bpOrgRealTimeprice=" + bpOrgRealTimeprice +
                ", bpOrgRealTimetotalprice=" + bpOrgRealTimetotalprice +
                ", last_date=" + last_date +
                ", last_change=" + last_change +
                ", item_no='" + item_no + '\'' +
                ", item_subno='" + item_subno + '\'' +
                ", item_name='" + item_name + '\'' +
                ", item_unit='" + item_unit + '\'' +
                ", item_barcode='" + item_barcode + '\'' +
                ", item_size='" + item_size + '\'' +
                ", order_detail_skus=" + order_detail_skus +
                ", order_detail_props=" + order_detail_props +
                ", order_detail_combos=" + order_detail_combos +
                '}';
    }
}
