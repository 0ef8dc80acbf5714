/*
 * Gateway address plus session values kept in static fields that the activity, fast-pay and refund
 * entry points write. The fields are global, so whichever flow writes last wins.
 */
package com.lorrelin.integrationPayment.net;

import com.lorrelin.integrationPayment.bean.RaisePayInfo;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;

/** 综合支付网关地址和会话参数（各 Presenter 共用） */
public class UrlConstants {
    /** 网关地址：支付服务地址（系统属性 pos.pay.url，默认本机）下的 gateway/ */
    public static String getUrl() {
        String url = System.getProperty("pos.pay.url", "http://127.0.0.1:8867/");
        // Adds a slash only when missing, so a base ending in pay and one ending in pay/ both
        // become pay/gateway/.
        return (url.endsWith("/") ? url : url + "/") + "gateway/";
    }

    public static String token;
    public static String token_key;
    public static String order_no;
    public static String cust_no;
    public static String bw_no;
    public static String branch_no;
    public static String jh;
    public static String payamt;
    public static String body;
    public static String bw_apikey;
    public static String CTYPES;
    public static RaisePayInfo raisePayInfos;
    public static TpcCustInfo.TpcCustBean tpcCustBeans;
}
