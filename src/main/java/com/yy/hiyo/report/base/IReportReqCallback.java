/*
 * Receives the result of one report post: the response body, or an error code with its exception.
 */
package com.yy.hiyo.report.base;

public interface IReportReqCallback {
    void onSuccess(String response);

    void onError(int code, Exception e);
}
