// Stands in for the Alipay IoT SDK (device SDK, not available): entry to its data-driver API.
package com.alipay.iot.sdk;

import com.alipay.iot.sdk.datadriver.DataDriverAPI;

public class APIManager {
    private static final APIManager INSTANCE = new APIManager();

    public static APIManager getInstance() {
        return INSTANCE;
    }

    public DataDriverAPI getDataDriverAPI() {
        return new DataDriverAPI();
    }
}
