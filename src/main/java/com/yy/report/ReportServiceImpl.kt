/*
 * Sends abuse reports in two ways: sendReport posts a caller-built JSON string to the
 * inform_against/submit path on the host from UriProvider and passes the outcome to an optional
 * callback, while reportUserInfo makes no request and only dispatches a PROFILE_REPORT message
 * through MsgDispatcher.
 */
package com.yy.report

import android.os.Message
import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.http.BaseResponseBean
import com.yy.appbase.http.HttpUtil
import com.yy.appbase.http.INetOriginRespCallback
import com.yy.base.logger.MLog
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ReportMsgDef
import com.yy.hiyo.report.base.IReportReqCallback
import com.yy.hiyo.report.base.IReportService
import okhttp3.Call

class ReportServiceImpl : IReportService {
    companion object {
        private const val TAG = "ReportServiceImpl"
    }

    override fun sendReport(paramJson: String, callBack: IReportReqCallback?) {
        val url = UriProvider.getIkxdSvrHost() + "/inform_against/submit"
        // The guard keeps the full JSON from being formatted and logged unless info-level logging
        // is on.
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info(TAG, "send report request, json:%s,url:%s", paramJson, url)
        }
        HttpUtil.postString().url(url)
                .content(paramJson)
                .execute(object : INetOriginRespCallback {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        if (MLog.isLogLevelBlowInfo()) {
                            MLog.info(TAG, "send report request error = $e")
                        }
                        // Every transport failure reports the same code 1, and e may be null.
                        callBack?.onError(1, e)
                    }

                    override fun onResponse(response: String, res: BaseResponseBean<String>?, id: Int) {
                        MLog.debug(TAG, "send report onResponse = $response")
                        // The raw body goes to onSuccess unparsed, and res is ignored, so any
                        // error status inside the body still arrives here.
                        callBack?.onSuccess(response)
                    }
                })
    }

    override fun reportUserInfo(uid: Long, reportType: Int) {
        val msg = Message.obtain()
        msg.what = ReportMsgDef.PROFILE_REPORT
        // obj holds the uid boxed as a Long, so a receiver must cast it back to Long.
        msg.obj = uid//举报的用户id
        msg.arg1 = reportType
        MsgDispatcher.getInstance().sendMessage(msg)
    }
}
