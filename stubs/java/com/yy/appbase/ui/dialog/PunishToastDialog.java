// Stand-in for the host app: a dialog that shows one picture, such as the "submitted" one.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.widget.ImageView;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogId;

public class PunishToastDialog implements BaseDialog {
    private final int mImageRes;

    public PunishToastDialog(int imageRes) {
        mImageRes = imageRes;
    }

    @Override
    public void init(Dialog dialog) {
        ImageView image = new ImageView(dialog.getContext());
        image.setImageResource(mImageRes);
        dialog.setContentView(image);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public int getId() {
        return DialogId.PunishToastDialog;
    }
}
