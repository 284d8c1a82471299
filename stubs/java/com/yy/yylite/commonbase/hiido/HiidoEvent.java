// Stand-in for the host app: one analytics event: an id and its fields.
package com.yy.yylite.commonbase.hiido;

import java.util.LinkedHashMap;
import java.util.Map;

public class HiidoEvent {
    private String mEventId;
    private final Map<String, String> mFields = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public HiidoEvent put(String key, String value) {
        mFields.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mEventId + " " + mFields;
    }
}
