/*
 * Holds one weighing or option entry of an order line as a mutable bean, with identifying keys,
 * position numbers, an id and name, a signed price, flag and source codes, a count, and
 * change-tracking values. Instances sit in the order_detail_skus list of WaiMaiOrderDetail and
 * repeat its orderId and detailSort fields. Accessors store and return values without arithmetic
 * or checks.
 */
package com.lorrelin.front.data.takeOutFood;

/**
 * 外卖订单详情称重日志
 */
public class WaiMaiOrderDetailSkus {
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
     * 属性序号
     */
    private int propertysSort;
    /**
     * 称重ID，属性类型为"0"时是传"规格ID"，为"1"时是传"配菜ID"
     */
    private String propertyId;
    /**
     * 称重类型名称，属性类型为"0"时是传"规格名称"，为"1"时是传"配菜名称"
     */
    private String name;
    /**
     * 价格（增加、减少），自带正负号
     */
    private double price;
    /**
     * 是否属于称重<br/>
     * 0.不是，价格是配菜<br/>
     * 1.是，价格是数量
     */
    private int isOption;
    /**
     * 数量
     */
    private int num;
    /**
     * BizType是记录来源类型<br/>
     * 0.属性选中<br/>
     * 1.属性修改
     */
    private int bizType;
    /**
     * 最后更新日期
     */
    private long last_date;
    /**
     * 最后修改标志位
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

    public int getPropertysSort() {
        return propertysSort;
    }

    public void setPropertysSort(int propertysSort) {
        this.propertysSort = propertysSort;
    }

    /**
     * Stored as plain text; nothing in this class records which kind of id it holds.
     */
    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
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
     * A negative value is kept as is, so a caller summing entries adds it directly: entries of
     * +2.0 and -0.5 total 1.5.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsOption() {
        return isOption;
    }

    /**
     * Any int is accepted; no check restricts it to the two flag values in the field comment.
     */
    public void setIsOption(int isOption) {
        this.isOption = isOption;
    }

    public int getNum() {
        return num;
    }

    /**
     * An int count, unlike the double num of WaiMaiOrderDetail, so fractional amounts cannot be
     * stored here without truncation.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getBizType() {
        return bizType;
    }

    /**
     * Stored without validation; a new instance reads 0 until this is set.
     */
    public void setBizType(int bizType) {
        this.bizType = bizType;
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

    /**
     * No meaning is attached to the value anywhere in this class; any int is stored.
     */
    public void setLast_change(int last_change) {
        this.last_change = last_change;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; strings appear in single quotes, and the double
        // price prints with its sign, for example price=-0.5.
        return "WaiMaiOrderDetailSkus{" +
                "softid=" + softid +
                ", wmid='" + wmid + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", orderId='" + orderId + '\'' +
                ", detailSort=" + detailSort +
                ", propertysSort=" + propertysSort +
                ", propertyId='" + propertyId + '\'' +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", isOption=" + isOption +
                ", num=" + num +
                ", bizType=" + bizType +
                ", last_date=" + last_date +
                ", last_change=" + last_change +
                '}';
    }
}
