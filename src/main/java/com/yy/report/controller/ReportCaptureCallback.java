/*
 * Callback for the report sent by ReportSubmitTask. On either outcome it deletes the captured
 * screenshot when the open event asks for that, and on success it also shows the submitted dialog.
 * It reads the controller's current openEvent through its owning task, so a null event skips all
 * work, the dialog included.
 */
package com.yy.report.controller;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYFileUtils;
import com.yy.report.request.ReportRequest;

import java.io.File;

class ReportCaptureCallback implements ReportRequest.ReportCallback{
    final ReportSubmitTask owner;
    ReportCaptureCallback(ReportSubmitTask owner){
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, Exception e) {
        if(owner.controller.openEvent == null) {
            return;
        }
        if(owner.controller.openEvent.deleteCaptureImgAfterReport && StringUtils.isNotEmpty(owner.controller.openEvent.captureImgPath)) {
            YYFileUtils.deleteFile(new File(owner.controller.openEvent.captureImgPath));
        }
    }

    @Override
    public void onSuccess() {
        if(owner.controller.openEvent == null) {
            return;
        }
        if(owner.controller.openEvent.deleteCaptureImgAfterReport && StringUtils.isNotEmpty(owner.controller.openEvent.captureImgPath)) {
            YYFileUtils.deleteFile(new File(owner.controller.openEvent.captureImgPath));
        }
        // showSubmittedDialog is marked @UiThread, so it is posted to the main thread instead of
        // running on the callback's thread.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                owner.controller.showSubmittedDialog();
            }
        });
    }
}
