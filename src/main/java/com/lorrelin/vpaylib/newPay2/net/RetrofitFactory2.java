/*
 * Delegates to RetrofitFactory.getRetrofit, so 2.0 calls share its client, timeouts and
 * converters.
 */
package com.lorrelin.vpaylib.newPay2.net;

import com.lorrelin.vpaylib.factory.RetrofitFactory;

import retrofit2.Retrofit;

/** 威支付2.0的 Retrofit */
public class RetrofitFactory2 {
    public static Retrofit getRetrofit(String url) {
        return RetrofitFactory.getRetrofit(url);
    }
}
