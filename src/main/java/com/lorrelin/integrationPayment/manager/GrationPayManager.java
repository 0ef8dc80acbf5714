/*
 * Public entry point for refunds. returnPayInfo stores the merchant and terminal values in the
 * shared static UrlConstants fields, then hands the refund and the caller's listener to a new
 * PayTypePresenter.
 */
package com.lorrelin.integrationPayment.manager;

import com.lorrelin.integrationPayment.bean.ReturnPayInfo;
import com.lorrelin.integrationPayment.interfaces.OnReturnPayListener;
import com.lorrelin.integrationPayment.net.UrlConstants;
import com.lorrelin.integrationPayment.ui.paytype_info.PayTypePresenter;

/** 综合支付对外入口：退款（登录、取通道、退款并轮询退款结果） */
public class GrationPayManager {
    private static final GrationPayManager INSTANCE = new GrationPayManager();

    public static GrationPayManager getInstance() {
        return INSTANCE;
    }

    public void returnPayInfo(ReturnPayInfo info, OnReturnPayListener listener) {
        // 登录和通道查询取这些会话参数
        UrlConstants.bw_no = info.getBw_no();
        UrlConstants.cust_no = info.getCust_no();
        UrlConstants.branch_no = info.getBranch_no();
        UrlConstants.jh = info.getJh_no();
        UrlConstants.bw_apikey = info.getBw_apikey();
        // A fresh presenter is created for each refund, and no view is attached to it here.
        new PayTypePresenter().startReturnPay(info, listener);
    }
}
