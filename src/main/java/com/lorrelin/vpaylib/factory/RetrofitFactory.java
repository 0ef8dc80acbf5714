/*
 * Builds Retrofit instances for the pay endpoints on one shared OkHttpClient, with a 15-second
 * connect timeout and a 20-second read timeout.
 */
package com.lorrelin.vpaylib.factory;

import android.content.Context;

import com.lorrelin.vpaylib.commom.Parameter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** 威支付与微信支付的 Retrofit：文本(二维码、XML)与 JSON 返回 */
public class RetrofitFactory {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static Retrofit getRetrofit(String url) {
        // A new Retrofit is built on every call; only the client is shared. The scalars converter
        // is registered first, so String bodies and String replies go as plain text. Gson handles
        // every other type.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** 登录 */
    public static Retrofit getRetrofitNew() {
        // Uses the base from Parameter.payUrl, read fresh on each call.
        return getRetrofit(Parameter.payUrl());
    }

    /** 取支付码 */
    public static Retrofit getRetrofitNewToPay() {
        return getRetrofit(Parameter.payUrl());
    }

    /**
     * Uses the base from Parameter.wxUrl.
     */
    public static Retrofit getRetrofitWx() {
        return getRetrofit(Parameter.wxUrl());
    }

    /** 微信退款(商户证书由服务端配置) */
    public static Retrofit getRetrofitReturnWx(Context context) {
        // Returns the same Retrofit as getRetrofitWx.
        return getRetrofitWx();
    }
}
