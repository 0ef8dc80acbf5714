/*
 * Holds the values of one request as plain strings: terminal, merchant, order, refund, store and
 * operator details. Values go in and out through getters and setters with no checks or
 * conversions. Every field starts null and stays null until its setter is called. toString is the
 * only place the values are combined, into one brace-wrapped line that covers all 21 fields.
 */
package com.lorrelin.integrationPayment.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change will then fail
 * to read back.
 */
public class ReturnPayInfo implements Serializable {

    /**
     * bw_apikey is declared apart from the other fields but is treated the same. toString prints
     * it second, right after bw_no.
     */
    private String bw_apikey;

    public String getBw_apikey() {
        return bw_apikey;
    }

    public void setBw_apikey(String bw_apikey) {
        this.bw_apikey = bw_apikey;
    }

    private String mac_no;
    private String mac_name;
    /**
     * The setter stores any text as given. No format check is made, so an empty or malformed
     * address is kept unchanged.
     */
    private String mac_ip;// 安装机器的IP地址
    /**
     * action has no default here and stays null unless set. This differs from ScoreUserBean, whose
     * action starts as "couponquery".
     */
    private String action;
    private String tpc_no;// TPC激活码(TPC对接)
    private String tpc_data;// tpc客户数据

    private String cust_no;// 商户号
    private String order_no;// 订单号
    /**
     * The amount is kept as text and is never parsed, rounded or range-checked here. "12.50" and
     * "1250" are both stored exactly as given, and any numeric meaning is left to the code that
     * reads them.
     */
    private String pay_amt;// 支付金额
    private String refund_no;
    /**
     * refund_amt follows the same rule as pay_amt. It is raw text, and nothing here checks that it
     * is a number or that it does not exceed pay_amt.
     */
    private String refund_amt;
    private String business_no;
    private String goods_tag;
    private String goods_detail;
    private String branch_no;// 门店编码
    private String branch_name;// 门店名称
    private String jh_no;// 收银员工号
    private String oper_id;
    private String oper_name;
    /**
     * bw_no is declared last, yet toString prints it first.
     */
    private String bw_no;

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

    public String getTpc_data() {
        return tpc_data;
    }

    public void setTpc_data(String tpc_data) {
        this.tpc_data = tpc_data;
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

    public String getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    public String getRefund_no() {
        return refund_no;
    }

    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }

    public String getRefund_amt() {
        return refund_amt;
    }

    public void setRefund_amt(String refund_amt) {
        this.refund_amt = refund_amt;
    }

    public String getBusiness_no() {
        return business_no;
    }

    public void setBusiness_no(String business_no) {
        this.business_no = business_no;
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

    public String getBw_no() {
        return bw_no;
    }

    public void setBw_no(String bw_no) {
        this.bw_no = bw_no;
    }

    @Override
    public String toString() {
        // Each key is written in double quotes and each value in single quotes. For example,
        // mac_no set to M1 becomes "mac_no":'M1', and an unset field prints as 'null'. The key
        // order is fixed here: bw_no and bw_apikey come first, then the rest follow their
        // declaration order.
        return "{" +
                "\"bw_no\":'" + bw_no + '\'' +
                ", \"bw_apikey\":'" + bw_apikey + '\'' +
                ", \"mac_no\":'" + mac_no + '\'' +
                ", \"mac_name\":'" + mac_name + '\'' +
                ", \"mac_ip\":'" + mac_ip + '\'' +
                ", \"action\":'" + action + '\'' +
                ", \"tpc_no\":'" + tpc_no + '\'' +
                ", \"tpc_data\":'" + tpc_data + '\'' +
                ", \"cust_no\":'" + cust_no + '\'' +
                ", \"order_no\":'" + order_no + '\'' +
                ", \"pay_amt\":'" + pay_amt + '\'' +
                ", \"refund_no\":'" + refund_no + '\'' +
                ", \"refund_amt\":'" + refund_amt + '\'' +
                ", \"business_no\":'" + business_no + '\'' +
                ", \"goods_tag\":'" + goods_tag + '\'' +
                ", \"goods_detail\":'" + goods_detail + '\'' +
                ", \"branch_no\":'" + branch_no + '\'' +
                ", \"branch_name\":'" + branch_name + '\'' +
                ", \"jh_no\":'" + jh_no + '\'' +
                ", \"oper_id\":'" + oper_id + '\'' +
                ", \"oper_name\":'" + oper_name + '\'' +
                '}';
    }
}
