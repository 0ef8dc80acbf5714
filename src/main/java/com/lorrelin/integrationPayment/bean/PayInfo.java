/*
 * Carries one outgoing payment request as strings: device, partner, vendor, customer, order,
 * goods, branch, operator, request time and pay type. Getter/setter pairs let Jackson bind it to
 * and from JSON, and unknown keys are ignored on reading. No field is required or validated, and
 * no setter reads another field, so setters can be called in any order. No serialVersionUID is
 * declared, so Java derives one from the class shape and any field change alters it.
 */
package com.lorrelin.integrationPayment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 请求支付bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo implements Serializable {

    /**
     * 设备编号
     */
    private String mac_no;
    /**
     * 设备名称
     */
    private String mac_name;
    /**
     * 客户端ip
     */
    private String mac_ip;

    /**
     * 支付动作
     */
    private String action;


    /**
     * 交易合作机构no
     */
    private  String tpc_no;
    /**
     * 交易合作机构data
     */
    private String tpc_data;
    /**
     * 厂商no
     */
    private  String bw_no;
    /**
     * 客户编号
     */
    private  String cust_no;

    /**
     * 订单号
     */
    private  String order_no;
    /**
     * 订单时间
     */
    private  String order_date;

    /**
     * 订单金额
     */
    private  String pay_amt;
    /**
     * 支付标识
     */
    private  String pay_code;
    /**
     * 商品描述
     */
    private   String body;
    /**
     * 商户编号
     */
    private String business_no;
    /**
     * 商户标签
     */
    private  String goods_tag;
    /**
     * 商品详细
     */
    private  String goods_detail;
    /**
     * 支付点编号
     */
    private String branch_no;
    /**
     * 支付点名称
     */
    private String branch_name;
    /**
     * 集盒编号
     */
    private String jh_no;
    /**
     * 操作人id
     */
    private String oper_id;
    /**
     * 操作人姓名
     */
    private String oper_name;

    /**
     * 发起请求时间
     */
    private String qry_time;


    /**
     * 使用支付类型
     */
    private String pay_type;


    /**
     * Nothing here fills the request time from a clock; it stays null unless a caller sets it, and
     * it is kept as raw text with no format check.
     */
    public String getQry_time() {
        return qry_time;
    }

    public void setQry_time(String qry_time) {
        this.qry_time = qry_time;
    }

    /**
     * pay_type and pay_code are separate fields, and nothing here keeps them consistent with each
     * other.
     */
    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * Jackson drops "get" and lower-cases the first letter, so this accessor binds the JSON key
     * "business_no". Keep accessor names in step with the field names, or the key changes.
     */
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

    /**
     * Goods detail is a single string, so any structured detail arrives already encoded as text
     * and is not parsed here.
     */
    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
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

    /**
     * The client IP is stored as text; nothing checks that it is a valid address.
     */
    public String getMac_ip() {
        return mac_ip;
    }

    public void setMac_ip(String mac_ip) {
        this.mac_ip = mac_ip;
    }

    /**
     * The action is stored as given, and no list of accepted values exists in this class.
     */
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

    /**
     * The partner data is an opaque string, passed along without parsing.
     */
    public String getTpc_data() {
        return tpc_data;
    }

    public void setTpc_data(String tpc_data) {
        this.tpc_data = tpc_data;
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

    /**
     * The order amount is text like the other amounts, so its format is whatever the caller
     * supplies; convert it before doing arithmetic.
     */
    public String getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    /**
     * The pay code is stored verbatim; no lookup against known codes happens here.
     */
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

    @Override
    public String toString() {
        // Prints every field in declaration order, single-quoted, with nulls as 'null'. The
        // partner data, client IP and operator name appear in full, so anything logged through
        // this method exposes them.
        return "PayInfo{" +
                "mac_no='" + mac_no + '\'' +
                ", mac_name='" + mac_name + '\'' +
                ", mac_ip='" + mac_ip + '\'' +
                ", action='" + action + '\'' +
                ", tpc_no='" + tpc_no + '\'' +
                ", tpc_data='" + tpc_data + '\'' +
                ", bw_no='" + bw_no + '\'' +
                ", cust_no='" + cust_no + '\'' +
                ", order_no='" + order_no + '\'' +
                ", order_date='" + order_date + '\'' +
                ", pay_amt='" + pay_amt + '\'' +
                ", pay_code='" + pay_code + '\'' +
                ", body='" + body + '\'' +
                ", business_no='" + business_no + '\'' +
                ", goods_tag='" + goods_tag + '\'' +
                ", goods_detail='" + goods_detail + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", branch_name='" + branch_name + '\'' +
                ", jh_no='" + jh_no + '\'' +
                ", oper_id='" + oper_id + '\'' +
                ", oper_name='" + oper_name + '\'' +
                ", qry_time='" + qry_time + '\'' +
                ", pay_type='" + pay_type + '\'' +
                '}';
    }


}
