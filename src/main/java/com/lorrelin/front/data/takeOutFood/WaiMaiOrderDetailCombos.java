/*
 * Holds one component row of a combo line as a mutable bean, with identifying keys, position
 * numbers, a name, quantity and price, and change-tracking values. Instances sit in the
 * order_detail_combos list of WaiMaiOrderDetail, and the orderId and detailSort fields mirror that
 * class's fields of the same names. Accessors only store and return values; nothing is validated
 * or computed.
 */
package com.lorrelin.front.data.takeOutFood;

/**
 * 外卖订单详情套餐
 */
public class WaiMaiOrderDetailCombos {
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
     * 套餐详情序号
     */
    private int combosSort;
    /**
     * 商品平台ID，为UUID
     */
    private String pid;
    /**
     * 商品名
     */
    private String name;
    /**
     * 数量
     */
    private double num;
    /**
     * 商品价格
     */
    private double price;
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

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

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

    public int getDetailSort() {
        return detailSort;
    }

    public void setDetailSort(int detailSort) {
        this.detailSort = detailSort;
    }

    /**
     * Orders components within one detail line; together with orderId and detailSort it can tell
     * rows apart, but nothing here enforces uniqueness, so duplicates are stored as given.
     */
    public int getCombosSort() {
        return combosSort;
    }

    public void setCombosSort(int combosSort) {
        this.combosSort = combosSort;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNum() {
        return num;
    }

    /**
     * num and price are stored separately and never multiplied here; a component with num 2 and
     * price 3.5 keeps both values, and any line total of 7.0 must be worked out by the caller.
     */
    public void setNum(double num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getLast_date() {
        return last_date;
    }

    public void setLast_date(long last_date) {
        this.last_date = last_date;
    }

    public int getLast_change() {
        return last_change;
    }

    public void setLast_change(int last_change) {
        this.last_change = last_change;
    }

    @Override
    public String toString() {
        // Strings print in single quotes, so an unset name shows as name='null', while num and
        // price print as doubles, for example num=1.0.
        return "WaiMaiOrderDetailCombos{" +
                "softid=" + softid +
                ", wmid='" + wmid + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", orderId='" + orderId + '\'' +
                ", detailSort=" + detailSort +
                ", combosSort=" + combosSort +
                ", pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", num=" + num +
                ", price=" + price +
                ", last_date=" + last_date +
                ", last_change=" + last_change +
                '}';
    }
}
