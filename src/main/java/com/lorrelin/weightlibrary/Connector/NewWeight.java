/*
 * Shared factory for scale controls.
 */
package com.lorrelin.weightlibrary.Connector;

import android.content.Context;

/**
 * 电子秤控制工厂
 */
public class NewWeight {
    private static final NewWeight instance = new NewWeight();

    public static NewWeight getInstance() {
        return instance;
    }

    /**
     * @param type 106/109~113/117 串口秤，115 美团L4（机内串口）；105 蓝牙秤尚无蓝牙通道，按串口参数连接
     */
    public IBleControl NewControl(int type, Context context, IinfoCallback callback, WeightData data) {
        // Every type and context give the same result: a new SerialWeightControl built from the
        // callback and connection data.
        return new SerialWeightControl(callback, data);
    }
}
