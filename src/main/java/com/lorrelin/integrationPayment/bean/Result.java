/*
 * Generic holder that returns a payload of type T alongside a success flag, an error message and
 * an error code. The four fields are set independently: a fresh Result has bResult false and the
 * others null, and nothing stops a caller from setting a payload and an error together.
 */
package com.lorrelin.integrationPayment.bean;

public class Result<T> {
    private T oResult;
    private boolean bResult;
    private String errMsg;
    private String sErrCode;


    public T getoResult() {
        return oResult;
    }

    public void setoResult(T oResult) {
        this.oResult = oResult;
    }

    public boolean isbResult() {
        return bResult;
    }

    public void setbResult(boolean bResult) {
        this.bResult = bResult;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getsErrCode() {
        return sErrCode;
    }

    public void setsErrCode(String sErrCode) {
        this.sErrCode = sErrCode;
    }


    @Override
    public String toString() {
        // oResult prints through its own toString, so a nested bean appears in its full format.
        return "Result{" +
                "oResult=" + oResult +
                ", bResult=" + bResult +
                ", errMsg='" + errMsg + '\'' +
                ", sErrCode='" + sErrCode + '\'' +
                '}';
    }
}
