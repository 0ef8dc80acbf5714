/*
 * Login reply that adds token and token_key to the inherited gateway result code and message.
 */
package com.lorrelin.integrationPayment.bean;

/** 登录应答：token（RSA 加密）和 token_key */
public class LoginCallInfo extends ScoreUserInfo {
    private String token;
    private String token_key;

    public String getToken() { return token; }
    public String getToken_key() { return token_key; }
}
