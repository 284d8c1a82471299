// Stand-in for the host app: one chat message as the IM module keeps it.
package com.yy.appbase.data;

public class ImMessageDBBean {
    private final long uid;
    private final long toUid;
    private final int contentType;
    private final String content;

    /** uid sends content of contentType (2 for an image) to toUid. */
    public ImMessageDBBean(long uid, long toUid, int contentType, String content) {
        this.uid = uid;
        this.toUid = toUid;
        this.contentType = contentType;
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public long getToUid() {
        return toUid;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
