// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal, not served): called members only, done with OkHttp; callbacks on the main thread.
package cn.finalteam.okhttpfinal;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> form = new LinkedHashMap<>();
    String contentType;
    String body;

    public void setRequestBody(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }

    public void addFormDataPart(String key, Object value) {
        form.put(key, String.valueOf(value));
    }
}
