package com.lorrelin.integrationPayment.bean;

/** 积分抵扣查询请求（couponquery），字段同支付请求 */
public class DeductibleBean extends PayInfo {
}
