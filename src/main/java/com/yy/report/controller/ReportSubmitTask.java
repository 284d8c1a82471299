/*
 * Runnable posted to the main thread once every image of an old-dialog report has finished
 * uploading. It fetches recent IM history with the controller's target user, takes the content of
 * every non-null message as text, and sends the report with the controller's reportType and
 * uploaded imageUrls, handing the result to a ReportCaptureCallback. It reads the controller's
 * openEvent, reportType and imageUrls directly, so those must still hold the values set by
 * onReportSubmit when it runs.
 */
package com.yy.report.controller;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.hiyo.im.ImService;
import com.yy.report.request.ReportRequest;

import java.util.ArrayList;
import java.util.List;

class ReportSubmitTask implements Runnable{
    final ReportController controller;
    ReportSubmitTask(ReportController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        // Without a target user the task ends here and nothing is sent.
        if (controller.openEvent == null || controller.openEvent.targetUserInfo == null) {
            return;
        }
        controller.getServiceManager().getService(ImService.class).getIMHistory(20, controller.openEvent.targetUserInfo.getUid(), -1, list -> {
                if (MLog.isLogLevelBlowInfo()) {
                    MLog.info("ReportController", "sendReportReq");
                }
                if (RuntimeContext.sIsDebuggable && MLog.isLogLevelBlowInfo()) {
                    MLog.info("ReportController", "sendReportReq:%s", list != null ? list.toString() : "");
                }

                List<String> textList = new ArrayList<String>();
                if (list != null && list.size() > 0) {
                    // Walks from the last entry to the first, so textList is in the reverse of the
                    // returned order; unlike the chat-history path in ReportController, the user's
                    // own messages and image messages are all kept here as text.
                    for (int i = list.size() - 1; i >= 0; --i) {
                        ImMessageDBBean message = list.get(i);
                        if (message != null) {
                            textList.add(message.getContent());
                        }
                    }
                }
                // The type sent is reportType + 1, so the dialog's reason 0 is submitted as 1; the
                // uploaded image URLs are passed along.
                ReportRequest.sendReport(controller.reportType + 1, controller.openEvent.targetUserInfo.getUid(), controller.openEvent.targetUserInfo.getNick(),
                        controller.openEvent.targetUserInfo.getAvatar(), controller.openEvent.myName, controller.imageUrls,
                        textList, null, NetworkUtils.getMac(RuntimeContext.sApplicationContext), NetworkUtils.getLocalIpAddress(), new ReportCaptureCallback(this));
        });

    }
}
