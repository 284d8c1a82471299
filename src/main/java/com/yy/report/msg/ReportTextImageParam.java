package com.yy.report.msg;

import java.util.List;

/**
 * The target and the contents of one report.
 */
public class ReportTextImageParam {
    /**
     * Other modules send these as Bundle entries of the same names; without targetUid, nothing is
     * sent.
     */
    public long targetUid;
    public List<String> textList;
    public List<String> imgList;
    public List<String> audioList;
}
