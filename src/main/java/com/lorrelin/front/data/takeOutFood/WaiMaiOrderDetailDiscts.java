/*
 * Holds one discount row of an order as a mutable bean: identifying keys, a position number, a
 * discount type code, descriptive text, price and count, three subsidy amounts, and
 * change-tracking values. Unlike the other child classes it has no detailSort field and is not
 * held in any list of WaiMaiOrderDetail, so among its own fields only wmid and orderId link it to
 * an order. Accessors store and return values with no validation or arithmetic.
 */
package com.lorrelin.front.data.takeOutFood;

/**
 * 外卖订单详情折扣
 */
public class WaiMaiOrderDetailDiscts {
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
     * 全单优惠顺序
     */
    private int discountsSort;
    /**
     * 商品平台ID，为UUID
     */
    private String pid;
    /**
     * 折扣类型，例如<br/>
     * ALL(0, "全单优惠金额"),<br/>
     * DELIVERY(1, "配送费优惠"),<br/>
     */
    private int disType;
    /**
     * 内容,例如 "内容": "满50减10配送费",
     */
    private String content;
    /**
     * 价格
     */
    private double price;
    /**
     * 数量
     */
    private int num;
    /**
     * 第三方补贴金额
     */
    private double thirdSubsidy;
    /**
     * 商家优惠
     */
    private double merchantSubsidy;
    /**
     * 平台方优惠
     */
    private double agentSubsidy;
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

    /**
     * Position among the order's discount rows; nothing here checks that values are unique or
     * consecutive.
     */
    public int getDiscountsSort() {
        return discountsSort;
    }

    public void setDiscountsSort(int discountsSort) {
        this.discountsSort = discountsSort;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getDisType() {
        return disType;
    }

    /**
     * Any int is stored; values outside the codes listed in the field comment are kept as they
     * are, not rejected or mapped.
     */
    public void setDisType(int disType) {
        this.disType = disType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The amount is stored as passed, with no link to the subsidy fields; a price of 10.0
     * alongside merchantSubsidy 6.0 and agentSubsidy 4.0 stays as three separate numbers, and
     * nothing checks that the shares add up.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    /**
     * num is an int here while WaiMaiOrderDetail uses a double, so a count such as 1.5 cannot be
     * stored without a cast that truncates it to 1.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public double getThirdSubsidy() {
        return thirdSubsidy;
    }

    public void setThirdSubsidy(double thirdSubsidy) {
        this.thirdSubsidy = thirdSubsidy;
    }

    public double getMerchantSubsidy() {
        return merchantSubsidy;
    }

    public void setMerchantSubsidy(double merchantSubsidy) {
        this.merchantSubsidy = merchantSubsidy;
    }

    public double getAgentSubsidy() {
        return agentSubsidy;
    }

    public void setAgentSubsidy(double agentSubsidy) {
        this.agentSubsidy = agentSubsidy;
    }

    public long getLast_date() {
        return last_date;
    }

    public void setLast_date(long last_date) {
        this.last_date = last_date;
    }

    /**
     * Reads 0 on a new instance, since int fields default to 0, until setLast_change is called.
     */
    public int getLast_change() {
        return last_change;
    }

    public void setLast_change(int last_change) {
        this.last_change = last_change;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes, so unset content prints as content='null', and the
        // three subsidy doubles print in Java's default form, for example agentSubsidy=0.0.
        return "WaiMaiOrderDetailDiscts{" +
                "softid=" + softid +
                ", wmid='" + wmid + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", orderId='" + orderId + '\'' +
                ", discountsSort=" + discountsSort +
                ", pid='" + pid + '\'' +
                ", disType=" + disType +
                ", content='" + content + '\'' +
                ", price=" + price +
                ", num=" + num +
                ", thirdSubsidy=" + thirdSubsidy +
                ", merchantSubsidy=" + merchantSubsidy +
                ", agentSubsidy=" + agentSubsidy +
                ", last_date=" + last_date +
                ", last_change=" + last_change +
                '}';
    }
}
