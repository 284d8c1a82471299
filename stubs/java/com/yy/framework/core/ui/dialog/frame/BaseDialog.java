// Stand-in for the host app: a dialog's content; DialogLinkManager shows it.
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;

public interface BaseDialog {
    /** Called once the dialog shows, to fill it. */
    void init(Dialog dialog);

    int getId();
}
