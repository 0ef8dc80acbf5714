/*
 * Holds the two identifiers of a cancellation reply, an order number and a request number, as
 * plain strings read and written through paired accessors with no checks, so either may stay null.
 */
package com.lorrelin.hardware.entity.jdcancel;

//撤销应答实体类
public class resultCancel {
    //订单号
    private String customerNum;
    //请求单号
    private String requestNum;

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(String requestNum) {
        this.requestNum = requestNum;
    }

    @Override
    public String toString() {
        return "resultCancel{" +
                "customerNum='" + customerNum + '\'' +
                ", requestNum='" + requestNum + '\'' +
                '}';
    }
}
