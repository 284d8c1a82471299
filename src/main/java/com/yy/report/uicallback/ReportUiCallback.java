package com.yy.report.uicallback;

import com.yy.framework.core.ui.UICallBacks;

import java.util.List;

/**
 * Report events for the UI: progress, status changes, received items, and completion.
 */
public interface ReportUiCallback extends UICallBacks {
    void onProgress(int progress);

    void onStatusChanged(int status);

    void onItemsReceived(int type, List<String> items);

    void onFinished();
}
