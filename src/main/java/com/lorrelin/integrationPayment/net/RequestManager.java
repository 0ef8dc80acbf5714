/*
 * Builds gateway form parameters and hands out the Retrofit GatewayApi, rebuilding it whenever the
 * configured gateway URL changes. handleRequestData serializes a request bean to JSON under data
 * and puts token_key beside it, and the models send such maps through GatewayApi.
 */
package com.lorrelin.integrationPayment.net;

import com.google.gson.Gson;
import com.lorrelin.integrationPayment.bean.TpcInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** 组装网关请求参数，持有网关的 Retrofit 接口 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final Gson gson = new Gson();
    private GatewayApi api;
    private String apiUrl;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** 请求数据：data 为报文 JSON，token_key 为登录所得（登录时为空） */
    public Map<String, String> handleRequestData(Object bean, String tokenKey) {
        Map<String, String> map = new HashMap<>();
        map.put("data", gson.toJson(bean));
        // A null key becomes an empty string so the form always carries token_key.
        map.put("token_key", tokenKey == null ? "" : tokenKey);
        return map;
    }

    public Map<String, String> handleRequestData_Tpc(TpcInfo info) {
        // Channel queries always send an empty token_key.
        return handleRequestData(info, "");
    }

    public synchronized GatewayApi api() {
        String url = UrlConstants.getUrl();
        // Rebuilds when the pos.pay.url property has changed since the last call, such as a switch
        // of server at runtime. Because the method is synchronized, two threads cannot build the
        // client at once.
        if (api == null || !url.equals(apiUrl)) {
            apiUrl = url;
            api = new Retrofit.Builder().baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(GatewayApi.class);
        }
        return api;
    }
}
