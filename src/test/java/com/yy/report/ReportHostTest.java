/*
 * Base of the Robolectric report tests. Before each test it starts a fresh ReportServer and sets
 * three system properties: the server address, the signed-in uid ME and a temporary directory for
 * report.oos.dir. It then builds HostActivity and runs the loader's three hooks. After each test
 * it stops the server. The helpers dispatch messages and drain the main looper, and await polls
 * for work done on other threads. Others find the showing dialog, decode the i-th received report,
 * seed the user cache with the target and the signed-in user, and read a reason's radio drawable.
 */
package com.yy.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.appbase.http.ReportServer;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.framework.core.HostActivity;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.report.base.ReportParamBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests: a report server, the host Activity and the loader's hooks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReportHostTest {
    /**
     * Uid of the signed-in user, written to report.uid so that the account lookup returns it.
     */
    static final long ME = 1;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ReportServer server;
    HostActivity activity;

    @Before
    public void startHost() throws Exception {
        server = new ReportServer();
        // The properties are set before the Activity and the hooks are built, so any read made
        // during setup already sees this test's values.
        System.setProperty("report.host", server.host());
        System.setProperty("report.uid", String.valueOf(ME));
        // The folder sits under the TemporaryFolder rule, which deletes it after each test.
        System.setProperty("report.oos.dir", folder.newFolder("oos").getPath());
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ReportModuleLoader loader = new ReportModuleLoader();
        loader.afterStartupThreeSecond();
        loader.afterStartupFiveSecond();
        loader.afterStartupTenSecond();
    }

    @After
    public void stopHost() {
        // Frees the port. Some tests stop the server earlier on purpose, so that their posts fail.
        server.stop();
    }

    /**
     * Idles after sending, so that work the handler posted to the main thread has run before the
     * caller looks for a dialog.
     */
    static void send(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);
        idle();
    }

    /**
     * Runs only main-looper tasks that are due now; delayed tasks need idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done holds, while the workers and the server go on. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times with 10 ms sleeps, about 10 seconds. It idles each round so
        // that callbacks posted to the main thread from HTTP or server threads can run. The last
        // check after the loop keeps a success on the final round from failing.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    static Dialog showing() {
        // Only the latest dialog is considered. If that one was dismissed, this gives null even
        // when an older dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The report that the server received i-th, once it is there. */
    ReportParamBean report(int i) throws InterruptedException {
        // Waits until more than i bodies have arrived, so report(1) needs two posts. Fields absent
        // from the JSON stay null or 0 in the bean.
        await(() -> server.reports.size() > i);
        return new Gson().fromJson(server.reports.get(i), ReportParamBean.class);
    }

    /** The user cache knows the target, 2, as bob and the signed-in user as me. */
    static void knowUsers() {
        UserInfoModule users = KvoModuleManager.getModule(UserInfoModule.class);
        // Both calls for uid 2 must return the same cached object, or the nick written first would
        // be lost.
        users.getUserInfo(2, null).nick = "bob";
        users.getUserInfo(2, null).avatar = "bob.png";
        users.getUserInfo(ME, null).nick = "me";
    }

    static void assertFromMeOnBob(ReportParamBean report) {
        assertEquals(2, report.reportedUid);
        assertEquals("bob", report.reportedUserName);
        assertEquals("bob.png", report.reportedAvatarUrl);
        assertEquals("me", report.reportUserName);
    }

    /** The drawable resource at the start of a reason's text. */
    static int radio(Dialog dialog, int id) {
        // Index 0 is the left drawable. The tests compare its resource id with report_radio_pre or
        // report_radio_nor.
        return shadowOf(((TextView) dialog.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    static void click(Dialog dialog, int id) {
        // Idles after the click so that work posted by the click handler has run before the next
        // assertion.
        dialog.findViewById(id).performClick();
        idle();
    }
}
