// Stand-in for the host app: JSON through Gson.
package com.yy.base.utils.json;

import com.google.gson.Gson;

public final class JsonParser {
    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
