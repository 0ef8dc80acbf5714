/*
 * Wraps a command name and a typed parameter object with the app version, a token and paging
 * values to form one request body. The three constructors that take arguments all read the version
 * from PackageManagerUtil.getPackageCodeName(). Two of them also fetch the token from
 * TokenApi.Companion.getToken() at construction time, while the other takes the token from its
 * caller.
 */
package com.lorrelin.corelibrary.data.request;

import com.lorrelin.corelibrary.net.TokenApi;
import com.lorrelin.corelibrary.util.PackageManagerUtil;

/**
 * Token传入服务器的bean
 *
 * @param <T> 请求上传的参数
 */
public class BaseRequest<T> {
    private String cmd;
    private String version;
    private String token;
    private int pageNo;
    private int onePageNum;
    private T Params;

    /**
     * Leaves every field null or zero, including pageNo, so all values must come from setters.
     */
    public BaseRequest() {
    }

    public BaseRequest(String cmd, T params) {
        this.cmd = cmd;
        this.Params = params;
        version = PackageManagerUtil.getPackageCodeName();
        // Default paging is page 1 with a page size of 2000; use the four-argument constructor for
        // other values.
        pageNo = 1;
        onePageNum = 2000;
        token = TokenApi.Companion.getToken();
    }

    public BaseRequest(String cmd, String token, T params) {
        this.cmd = cmd;
        this.Params = params;
        version = PackageManagerUtil.getPackageCodeName();
        pageNo = 1;
        onePageNum = 2000;
        // The given token is stored as is, even when null, in place of the one TokenApi would
        // supply.
        this.token = token;
    }

    public BaseRequest(String cmd, T params, int pageNo, int onePageNum) {
        this.cmd = cmd;
        this.Params = params;
        version = PackageManagerUtil.getPackageCodeName();
        this.pageNo = pageNo;
        this.onePageNum = onePageNum;
        // The token is read when the object is built, so a request kept and sent later carries the
        // token that was current at creation.
        this.token = TokenApi.Companion.getToken();
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getOnePageNum() {
        return onePageNum;
    }

    public void setOnePageNum(int onePageNum) {
        this.onePageNum = onePageNum;
    }

    public T getParams() {
        return Params;
    }

    public void setParams(T params) {
        this.Params = params;
    }

    @Override
    public String toString() {
        return "BaseRequest{"
                + "cmd='" + cmd + '\''
                + ", version='" + version + '\''
                + ", token='" + token + '\''
                + ", pageNo=" + pageNo
                + ", onePageNum=" + onePageNum
                + ", Params=" + Params
                + '}';
    }
}
