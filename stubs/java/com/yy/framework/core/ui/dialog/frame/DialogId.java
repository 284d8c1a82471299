// Stand-in for the host app: the dialogs' ids.
package com.yy.framework.core.ui.dialog.frame;

public final class DialogId {
    public static final int ReportDialog = 101;
    public static final int ReportThanksDialog = 102;
    public static final int PunishToastDialog = 103;
}
