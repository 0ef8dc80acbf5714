package com.lorrelin.hardware.entity.jdpay;

/** 京东支付应答的错误信息（result.error） */
public class resultErr {
}
