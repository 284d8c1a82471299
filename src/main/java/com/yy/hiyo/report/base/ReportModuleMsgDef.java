package com.yy.hiyo.report.base;

/**
 * Message ids that the report module handles.
 */
public final class ReportModuleMsgDef {
    /**
     * OPEN_WINDOW_REPORT opens the image report window, and OPEN_NEW_WINDOW_REPORT opens the
     * reason list.
     */
    public static final int OPEN_WINDOW_REPORT = 0x7A0001;
    public static final int OPEN_NEW_WINDOW_REPORT = 0x7A0002;
    /** The picked image's result, sent synchronously by the host Activity. */
    public static final int REQ_IMG_PATH_RESULT = 0x7A0003;
}
