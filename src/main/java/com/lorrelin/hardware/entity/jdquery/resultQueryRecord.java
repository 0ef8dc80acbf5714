/*
 * Holds one payment record from a query reply: bank-side identifiers, amount, payment type and
 * way, refund time, pay status, ledger results and pay amount, all as strings behind plain
 * accessors. The class does no parsing, so its values are returned exactly as they were set.
 */
package com.lorrelin.hardware.entity.jdquery;

//收款记录内容
public class resultQueryRecord {
    //银行请求单号
    private String bankRequestNum;
    //银行外部交易号
    private String bankOutTradeNum;
    //银行交易号
    private String bankTradeNum;
    //金额
    private String amount;
    //支付类型
    private String payType;
    //支付方式
    private String payWay;
    //退款时间
    private String refundTime;

    //支付状态
    private String payStatus;

    //分账结果列表
    private String ledgerResultList;

    //支付金额
    private String payAmount;


    public String getBankRequestNum() {
        return bankRequestNum;
    }

    public void setBankRequestNum(String bankRequestNum) {
        this.bankRequestNum = bankRequestNum;
    }

    public String getBankOutTradeNum() {
        return bankOutTradeNum;
    }

    public void setBankOutTradeNum(String bankOutTradeNum) {
        this.bankOutTradeNum = bankOutTradeNum;
    }

    public String getBankTradeNum() {
        return bankTradeNum;
    }

    public void setBankTradeNum(String bankTradeNum) {
        this.bankTradeNum = bankTradeNum;
    }

    /**
     * Two money fields exist, amount and payAmount; nothing here relates them, so each must be set
     * on its own.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Refund time is text with no date parsing, so its format is whatever the setter was given.
     */
    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Despite its name this is a single String, not a list, and it is not split into separate
     * ledger results here.
     */
    public String getLedgerResultList() {
        return ledgerResultList;
    }

    public void setLedgerResultList(String ledgerResultList) {
        this.ledgerResultList = ledgerResultList;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }


    @Override
    public String toString() {
        // All ten fields print as quoted text, ledgerResultList included, since it is a plain
        // string.
        return "resultQueryRecord{" +
                "bankRequestNum='" + bankRequestNum + '\'' +
                ", bankOutTradeNum='" + bankOutTradeNum + '\'' +
                ", bankTradeNum='" + bankTradeNum + '\'' +
                ", amount='" + amount + '\'' +
                ", payType='" + payType + '\'' +
                ", payWay='" + payWay + '\'' +
                ", refundTime='" + refundTime + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", ledgerResultList='" + ledgerResultList + '\'' +
                ", payAmount='" + payAmount + '\'' +
                '}';
    }
}
