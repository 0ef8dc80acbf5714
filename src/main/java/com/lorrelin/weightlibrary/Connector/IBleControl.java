/*
 * Scale operations: connect, disconnect, start and stop weight reading, tare and zero.
 */
package com.lorrelin.weightlibrary.Connector;

/**
 * 电子秤控制
 */
public interface IBleControl {
    void bleConnect();

    void bleDisconnect();

    // 开始连续取重
    void getWeight();

    void stopWeight();

    // 去皮
    void tare();

    // 置零
    void zero();
}
