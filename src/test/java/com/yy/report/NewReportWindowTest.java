/*
 * Tests the report dialog that OPEN_NEW_WINDOW_REPORT opens for target uid 2. Each test may seed
 * IM messages, opens the dialog through the dispatcher, clicks reason views and submit, and then
 * decodes the JSON that the loopback server received. The tests expect four things: one reason
 * selected at a time, the report type for each reason, chat history limited to what the target
 * sent (text in reportTexts, content type 2 in reportPictures), and a network-error toast when the
 * server is down.
 */
package com.yy.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.report.base.ReportModuleMsgDef;
import com.yy.hiyo.report.base.ReportOpenEvent;
import com.yy.hiyo.report.base.ReportParamBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class NewReportWindowTest extends ReportHostTest {
    /**
     * The event carries only uid 2, so the names that assertFromMeOnBob checks must come from the
     * user cache that knowUsers fills. Returns null if no dialog is showing after the message.
     */
    private Dialog open() {
        knowUsers();
        ReportOpenEvent event = new ReportOpenEvent();
        event.targetUserInfo = new UserInfoKS();
        event.targetUserInfo.uid = 2;
        Bundle data = new Bundle();
        data.putSerializable("data", event);
        send(ReportModuleMsgDef.OPEN_NEW_WINDOW_REPORT, data);
        return showing();
    }

    @Test
    public void chatReportSendsTheTargetsMessages() throws Exception {
        ImService im = ServiceManagerProxy.getService(ImService.class);
        // Seeds five messages. Of them, "hey" and "bye" are text from 2 and "pic.png" is an image
        // from 2; "mine" and "my.png" go the other way and must not appear in the report.
        im.addMessage(new ImMessageDBBean(2, ME, 1, "hey"));
        im.addMessage(new ImMessageDBBean(ME, 2, 1, "mine"));
        im.addMessage(new ImMessageDBBean(2, ME, 2, "pic.png"));
        im.addMessage(new ImMessageDBBean(ME, 2, 2, "my.png"));
        im.addMessage(new ImMessageDBBean(2, ME, 1, "bye"));
        Dialog dialog = open();
        // Chat messages is the reason selected on open.
        assertEquals(R.drawable.report_radio_pre, radio(dialog, R.id.report_chat_messages));
        // Selecting another reason must clear the previous one, so only one radio shows
        // report_radio_pre.
        click(dialog, R.id.report_games);
        assertEquals(R.drawable.report_radio_pre, radio(dialog, R.id.report_games));
        assertEquals(R.drawable.report_radio_nor, radio(dialog, R.id.report_chat_messages));
        click(dialog, R.id.report_chat_messages);
        click(dialog, R.id.report_new_submit);
        assertFalse(dialog.isShowing());

        ReportParamBean report = report(0);
        // The chat reason posts type 5.
        assertEquals(5, report.type);
        assertEquals(Arrays.asList("hey", "bye"), report.reportTexts);
        assertEquals(Collections.singletonList("pic.png"), report.reportPictures);
        assertFromMeOnBob(report);
        // Reads the first line logged under HiidoStatis; act_uid must be the target and report
        // must be "chatting".
        String event = ShadowLog.getLogsForTag("HiidoStatis").get(0).msg;
        assertTrue(event, event.contains("20028009 {function_id=report, act_uid=2, report=chatting}"));
        // After the dialog closes, the test waits for another dialog to appear.
        await(() -> showing() != null);
    }

    @Test
    public void otherReasonPostsItsTypeWithoutHistory() throws Exception {
        ServiceManagerProxy.getService(ImService.class).addMessage(new ImMessageDBBean(2, ME, 1, "hey"));
        Dialog dialog = open();
        click(dialog, R.id.report_nickname_and_sign);
        click(dialog, R.id.report_new_submit);
        ReportParamBean report = report(0);
        // The nickname-and-sign reason posts type 60002 and no texts, even though a message from 2
        // exists.
        assertEquals(60002, report.type);
        assertNull(report.reportTexts);
    }

    @Test
    public void failedPostShowsTheNetworkError() throws Exception {
        // With the server stopped before the dialog opens, the submit with the default reason
        // fails on the HTTP thread, so the toast is awaited rather than read at once.
        server.stop();
        click(open(), R.id.report_new_submit);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
