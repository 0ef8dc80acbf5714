/*
 * Carries values for a request whose action defaults to "couponquery". These cover terminal,
 * merchant, order, store and operator details as strings, plus an integer pay_amt. The class-level
 * annotation lets Jackson skip JSON properties that match no field instead of failing the whole
 * read. toString builds a log line from most fields but leaves out user_id, goods_tag,
 * goods_detail and business_no.
 */
package com.lorrelin.integrationPayment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * With ignoreUnknown set, an incoming property such as "extra" is dropped silently. Without it,
 * Jackson would raise an unrecognized-property error and the object would not be built at all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreUserBean implements Serializable {
    private String mac_no;
    private String mac_name;
    private String mac_ip;//安装机器的IP地址
    /**
     * The initializer runs before Jackson sets any value. JSON with no action property therefore
     * keeps "couponquery", while an explicit null in the JSON replaces it with null through
     * setAction.
     */
    private String action = "couponquery";
    private String tpc_no;//TPC激活码(TPC对接)
    private String bw_no;//板卡码
    private String cust_no;//商户号
    private String order_no;//订单号
    /**
     * order_date is free text and is not parsed or checked against a date pattern. An empty string
     * is kept as is.
     */
    private String order_date;//订单日期
    private String pay_code;
    private String body;//优惠券标签
    private String branch_no;//门店编码
    private String branch_name;//门店名称
    private String jh_no;//收银员工号
    private String oper_id;
    private String oper_name;
    private String tpc_data;

    /**
     * pay_amt is an int, so it reads 0 when never set or when absent from JSON. A real zero amount
     * therefore cannot be told apart from a missing one.
     */
    public int getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(int pay_amt) {
        this.pay_amt = pay_amt;
    }

    /**
     * The field is declared after its accessors. Jackson matches by property name, so placement
     * does not affect mapping. No unit conversion or range check is applied to the integer.
     */
    private int pay_amt;
    /**
     * user_id is mapped and accessible through its getter and setter, but toString does not print
     * it.
     */
    private String user_id;
    private String goods_tag;
    private String goods_detail;

    public String getUser_id() {
        return user_id;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public void setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * business_no is placed between unrelated accessors. Like user_id it maps normally and is
     * absent from toString's output.
     */
    private String business_no;

    public String getBusiness_no() {
        return business_no;
    }

    public void setBusiness_no(String business_no) {
        this.business_no = business_no;
    }

    public String getMac_no() {
        return mac_no;
    }

    public void setMac_no(String mac_no) {
        this.mac_no = mac_no;
    }

    public String getMac_name() {
        return mac_name;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }

    public String getMac_ip() {
        return mac_ip;
    }

    public void setMac_ip(String mac_ip) {
        this.mac_ip = mac_ip;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTpc_no() {
        return tpc_no;
    }

    public void setTpc_no(String tpc_no) {
        this.tpc_no = tpc_no;
    }

    public String getBw_no() {
        return bw_no;
    }

    public void setBw_no(String bw_no) {
        this.bw_no = bw_no;
    }

    public String getCust_no() {
        return cust_no;
    }

    public void setCust_no(String cust_no) {
        this.cust_no = cust_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getJh_no() {
        return jh_no;
    }

    public void setJh_no(String jh_no) {
        this.jh_no = jh_no;
    }

    public String getOper_id() {
        return oper_id;
    }

    public void setOper_id(String oper_id) {
        this.oper_id = oper_id;
    }

    public String getOper_name() {
        return oper_name;
    }

    public void setOper_name(String oper_name) {
        this.oper_name = oper_name;
    }

    public String getTpc_data() {
        return tpc_data;
    }

    public void setTpc_data(String tpc_data) {
        this.tpc_data = tpc_data;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, including the int pay_amt. A payment of 100
        // prints as pay_amt='100', and a null string field prints as 'null'. The printed order
        // differs from the declaration order: pay_amt appears after order_date.
        return "ScoreUserBean{" +
                "mac_no='" + mac_no + '\'' +
                ", mac_name='" + mac_name + '\'' +
                ", mac_ip='" + mac_ip + '\'' +
                ", action='" + action + '\'' +
                ", tpc_no='" + tpc_no + '\'' +
                ", bw_no='" + bw_no + '\'' +
                ", cust_no='" + cust_no + '\'' +
                ", order_no='" + order_no + '\'' +
                ", order_date='" + order_date + '\'' +
                ", pay_amt='" + pay_amt + '\'' +
                ", pay_code='" + pay_code + '\'' +
                ", body='" + body + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", branch_name='" + branch_name + '\'' +
                ", jh_no='" + jh_no + '\'' +
                ", oper_id='" + oper_id + '\'' +
                ", oper_name='" + oper_name + '\'' +
                ", tpc_data='" + tpc_data + '\'' +
                '}';
    }
}
