/*
 * Holds the result fields a payment service sends back (order, payment, refund, QR-code and
 * response code/message) as plain strings, with getter/setter pairs so Jackson can fill it from
 * JSON and write it back out. Unknown JSON keys are skipped when reading, so they do not fail the
 * read. Amounts and dates stay in the text form they arrived in, and nothing here parses, checks
 * or converts them. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding or removing a field changes it.
 */
package com.lorrelin.integrationPayment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 请求支付成功的返回信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayCallInfo implements Serializable {
    /**
     * 订单号
     */
    private  String order_no;
    /**
     * 支付号
     */
    private  String pay_no;
    /**
     * 支付类型
     */
    private  String pay_type;
    /**
     * 支付金额
     */
    private  String pay_amt;
    /**
     * 支付状态
     */
    private  String pay_status;
    /**
     * 支付结束时间
     */
    private  String pay_date;

    /**
     * 结算金额
     */
    private  String settle_amt;
    /**
     * 折扣金额
     */
    private  String discount_amt;
    /**
     * 交易号
     */
    private  String transaction_id;
    /**
     * 用户编号
     */
    private  String buyer_id;
    /**
     * 优惠券列表
     */
    private String promotion_detail;

    /**
     * 所使用的信用卡银行
     */
    private String bank_type;

    /**
     * 退款返回信息[退款订单号]
     */
    private String refund_no;
    /**
     * 退款返回信息[退款支付号]
     */
    private String ref_no;
    /**
     * 退款返回信息[退款金额]
     */
    private String refund_amt;
    /**
     * 退款返回信息[退款成功时间]
     */
    private String refund_date;

    /**
     * 二维码支付串
     */
    private String jspay_info;
    /**
     * 二维码支付Url
     */
    private String jsp_url;


    /**
     * 异常信息[支付结果码]
     */
    private String resp_code;
    /**
     * 异常信息[支付结果描述]
     */
    private String resp_msg;


    /**
     * Jackson names the property by dropping "get" and lower-casing the leading capital, so
     * "Order_no" becomes "order_no" and the JSON key matches the field name. Renaming a getter or
     * setter therefore changes the key this field binds to.
     */
    public String getOrder_no() {
        return order_no;
    }

    /**
     * Each setter stores the reference as given with no check, so null, empty or repeated values
     * pass through unchanged.
     */
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * The amount stays a String, so whatever unit or decimal format the sender used is kept
     * verbatim. Callers that compare or add amounts must parse it first: "100" and "100.00" are
     * different values here.
     */
    public String getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    /**
     * The status is only stored; nothing in this class maps it to success or failure, so that
     * decision falls to whoever reads the object.
     */
    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * The end time is raw text; no format or time zone is applied or checked.
     */
    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    /**
     * No relation between pay_amt, settle_amt and discount_amt is enforced; pay "100", discount
     * "20" and settle "90" are all accepted together.
     */
    public String getSettle_amt() {
        return settle_amt;
    }

    public void setSettle_amt(String settle_amt) {
        this.settle_amt = settle_amt;
    }

    public String getDiscount_amt() {
        return discount_amt;
    }

    public void setDiscount_amt(String discount_amt) {
        this.discount_amt = discount_amt;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getPromotion_detail() {
        return promotion_detail;
    }

    public void setPromotion_detail(String promotion_detail) {
        this.promotion_detail = promotion_detail;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    /**
     * Refund fields share this object with the payment fields, so one instance may hold any mix of
     * them, and fields that were not set stay null.
     */
    public String getRefund_no() {
        return refund_no;
    }

    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }

    public String getRef_no() {
        return ref_no;
    }

    public void setRef_no(String ref_no) {
        this.ref_no = ref_no;
    }

    public String getRefund_amt() {
        return refund_amt;
    }

    public void setRefund_amt(String refund_amt) {
        this.refund_amt = refund_amt;
    }

    public String getRefund_date() {
        return refund_date;
    }

    public void setRefund_date(String refund_date) {
        this.refund_date = refund_date;
    }

    public String getJspay_info() {
        return jspay_info;
    }

    public void setJspay_info(String jspay_info) {
        this.jspay_info = jspay_info;
    }

    public String getJsp_url() {
        return jsp_url;
    }

    public void setJsp_url(String jsp_url) {
        this.jsp_url = jsp_url;
    }

    /**
     * The code and the message are filled independently, so a response may carry a code with a
     * null message or the reverse.
     */
    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, each wrapped in single quotes. A null
        // prints as 'null', so a missing value looks the same as the literal text "null". The
        // buyer id and the QR-code string are included verbatim, so logging this object writes
        // them out in full.
        return "PayCallInfo{" +
                "order_no='" + order_no + '\'' +
                ", pay_no='" + pay_no + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", pay_amt='" + pay_amt + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", pay_date='" + pay_date + '\'' +
                ", settle_amt='" + settle_amt + '\'' +
                ", discount_amt='" + discount_amt + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", buyer_id='" + buyer_id + '\'' +
                ", promotion_detail='" + promotion_detail + '\'' +
                ", bank_type='" + bank_type + '\'' +
                ", refund_no='" + refund_no + '\'' +
                ", ref_no='" + ref_no + '\'' +
                ", refund_amt='" + refund_amt + '\'' +
                ", refund_date='" + refund_date + '\'' +
                ", jspay_info='" + jspay_info + '\'' +
                ", jsp_url='" + jsp_url + '\'' +
                ", resp_code='" + resp_code + '\'' +
                ", resp_msg='" + resp_msg + '\'' +
                '}';
    }
}
