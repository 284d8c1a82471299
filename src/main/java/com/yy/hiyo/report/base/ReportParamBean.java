package com.yy.hiyo.report.base;

import java.util.List;

/**
 * The report as posted to the server; Gson writes it as the request body.
 */
public class ReportParamBean {
    /**
     * Which window and reason made the report; for example, 5 is chat messages and 6 is a profile.
     */
    public int type;
    public long reportedUid;
    public String reportedUserName;
    public String reportedAvatarUrl;
    public String reportUserName;
    public List<String> reportPictures;
    public List<String> reportTexts;
    public List<String> reportAudios;
    public String ip;
    public String mac;
}
