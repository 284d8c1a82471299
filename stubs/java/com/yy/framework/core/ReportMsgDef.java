// Stand-in for the host app: the ids of the report messages that other modules send.
package com.yy.framework.core;

public final class ReportMsgDef {
    public static final int IMG_TEXT = 0x7B0001;
    public static final int IM_AUDIO = 0x7B0002;
    public static final int VOICE_REPORT = 0x7B0003;
    public static final int PROFILE_REPORT = 0x7B0004;
}
