/*
 * Static run settings shared by the pay flows, plus base URLs built from the pos.pay.url system
 * property at every call.
 */
package com.lorrelin.vpaylib.commom;

import com.lorrelin.vpaylib.bean.new1.LoginR;

/** 威支付运行参数：宿主界面赋值；服务器地址取系统属性 pos.pay.url(默认本机) */
public class Parameter {
    public static final String URL_KEY = "pos.pay.url";

    /**
     * Amount in fen; for example, 1234 is 12.34 yuan.
     */
    public static int payamt;//支付金额(分)
    public static String sBwNo;//商户支付号
    public static String sBranchName;
    public static String JH;//机号
    public static String FlowNo;
    public static String GOODS_JSON;
    public static LoginR BWPaySrv;//登录缓存
    public static boolean isRefresh;//下次登录重新取令牌
    public static boolean timeOutTip;//超时弹窗提示
    public static boolean isOrderTimeOut;//存在超时订单
    public static boolean OPENCAMERA;//摄像头扫码

    private static String base() {
        String url = System.getProperty(URL_KEY, "http://127.0.0.1:8867/");
        // Adds a missing trailing slash, because Retrofit rejects a base URL that does not end in
        // one and resolves the relative paths under it.
        return url.endsWith("/") ? url : url + "/";
    }

    /** 威支付1.0 */
    public static String payUrl() {
        return base() + "vpay/";
    }

    /** 威支付2.0 */
    public static String payUrl2() {
        return base() + "vpay2/";
    }

    /**
     * Builds the same path as payUrl.
     */
    public static String payUrlToQuery() {
        return base() + "vpay/";
    }

    /** 微信支付商户接口 */
    public static String wxUrl() {
        return base() + "wx/";
    }
}
