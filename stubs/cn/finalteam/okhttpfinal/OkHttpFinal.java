// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal, not served): called members only, done with OkHttp; callbacks on the main thread.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient();
    }

    OkHttpClient getClient() {
        return client;
    }
}
