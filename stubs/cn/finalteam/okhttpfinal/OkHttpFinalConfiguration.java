// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal, not served): called members only, done with OkHttp; callbacks on the main thread.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {
    public static class Builder {
        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration();
        }
    }
}
