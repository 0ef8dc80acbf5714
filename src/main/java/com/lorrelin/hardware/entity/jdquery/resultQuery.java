/*
 * Holds a payment query reply: order and request numbers, status codes, several money amounts,
 * remarks and a list of resultQueryRecord entries for the individual payment records. All values
 * arrive and leave as strings through plain accessors, so codes and amounts are never parsed,
 * compared or summed here. toString nests each record's own text inside the list.
 */
package com.lorrelin.hardware.entity.jdquery;

import java.util.List;

//查询应答实体类
public class resultQuery {
    //订单号
    private String orderNum;
    //请求单号
    private String requestNum;
    //交易状态 2：交易成功，4：交易关闭 5：交易失败
    private String status;
    //订单金额
    private String orderAmount;
    //交易手续费
    private String tradeFee;
    //交易完成时间
    private String completeTime;
    //分账状态 0：未分账 1：分账成功 2：分账失败
    private String ledgerStatus;
    //用户标识
    private String openID;
    //实付金额（用户实际付款的钱），由金额减去优惠券金额组成。
    private String amount;
    //优惠券金额(如果用户使用了优惠券，会有该字段返回。目前暂时只考虑单张优惠券的情况)
    private String couponAmount;
    //其他备注信息
    private String payRemark;
    //退款请求单号
    private String refundRequestNum;
    //使用优惠详情（优惠细则）
    private String disCountDetail;
    //合计优惠金额
    private String discountAmount;
    //返利金额
    private String rebateAmount;
    //交易类型 N：正常交易，P：拆单，R：免单
    private String tradeType;
    //是否影响清算
    private String ispaying;
    //透传字段
    private String extraInfo;
    //收款记录列表
    private List<resultQueryRecord> payRecordList;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(String requestNum) {
        this.requestNum = requestNum;
    }

    /**
     * The status code is text, so checks compare strings; writing "2".equals(getStatus()) also
     * copes with a status that was never set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Amounts stay as strings exactly as set, so arithmetic on them needs parsing first, for
     * example into BigDecimal, which keeps two-decimal values exact.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Ledger status is a separate code from the trade status, and the class keeps no rule linking
     * the two.
     */
    public String getLedgerStatus() {
        return ledgerStatus;
    }

    public void setLedgerStatus(String ledgerStatus) {
        this.ledgerStatus = ledgerStatus;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    /**
     * Nothing here computes amount from orderAmount and couponAmount; whatever value the setter
     * receives is returned unchanged.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public String getRefundRequestNum() {
        return refundRequestNum;
    }

    public void setRefundRequestNum(String refundRequestNum) {
        this.refundRequestNum = refundRequestNum;
    }

    /**
     * The discount detail is held as one string, and no structure is imposed on it here.
     */
    public String getDisCountDetail() {
        return disCountDetail;
    }

    public void setDisCountDetail(String disCountDetail) {
        this.disCountDetail = disCountDetail;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    /**
     * Trade type is also a one-letter code held as text, so callers compare strings, not chars.
     */
    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getIspaying() {
        return ispaying;
    }

    public void setIspaying(String ispaying) {
        this.ispaying = ispaying;
    }

    /**
     * The extra-info string is kept untouched in both directions, so what the setter receives is
     * what the getter returns.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns the stored list itself, so callers that add or remove records change this object's
     * contents.
     */
    public List<resultQueryRecord> getPayRecordList() {
        return payRecordList;
    }

    /**
     * Stores the given list reference without copying; a null list stays null, and toString then
     * prints payRecordList=null.
     */
    public void setPayRecordList(List<resultQueryRecord> payRecordList) {
        this.payRecordList = payRecordList;
    }

    @Override
    public String toString() {
        // Unlike the other fields, the record list is not wrapped in quotes, and each element
        // prints through resultQueryRecord.toString.
        return "resultQuery{" +
                "orderNum='" + orderNum + '\'' +
                ", requestNum='" + requestNum + '\'' +
                ", status='" + status + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", tradeFee='" + tradeFee + '\'' +
                ", completeTime='" + completeTime + '\'' +
                ", ledgerStatus='" + ledgerStatus + '\'' +
                ", openID='" + openID + '\'' +
                ", amount='" + amount + '\'' +
                ", couponAmount='" + couponAmount + '\'' +
                ", payRemark='" + payRemark + '\'' +
                ", refundRequestNum='" + refundRequestNum + '\'' +
                ", disCountDetail='" + disCountDetail + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", rebateAmount='" + rebateAmount + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", ispaying='" + ispaying + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", payRecordList=" + payRecordList +
                '}';
    }
}
