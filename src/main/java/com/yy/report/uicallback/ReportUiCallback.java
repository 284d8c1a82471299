package com.yy.report.uicallback;

import com.yy.framework.core.ui.UICallBacks;

import java.util.List;

/**
 * What the report dialogs ask of the controller: submit a new report, pick a photo for a slot,
 * submit a report with its images, and cancel.
 */
public interface ReportUiCallback extends UICallBacks {
    void onNewReportSubmit(int type);

    void selectPhoto(int slot);

    void onReportSubmit(int type, List<String> imgPaths);

    void onReportCancel();
}
