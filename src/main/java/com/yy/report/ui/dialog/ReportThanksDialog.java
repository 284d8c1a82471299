/*
 * Shows a thank-you dialog after a report. The dialog closes on the OK button, on back or an
 * outside touch, or by itself after ten seconds. init posts autoCancelTask to the main thread, and
 * the cancel listener removes that pending task so it does not fire after the user has already
 * closed the dialog.
 */
package com.yy.report.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.report.R;

/**
 * 投诉成功对话框
 */
public class ReportThanksDialog implements BaseDialog {

    private View okButton;
    private Runnable autoCancelTask = null;

    @Override
    public void init(final Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (window == null) return;

        window.setContentView(R.layout.report_thanks_dialog);
        okButton = window.findViewById(R.id.report_thanks_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the listener below also clears the pending
                // auto-cancel.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (autoCancelTask !=null ) {
                    YYTaskExecutor.removeRunnableFromMainThread(autoCancelTask);
                    autoCancelTask = null;
                }
            }
        });

        // An existing task is reused, so the runnable posted below is the same one the cancel
        // listener removes.
        if (autoCancelTask == null) {
            autoCancelTask = new Runnable() {
                @Override
                public void run() {
                    if (MLog.isLogLevelBlowInfo()) {
                        MLog.info("ReportThanksDialog", "autoCancelRunnable runnable");
                    }
                    // The isShowing check skips cancel when the dialog was already closed without
                    // going through cancel, for example by dismiss.
                    if (dialog.isShowing()) {
                        if (MLog.isLogLevelBlowInfo()) {
                            MLog.info("ReportThanksDialog", "dialog isShowing cancel");
                        }
                        dialog.cancel();
                        autoCancelTask = null;
                    }
                }
            };
        }

        // 1000 * 10 milliseconds gives the ten-second delay.
        YYTaskExecutor.postToMainThread(autoCancelTask, 1000 * 10);
    }

    @Override
    public int getId() {
        return DialogId.ReportThanksDialog;
    }
}
