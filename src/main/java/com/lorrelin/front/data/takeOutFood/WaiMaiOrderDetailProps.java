/*
 * Holds one selected attribute of an order line as a mutable bean, with identifying keys, position
 * numbers, the attribute id and name, and change-tracking values. Instances sit in the
 * order_detail_props list of WaiMaiOrderDetail and repeat its orderId and detailSort fields.
 * Accessors only store and return values; nothing is computed or checked.
 */
package com.lorrelin.front.data.takeOutFood;

/**
 * 外卖订单详情属性
 */
public class WaiMaiOrderDetailProps {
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
     * 属性平台ID
     */
    private String propertyId;
    /**
     * 属性名称
     */
    private String name;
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
     * Position of this attribute within its line; duplicates or gaps are stored without complaint.
     */
    public int getPropertysSort() {
        return propertysSort;
    }

    public void setPropertysSort(int propertysSort) {
        this.propertysSort = propertysSort;
    }

    /**
     * Returns null until set; the id is treated as opaque text, and no lookup or format check
     * happens here.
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

    public long getLast_date() {
        return last_date;
    }

    public void setLast_date(long last_date) {
        this.last_date = last_date;
    }

    /**
     * A new instance reads 0 here, because int fields default to 0; any int passed to the setter
     * is stored unchanged.
     */
    public int getLast_change() {
        return last_change;
    }

    public void setLast_change(int last_change) {
        this.last_change = last_change;
    }

    @Override
    public String toString() {
        // Prints name and propertyId in single quotes, so an empty value and an unset one differ:
        // name='' versus name='null'.
        return "WaiMaiOrderDetailProps{" +
                "softid=" + softid +
                ", wmid='" + wmid + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", orderId='" + orderId + '\'' +
                ", detailSort=" + detailSort +
                ", propertysSort=" + propertysSort +
                ", propertyId='" + propertyId + '\'' +
                ", name='" + name + '\'' +
                ", last_date=" + last_date +
                ", last_change=" + last_change +
                '}';
    }
}
