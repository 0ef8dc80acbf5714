// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal, not served): called members only, done with OkHttp; callbacks on the main thread.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    public void onDone() {
    }

    public void onFailure() {
    }
}
