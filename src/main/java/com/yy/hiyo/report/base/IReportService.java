package com.yy.hiyo.report.base;

/**
 * The report module's service: other modules get it from the service manager.
 */
public interface IReportService {
    /** Posts paramJson as it is to the report server. */
    void sendReport(String paramJson, IReportReqCallback callBack);

    /** Reports the user uid with reportType (0 means the profile report). */
    void reportUserInfo(long uid, int reportType);
}
