/*
 * Gathers what is needed to raise a payment or refund: customer, vendor, partner, branch,
 * operator, device, amount, API key and goods data. It also holds a reference to a
 * TpcCustInfo.TpcCustBean. Unlike the Jackson-annotated beans, it declares a fixed
 * serialVersionUID, and three string fields start with non-null defaults. Its toString masks the
 * API key and leaves several fields out, so log lines show only part of the state.
 */
package com.lorrelin.integrationPayment.bean;

import java.io.Serializable;

/**
 * 请求支付
 */
public class RaisePayInfo implements Serializable {


    /**
     * With a fixed id, a stream written before a field was added still reads. The new field then
     * takes its type default (null), not its initializer, because Java deserialization does not
     * run field initializers for this class.
     */
    private static final long serialVersionUID = -6709257400551455986L;
    /**
     * 用户编号
     */
    private  String cust_no;
    /**
     * 厂商编号
     */
    private  String bw_no;
    /**
     * 交易合作机构no
     */
    private  String tpc_no;
    /**
     * 交易合作机构data
     */
    private  String tpc_data;
    /**
     * 支付机构编号
     */
    private String branch_no;
    /**
     * 支付机构名称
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
     * 本地的各自支付方式
     */
    private String pay_code;


    /**
     * 支付金额
     */
    private String pay_amt;
    /**
     * 支付apikey
     */
    private String bw_apikey;
    /**
     * 商品描述
     */
    private  String body;
    /**
     * 支付标签
     */
    private String goods_tag;
    /**
     * 商品详情
     */
    private String goods_detail;

    /**
     * 退款单号
     */
    private String refund_no;
    /**
     *退款金额
     */
    private String refund_amt;
    /**
     * 订单号
     */
    private String order_no;

    /**
     * 退款方式
     */
    private String pay_type;


    /**
     * 支付机构信息
     */
    private TpcCustInfo.TpcCustBean tpcCustBean;

    /**
     * ctypes starts as the empty string, so a fresh object returns "" rather than null unless a
     * caller sets null.
     */
    private String ctypes="";

    /**
     * The getter sits above its field, which Java allows. The field starts as the string "0", so
     * test it with equals("0"), not as a number.
     */
    public String getPay_machine() {
        return pay_machine;
    }

    public void setPay_machine(String pay_machine) {
        this.pay_machine = pay_machine;
    }

    private String pay_machine="0";

    /**
     * payment_code starts as "" while pay_code starts null. They are independent fields, and
     * setting one does not touch the other.
     */
    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    private  String payment_code = "";



    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    /**
     * The setter keeps the reference it was given, so changes made to that bean elsewhere are
     * visible through this getter.
     */
    public TpcCustInfo.TpcCustBean getTpcCustBean() {
        return tpcCustBean;
    }

    public void setTpcCustBean(TpcCustInfo.TpcCustBean tpcCustBean) {
        this.tpcCustBean = tpcCustBean;
    }

    public String getCtypes() {
        return ctypes;
    }

    public void setCtypes(String ctypes) {
        this.ctypes = ctypes;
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

    /**
     * This pay_type is described as the refund method and is separate from pay_code; nothing links
     * the two.
     */
    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCust_no() {
        return cust_no;
    }

    public void setCust_no(String cust_no) {
        this.cust_no = cust_no;
    }

    public String getBw_no() {
        return bw_no;
    }

    public void setBw_no(String bw_no) {
        this.bw_no = bw_no;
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

    public String getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    /**
     * The getter returns the key as plain text; only toString hides it.
     */
    public String getBw_apikey() {
        return bw_apikey;
    }

    public void setBw_apikey(String bw_apikey) {
        this.bw_apikey = bw_apikey;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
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


    @Override
    public String toString() {
        // Prints customer, branch, operator, device, amount and goods fields. bw_apikey shows as
        // null when unset and '***' otherwise, so the key text never reaches output through this
        // method. tpc_no, tpc_data, pay_code, order_no, refund_no, refund_amt, pay_type,
        // tpcCustBean, ctypes, pay_machine and payment_code are not printed; a field appears here
        // only if it is added to this concatenation.
        return "RaisePayInfo{" +
                "cust_no='" + cust_no + '\'' +
                ", bw_no='" + bw_no + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", branch_name='" + branch_name + '\'' +
                ", jh_no='" + jh_no + '\'' +
                ", oper_id='" + oper_id + '\'' +
                ", oper_name='" + oper_name + '\'' +
                ", mac_no='" + mac_no + '\'' +
                ", mac_name='" + mac_name + '\'' +
                ", mac_ip='" + mac_ip + '\'' +
                ", pay_amt='" + pay_amt + '\'' +
                ", bw_apikey=" + (bw_apikey == null ? "null" : "'***'") +
                ", body='" + body + '\'' +
                ", goods_tag='" + goods_tag + '\'' +
                ", goods_detail='" + goods_detail + '\'' +
                '}';
    }
}
