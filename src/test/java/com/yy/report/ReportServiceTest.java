/*
 * Exercises IReportService and the message entry that other modules use. The tests expect
 * sendReport to post its JSON verbatim and pass the server's body to onSuccess, or "1 true" once
 * the server is stopped. reportUserInfo with type 0 must post a type 6 profile report. Three
 * ReportMsgDef messages must each be answered true on their Messenger, with types 5, 7 and 25. A
 * failed post must be answered false and show a toast, and a Bundle without targetUid must post
 * nothing.
 */
package com.yy.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ReportMsgDef;
import com.yy.hiyo.report.base.IReportReqCallback;
import com.yy.hiyo.report.base.IReportService;
import com.yy.hiyo.report.base.ReportParamBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ReportServiceTest extends ReportHostTest {
    private final List<Object> replies = new ArrayList<>();
    /**
     * The Handler runs on the main looper, so replies arrive only while the test idles it. The
     * lambda returns add's result, true, so each message counts as handled.
     */
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(msg.obj)));

    private final List<Object> results = new ArrayList<>();
    private final IReportReqCallback callback = new IReportReqCallback() {
        @Override
        public void onSuccess(String response) {
            results.add(response);
        }

        @Override
        public void onError(int code, Exception e) {
            // Records the code and whether an exception came, for example "1 true".
            results.add(code + " " + (e != null));
        }
    };

    private static IReportService service() {
        return ServiceManagerProxy.getService(IReportService.class);
    }

    /**
     * Unlike send, this does not idle. Callers await the reply or the report instead. replyTo is
     * the Messenger the module answers on.
     */
    private void sendFromModule(int what, int arg1, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.replyTo = replyTo;
        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * The keys use the names of ReportTextImageParam's fields, with one entry in each list.
     */
    private static Bundle reportOf(long targetUid) {
        Bundle data = new Bundle();
        data.putLong("targetUid", targetUid);
        data.putStringArrayList("textList", new ArrayList<>(Arrays.asList("rude")));
        data.putStringArrayList("imgList", new ArrayList<>(Arrays.asList("a.png")));
        data.putStringArrayList("audioList", new ArrayList<>(Arrays.asList("a.aac")));
        return data;
    }

    @Test
    public void sendReportPostsTheJsonAsItIs() throws Exception {
        // The server's data field is the count of reports received so far, "1" here.
        service().sendReport("{\"type\":9}", callback);
        await(() -> results.size() == 1);
        assertEquals(Arrays.asList("{\"type\":9}"), server.reports);
        assertEquals("{\"code\":0,\"message\":\"ok\",\"data\":\"1\"}", results.get(0));

        // With the server stopped, the connection fails, and onError must get code 1 with an
        // exception.
        server.stop();
        service().sendReport("{}", callback);
        await(() -> results.size() == 2);
        assertEquals("1 true", results.get(1));
    }

    @Test
    public void profileReportSendsTheTargetsProfile() throws Exception {
        knowUsers();
        // Report type 0 must post type 6 with the cached names of both users.
        service().reportUserInfo(2, 0);
        ReportParamBean report = report(0);
        assertEquals(6, report.type);
        assertFromMeOnBob(report);
        await(() -> showing() != null);
    }

    @Test
    public void reportsFromOtherModulesAnswerTheirMessenger() throws Exception {
        sendFromModule(ReportMsgDef.IMG_TEXT, 0, reportOf(2));
        // arg1 is 7 for VOICE_REPORT and 0 for the other two messages.
        sendFromModule(ReportMsgDef.VOICE_REPORT, 7, reportOf(2));
        sendFromModule(ReportMsgDef.IM_AUDIO, 0, reportOf(2));
        await(() -> replies.size() == 3);
        assertEquals(Arrays.asList(true, true, true), replies);
        HashSet<Integer> types = new HashSet<>();
        // The three posts may reach the server in any order, so types are gathered in a set and no
        // message is matched to its type.
        for (int i = 0; i < 3; i++) {
            ReportParamBean report = report(i);
            types.add(report.type);
            assertEquals(Arrays.asList("rude"), report.reportTexts);
            assertEquals(Arrays.asList("a.png"), report.reportPictures);
            assertEquals(Arrays.asList("a.aac"), report.reportAudios);
        }
        assertEquals(new HashSet<>(Arrays.asList(5, 7, 25)), types);
    }

    @Test
    public void failedReportTellsTheMessengerFalse() throws Exception {
        server.stop();
        sendFromModule(ReportMsgDef.IMG_TEXT, 0, reportOf(2));
        await(() -> replies.size() == 1);
        assertEquals(false, replies.get(0));
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void noTargetSendsNothing() throws Exception {
        // The empty Bundle has no targetUid. With nothing to await, a fixed 300 ms sleep and an
        // idle give any post or reply time to show up.
        sendFromModule(ReportMsgDef.IMG_TEXT, 0, new Bundle());
        Thread.sleep(300);
        idle();
        assertTrue(server.reports.isEmpty());
        assertTrue(replies.isEmpty());
    }
}
