/*
 * Wraps any reply in one generic shape: a result string, a resultErr error and a payload of type
 * T, each null until its setter runs; the type parameter lets one class carry every kind of
 * response data.
 */
package com.lorrelin.hardware.entity.jdpay;

//支付应答对象
public class result <T>{
   //接口结果
    private String result;
    //错误信息
    private resultErr error;
    //接口响应数据对象
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public resultErr getError() {
        return error;
    }

    public void setError(resultErr error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "result{" +
                "result='" + result + '\'' +
                ", error=" + error +
                ", data=" + data +
                '}';
    }
}
