package com.lorrelin.hardware.entity.jdpay;

/** 京东支付分账规则明细（ledgerRule.list 的一项） */
public class ledgerRuleDate {
}
