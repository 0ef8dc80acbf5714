// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal, not served): called members only, done with OkHttp; callbacks on the main thread.
package cn.finalteam.okhttpfinal;

import okhttp3.Headers;
import okhttp3.Response;

public class BaseHttpRequestCallback<T> {
    public void onResponse(Response okHttpResponse, String response, Headers headers) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
