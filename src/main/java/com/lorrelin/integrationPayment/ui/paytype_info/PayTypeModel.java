/*
 * Routes login and channel queries to their own endpoints. Refund starts and refund-result queries
 * both post to the shared trade endpoint, so only the map contents tell them apart. The API is
 * looked up on each call so that URL changes take effect.
 */
package com.lorrelin.integrationPayment.ui.paytype_info;

import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.TpcCallBakReponse;
import com.lorrelin.integrationPayment.net.RequestManager;

import java.util.Map;

import io.reactivex.Observable;

public class PayTypeModel implements PayTypeContact.PayTypeModel {
    @Override
    public Observable<Result> geLogin(Map<String, String> map) {
        return RequestManager.getInstance().api().login(map);
    }

    @Override
    public Observable<TpcCallBakReponse> getTpcInfo(Map<String, String> map) {
        return RequestManager.getInstance().api().tpc(map);
    }

    @Override
    public Observable<Result> startReturnPay(Map<String, String> map) {
        return RequestManager.getInstance().api().trade(map);
    }

    @Override
    public Observable<Result> returnPayResult(Map<String, String> map) {
        return RequestManager.getInstance().api().trade(map);
    }
}
