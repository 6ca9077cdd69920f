// Stands in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): get()/post() request builders that
// run the request through OkHttp 3 and call back on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each built request asynchronously on one shared OkHttp 3 client and posts the outcome back
 * to the main thread. A failed connection, an unreadable body or a non-2xx status goes to onError;
 * anything else goes to onResponse with the whole body as a String.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder();
            if (post) {
                // POST sends the params as a form-encoded body.
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
                builder.url(url).post(body.build());
            } else {
                // GET puts the params in the query string.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    httpUrl.addQueryParameter(e.getKey(), e.getValue());
                }
                builder.url(httpUrl.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            // The callback's onError takes an OkHttp 2 request for the same address.
            final com.squareup.okhttp.Request oldRequest =
                    new com.squareup.okhttp.Request.Builder().url(request.url().toString()).build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The request handed to onError carries only the URL, not the method
                            // or the form body that was sent.
                            callback.onError(oldRequest, e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String body = null;
                    Exception error = null;
                    try {
                        body = response.body().string();
                        if (!response.isSuccessful()) {
                            error = new IOException("request failed, response's code is : " + response.code());
                        }
                    } catch (IOException e) {
                        error = e;
                    } finally {
                        response.close();
                    }
                    final String result = body;
                    final Exception failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure != null) {
                                callback.onError(oldRequest, failure);
                            } else {
                                callback.onResponse(result);
                            }
                        }
                    });
                }
            });
        }
    }
}
