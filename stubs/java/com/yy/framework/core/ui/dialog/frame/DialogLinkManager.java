// Stand-in for the host app: shows one dialog at a time on the host Activity: a new one dismisses, not
// cancels, the one showing.
package com.yy.framework.core.ui.dialog.frame;

import android.app.Activity;
import android.app.Dialog;

public class DialogLinkManager {
    private final Activity mActivity;
    private Dialog mShowing;

    public DialogLinkManager(Activity activity) {
        mActivity = activity;
    }

    public void showDialog(BaseDialog baseDialog) {
        show(baseDialog, new Dialog(mActivity));
    }

    public void showFullscreenDialog(BaseDialog baseDialog) {
        show(baseDialog, new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen));
    }

    private void show(BaseDialog baseDialog, Dialog dialog) {
        if (mShowing != null && mShowing.isShowing()) {
            mShowing.dismiss();
        }
        mShowing = dialog;
        dialog.show();
        baseDialog.init(dialog);
    }
}
