// Stand-in for the host app: the host's HTTP client: real POSTs through OkHttp, answered on OkHttp's thread.
package com.yy.appbase.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUtil {
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static void httpReqPostString(String url, String content, Map<String, String> headers,
            INetOriginRespCallback callback) {
        postString().url(url).content(content).headers(headers).execute(callback);
    }

    public static final class PostStringBuilder {
        private final Request.Builder mRequest = new Request.Builder();
        private String mContent = "";

        public PostStringBuilder url(String url) {
            mRequest.url(url);
            return this;
        }

        public PostStringBuilder content(String content) {
            mContent = content;
            return this;
        }

        PostStringBuilder headers(Map<String, String> headers) {
            if (headers != null) {
                headers.forEach(mRequest::header);
            }
            return this;
        }

        public void execute(final INetOriginRespCallback callback) {
            Request request = mRequest.post(RequestBody.create(mContent, JSON)).build();
            sClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(call, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        callback.onError(call, new IOException("HTTP " + response.code() + ": " + body), 0);
                        return;
                    }
                    BaseResponseBean<String> res = null;
                    try {
                        res = new Gson().fromJson(body, new TypeToken<BaseResponseBean<String>>() { }.getType());
                    } catch (RuntimeException e) {
                        // not the host's JSON answer: res stays null
                    }
                    callback.onResponse(body, res, 0);
                }
            });
        }
    }
}
