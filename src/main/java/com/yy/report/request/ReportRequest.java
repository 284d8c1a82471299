/*
 * Sends a user report to the server. sendReport copies its arguments into a ReportParamBean, then
 * a YYTaskExecutor task turns the bean into JSON and posts it to the report submit path on the
 * UriProvider host. The caller learns the outcome only through the optional ReportCallback.
 */
package com.yy.report.request;

import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.HttpUtil;
import com.yy.appbase.http.INetOriginRespCallback;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.report.base.ReportParamBean;

import java.util.List;

import okhttp3.Call;

public final class ReportRequest {

    /**
     * Receives the result of sendReport; neither method runs when sendReport is given a null
     * callback.
     */
    public interface ReportCallback {
        void onSuccess();
        void onFailure(int code, Exception e);
    }

    public static void sendReport(final int reportType, final long userId, final String userName, final String headUrl,
            final String reportUserName,
            final List<String> images, final List<String> texts, final List<String> audios, final String mac, final String ip, final ReportCallback callback) {

        // The bean holds the same list objects the caller passed, and serialization happens later
        // on the executor, so changes to images, texts or audios made after sendReport returns can
        // still reach the request body.
        final ReportParamBean bean = new ReportParamBean();
        bean.type = reportType;
        bean.reportedUid = userId;
        bean.reportedUserName = userName;
        bean.reportedAvatarUrl = headUrl;
        bean.reportUserName = reportUserName;
        bean.reportPictures = images;
        bean.reportTexts = texts;
        bean.reportAudios = audios;
        bean.ip = ip;
        bean.mac = mac;
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String json = JsonParser.toJson(bean);
                String url = UriProvider.getIkxdSvrHost() + "/inform_against/submit";
                // The full JSON, ip and mac included, is logged only in debuggable builds.
                if (RuntimeContext.sIsDebuggable && MLog.isLogLevelBlowInfo())
                    MLog.info("ReportRequestManager", " url %s sendReportReq json : %s", url, json);
                HttpUtil.httpReqPostString(url, json, null, new INetOriginRespCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport errors always report code 1 together with the exception from
                        // the HTTP layer.
                        if (callback != null) callback.onFailure(1, e);
                    }

                    @Override
                    public void onResponse(String data, BaseResponseBean<String> baseResponseBean, int i) {
                        // Any response that reaches onResponse counts as success; data is not
                        // inspected before onSuccess is called.
                        if (callback != null) callback.onSuccess();
                        if (data != null && MLog.isLogLevelBlowInfo()) {
                            MLog.info("ReportRequestManager", "sendReportReq %s", data);
                        }
                    }
                });
            }
        });
    }
}
