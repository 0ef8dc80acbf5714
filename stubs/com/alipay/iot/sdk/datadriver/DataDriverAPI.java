// Stands in for the Alipay IoT SDK (device SDK, not available): transaction reports are not accepted.
package com.alipay.iot.sdk.datadriver;

public class DataDriverAPI {
    public enum TransactionDataType { TransactionDataTypeBarCode }

    /** 交易上报：服务不可用，返回非 0 */
    public int dataDriverReportTransaction(TransactionDataType type, String code) {
        return -1;
    }
}
