/*
 * Base gateway reply holding a result code and message. toString joins both into one line of the
 * form resp_code=X, resp_msg=Y.
 */
package com.lorrelin.integrationPayment.bean;

/** 网关应答：结果码和信息 */
public class ScoreUserInfo {
    private String resp_code;
    private String resp_msg;

    public String getResp_code() { return resp_code; }
    public String getResp_msg() { return resp_msg; }

    @Override
    public String toString() {
        return "resp_code=" + resp_code + ", resp_msg=" + resp_msg;
    }
}
