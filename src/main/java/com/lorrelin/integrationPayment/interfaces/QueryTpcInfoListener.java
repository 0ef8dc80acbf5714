/*
 * Receives the payment-channel list from a channel query, or a failure message.
 */
package com.lorrelin.integrationPayment.interfaces;

import com.lorrelin.integrationPayment.bean.TpcCustInfo;

import java.util.List;

/** 支付通道查询结果 */
public interface QueryTpcInfoListener {
    void onQuerySuccess(List<TpcCustInfo.TpcCustBean> list);

    void onQueryFailure(String msg);
}
