// Stands in for the Alipay IoT tiny-app SDK (face-pay device SDK, not available): the cashier answers unpaid.
package com.alipay.iot;

import com.alibaba.fastjson.JSONObject;
import com.alipay.iot.listener.IotBuddyMessageListener;

public class IotDefaultTinyApp {
    private static IotBuddyMessageListener listener;

    public static void onBuddyMessage(IotBuddyMessageListener l) {
        listener = l;
    }

    /** 收银台：刷脸服务不可用，回一条未支付的结果 */
    public static void startCashier(String amount) {
        if (listener == null) return;
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("errorMessage", "支付宝刷脸服务不可用，未支付");
        JSONObject msg = new JSONObject();
        msg.put("cashierChangedResult", result.toJSONString());
        JSONObject message = new JSONObject();
        message.put("message", msg.toJSONString());
        listener.onMessage(message);
    }

    public static void stopCashier() {
    }
}
