/*
 * Sends payments and result queries to the same trade endpoint and login to the login endpoint, so
 * the request maps decide the operation. api() is fetched on each call, so a changed gateway URL
 * applies at once.
 */
package com.lorrelin.integrationPayment.ui.intergration_pay;

import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.net.RequestManager;

import java.util.Map;

import io.reactivex.Observable;

public class InterGrationPayModel implements InterGrationPayContact.InterGrationPayModel {
    @Override
    public Observable<Result> grationPay(Map<String, String> map) {
        return RequestManager.getInstance().api().trade(map);
    }

    @Override
    public Observable<Result> getPayResult(Map<String, String> map) {
        return RequestManager.getInstance().api().trade(map);
    }

    @Override
    public Observable<Result> geLogin(Map<String, String> map) {
        return RequestManager.getInstance().api().login(map);
    }
}
