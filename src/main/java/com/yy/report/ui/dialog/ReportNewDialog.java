/*
 * Shows a four-option report dialog and, on submit, hands the chosen option to
 * ReportUiCallback.onNewReportSubmit as a numeric report type. init loads the radio drawables and
 * the layout, wires the four reason rows to selectReason, and preselects the row at selectedIndex
 * so one option is marked from the start. getReportType then maps the row index stored in
 * selectedType to the type code that is sent.
 */
package com.yy.report.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.report.R;
import com.yy.report.uicallback.ReportUiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉对话框的实现
 */
public class ReportNewDialog implements BaseDialog {

    private ReportUiCallback uiCallback;
    private Drawable radioNormal;
    private Drawable radioPressed;

    /**
     * selectedIndex only sets the row marked when init runs; later taps change selectedType and
     * leave this field as it is.
     */
    private int selectedIndex = 0;
    private List<YYTextView> reasonViews = new ArrayList<>(3);

    private int selectedType = 0;

    private YYTextView chatMessagesView;
    private YYTextView avatarAndAlbumView;
    private YYTextView nicknameAndSignView;
    private YYTextView gamesView;

    private YYTextView submitView;
    private YYTextView cancelView;

    public ReportNewDialog(ReportUiCallback callback) {
        this.uiCallback = callback;
    }

    @Override
    public void init(final Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (window == null) return;
        radioNormal = ResourceUtils.getDrawable(R.drawable.report_radio_nor);
        radioNormal.setBounds(0, 0, radioNormal.getMinimumWidth(), radioNormal.getMinimumHeight());
        radioPressed = ResourceUtils.getDrawable(R.drawable.report_radio_pre);
        radioPressed.setBounds(0, 0, radioPressed.getMinimumWidth(), radioPressed.getMinimumHeight());

        window.setContentView(R.layout.window_new_report_dialog);

        chatMessagesView = window.findViewById(R.id.report_chat_messages);
        avatarAndAlbumView = window.findViewById(R.id.report_avatar_and_album);
        nicknameAndSignView = window.findViewById(R.id.report_nickname_and_sign);
        gamesView = window.findViewById(R.id.report_games);
        cancelView = window.findViewById(R.id.report_new_cancel);
        submitView = window.findViewById(R.id.report_new_submit);

        // Submit and cancel both close with dismiss and no cancel listener is set, so only submit
        // reaches the callback; back or an outside touch closes the dialog silently.
        submitView.setOnClickListener((v) -> {
            uiCallback.onNewReportSubmit(getReportType());
            dialog.dismiss();
            if (MLog.isLogLevelBlowInfo()) MLog.info("ReportNewDialog", "mSubmit clicked");
        });
        cancelView.setOnClickListener((v) -> dialog.dismiss());

        chatMessagesView.setOnClickListener((v) -> selectReason(0));
        avatarAndAlbumView.setOnClickListener((v) -> selectReason(1));
        nicknameAndSignView.setOnClickListener((v) -> selectReason(2));
        gamesView.setOnClickListener((v) -> selectReason(3));

        // Rows are added in the same order as the indexes passed to selectReason, so
        // reasonViews.get(index) is the row that was tapped.
        reasonViews.add(chatMessagesView);
        reasonViews.add(avatarAndAlbumView);
        reasonViews.add(nicknameAndSignView);
        reasonViews.add(gamesView);

        selectReason(selectedIndex);
    }

    private void selectReason(int index) {
        if (index < 0 || index > 3) return;
        for (YYTextView reason : reasonViews) {
            reason.setCompoundDrawables(radioNormal, null, null, null);
            // setRadioIcon then reloads the same drawable by resource id with intrinsic bounds; on
            // API 17 and above it uses the relative variant, so the icon follows the layout
            // direction.
            setRadioIcon(reason, R.drawable.report_radio_nor);
        }
        reasonViews.get(index).setCompoundDrawables(radioPressed, null, null, null);
        // This repeats the two-step update for the chosen row, so it ends up with the pressed icon
        // while every other row keeps the normal one.
        setRadioIcon(reasonViews.get(index), R.drawable.report_radio_pre);
        selectedType = index;
        if (MLog.isLogLevelBlowInfo()) MLog.info("ReportNewDialog", "select report type Index =%d", index);
    }

    private void setRadioIcon(YYTextView v, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            v.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        } else {
            v.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /**
     * Row 0 maps to 5, row 1 to 60001, row 2 to 60002 and row 3 to 3.
     */
    private int getReportType() {
        if (selectedType == 0)
            return 5;
        else if (selectedType == 1)
            return 60001;
        else if (selectedType == 2)
            return 60002;
        else if (selectedType == 3)
            return 3;
        else
            return selectedType;
    }

    @Override
    public int getId() {
        return 0;
    }
}
