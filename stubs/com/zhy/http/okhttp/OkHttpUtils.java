/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: only the calls this app
 * makes (post()/get(), url, addParams, params, build().execute(callback)), handed on to OkHttp 3.
 * Form requests are sent as POST bodies, GET parameters as the query; the answer reaches the
 * callback on the main thread.
 */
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

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static class RequestBuilder {
        private final boolean mPost;
        private final Map<String, String> mParams = new LinkedHashMap<>();
        private String mUrl;

        RequestBuilder(boolean post) {
            mPost = post;
        }

        public RequestBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            mParams.putAll(params);
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder();
            if (mPost) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                request.url(mUrl).post(form.build());
            } else {
                HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
                request.url(url.build());
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        /**
         * Only onError or onResponse reach the callback in this stub; the library's execute also
         * calls the callback's onBefore first and its onAfter after either result.
         */
        public void execute(final StringCallback callback) {
            CLIENT.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed with code " + response.code());
                        }
                        final String body = response.body().string();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
