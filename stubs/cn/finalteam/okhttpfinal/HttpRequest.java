// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal, not served): called members only, done with OkHttp; callbacks on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static OkHttpClient client(long timeout) {
        return OkHttpFinal.getInstance().getClient().newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
    }

    public static void post(String url, RequestParams params, long timeout, BaseHttpRequestCallback<String> callback) {
        RequestBody body;
        if (params.body != null) {
            body = RequestBody.create(MediaType.parse(params.contentType), params.body);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.form.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        enqueue(client(timeout), new Request.Builder().url(url).post(body).build(), callback);
    }

    public static void get(String url, RequestParams params, long timeout, BaseHttpRequestCallback<String> callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.form.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(client(timeout), new Request.Builder().url(builder.build()).build(), callback);
    }

    private static void enqueue(OkHttpClient client, Request request, BaseHttpRequestCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(1003, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                MAIN.post(() -> {
                    callback.onResponse(response, text, response.headers());
                    if (response.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailure(response.code(), response.message());
                    }
                });
            }
        });
    }

    public static void download(String url, File target, FileDownloadCallback callback) {
        OkHttpFinal.getInstance().getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful() && response.body() != null;
                if (ok) {
                    try (FileOutputStream out = new FileOutputStream(target)) {
                        out.write(response.body().bytes());
                    } catch (IOException e) {
                        ok = false;
                    }
                }
                boolean done = ok;
                MAIN.post(() -> {
                    if (done) callback.onDone(); else callback.onFailure();
                });
            }
        });
    }
}
