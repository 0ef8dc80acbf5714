/*
 * Holds a callback result made of a tpc string, a boolean result flag and an error message.
 * Jackson ignores unknown JSON properties when reading it.
 */
package com.lorrelin.integrationPayment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class  TpcCallBakReponse<T> {

    private String tpc;
    /**
     * As a primitive, bResult is false whenever it is never set or missing from the JSON.
     */
    private boolean bResult;
    private String errMsg;

    public String getTpc() {
        return tpc;
    }

    public void setTpc(String tpc) {
        this.tpc = tpc;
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

    @Override
    public String toString() {
        // The printed label is "BaseReponse", not this class's name. Search logs for that text.
        return "BaseReponse{" +
                "tpc='" + tpc + '\'' +
                ", bResult=" + bResult +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
