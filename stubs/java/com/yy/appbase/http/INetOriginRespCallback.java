// Stand-in for the host app: the answer to an HttpUtil request.
package com.yy.appbase.http;

import okhttp3.Call;

public interface INetOriginRespCallback {
    /** Any answer that is not 2xx, or no answer at all. */
    void onError(Call call, Exception e, int id);

    /** A 2xx answer: its body, and the body parsed, or null where it is no such JSON. */
    void onResponse(String response, BaseResponseBean<String> res, int id);
}
