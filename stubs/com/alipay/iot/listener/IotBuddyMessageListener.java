// Stands in for the Alipay IoT tiny-app SDK (face-pay device SDK, not available): the cashier message listener.
package com.alipay.iot.listener;

import com.alibaba.fastjson.JSONObject;

public interface IotBuddyMessageListener {
    void onMessage(JSONObject message);
}
