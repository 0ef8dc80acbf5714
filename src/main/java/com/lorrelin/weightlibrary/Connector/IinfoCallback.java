/*
 * Callbacks from a scale control for connect, disconnect and each weight reading.
 */
package com.lorrelin.weightlibrary.Connector;

/**
 * 电子秤连接、断开、重量回调（可能来自子线程）
 */
public interface IinfoCallback {
    void onConnect(String msg, boolean status);

    void onDisconnect(String msg, boolean status);

    void onGetWeight(String weight, boolean stable);
}
