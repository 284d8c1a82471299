package com.yy.hiyo.report.base;

import com.yy.appbase.kvo.UserInfoKS;

import java.io.Serializable;

/**
 * What opens a report window; it travels in the message's Bundle under "data".
 */
public class ReportOpenEvent implements Serializable {
    public UserInfoKS targetUserInfo;
    public String captureImgPath;
    /**
     * Where true, the capture file is deleted once the report is submitted or cancelled.
     */
    public boolean deleteCaptureImgAfterReport;
    public String myName;
}
