/*
 * Tests the report window that OPEN_WINDOW_REPORT opens. The event carries a full target, myName
 * and an optional capture path that is marked for deletion after the report. The tests cover the
 * capture preview, reason selection, and three image slots filled through ACTION_PICK results:
 * accepted, canceled, a cursor with no row, or no cursor. They also cover image removal and the
 * submit flow: a thanks dialog, then a dialog showing the success image. Further tests check that
 * a failed upload still posts, that cancel deletes the capture, and that the thanks dialog closes
 * on OK or after about 10 seconds.
 */
package com.yy.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.report.base.ReportModuleMsgDef;
import com.yy.hiyo.report.base.ReportOpenEvent;
import com.yy.hiyo.report.base.ReportParamBean;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

public class ReportWindowTest extends ReportHostTest {
    private File capture;

    /**
     * The event carries the target's nick and avatar and myName itself, so these tests need no
     * cache seeding. The delete flag makes the cancel and submit tests expect the capture file
     * removed.
     */
    private Dialog open(String capturePath) throws Exception {
        UserInfoKS target = new UserInfoKS();
        target.uid = 2;
        target.nick = "bob";
        target.avatar = "bob.png";
        ReportOpenEvent event = new ReportOpenEvent();
        event.targetUserInfo = target;
        event.myName = "me";
        event.captureImgPath = capturePath;
        event.deleteCaptureImgAfterReport = true;
        Bundle data = new Bundle();
        data.putSerializable("data", event);
        send(ReportModuleMsgDef.OPEN_WINDOW_REPORT, data);
        return showing();
    }

    /**
     * Writes a real 4x4 PNG so that loading it gives the preview a drawable.
     */
    private File image(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picker's row for file, or no row where file is null. */
    private static BaseCursor rows(File file) {
        // A minimal cursor for the picker query. With a null file, moveToFirst is false and
        // getString throws as on an empty cursor: index -1, size 0. close is recorded so a test
        // can check that the cursor was closed.
        return new BaseCursor() {
            private boolean closed;

            @Override
            public boolean moveToFirst() {
                return file != null;
            }

            @Override
            public int getColumnIndex(String column) {
                // Only the DATA column exists, at index 0.
                return column.equals(MediaStore.Images.Media.DATA) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                if (file == null) {
                    throw new CursorIndexOutOfBoundsException(-1, 0);
                }
                return file.getPath();
            }

            @Override
            public void close() {
                closed = true;
            }

            @Override
            public boolean isClosed() {
                return closed;
            }
        };
    }

    /** Answers the picker for the slot whose view is tapped; a null cursor is a provider that gives none. */
    private void pick(Dialog dialog, int slotView, int resultCode, BaseCursor cursor) {
        // The tap must start the picker with request code 101 and ACTION_PICK before any result is
        // delivered.
        click(dialog, slotView);
        ShadowActivity host = shadowOf(activity);
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        Intent picker = started.intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri uri = Uri.parse("content://picker/" + slotView + "/" + (cursor != null));
        if (cursor != null) {
            shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        }
        // Delivers the result to the Activity as if the picker had returned the chosen URI.
        host.receiveResult(picker, resultCode, new Intent().setData(uri));
    }

    private static boolean hasImage(Dialog dialog, int previewId) {
        return ((ImageView) dialog.findViewById(previewId)).getDrawable() != null;
    }

    @Test
    public void reportWithCaptureAndPickedImageReachesTheServer() throws Exception {
        ImService im = ServiceManagerProxy.getService(ImService.class);
        im.addMessage(new ImMessageDBBean(2, ME, 1, "hello"));
        im.addMessage(new ImMessageDBBean(ME, 2, 1, "hi"));
        im.addMessage(new ImMessageDBBean(3, ME, 1, "not with bob"));
        capture = image("capture.png");
        Dialog dialog = open(capture.getPath());
        // The capture fills slot 0, and its delete button shows.
        assertTrue(hasImage(dialog, R.id.report_preview_img0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.report_del_img0).getVisibility());

        // Selecting reason2 must clear reason0, the one selected before.
        click(dialog, R.id.report_reason2);
        assertEquals(R.drawable.report_radio_pre, radio(dialog, R.id.report_reason2));
        assertEquals(R.drawable.report_radio_nor, radio(dialog, R.id.report_reason0));

        File picked = image("picked.png");
        // Slot 1 keeps the picked image. Slot 2 is filled, then emptied by its delete button, and
        // stays empty after a canceled pick, a cursor without a row (which must be closed) and a
        // provider with no cursor. Two images, capture and picked, remain for submit.
        pick(dialog, R.id.report_img_1, Activity.RESULT_OK, rows(picked));
        assertTrue(hasImage(dialog, R.id.report_preview_img1));
        pick(dialog, R.id.report_img_2, Activity.RESULT_OK, rows(picked));
        click(dialog, R.id.report_del_img2);
        assertFalse(hasImage(dialog, R.id.report_preview_img2));
        pick(dialog, R.id.report_img_2, Activity.RESULT_CANCELED, rows(picked));
        assertFalse(hasImage(dialog, R.id.report_preview_img2));
        BaseCursor noRow = rows(null);
        pick(dialog, R.id.report_img_2, Activity.RESULT_OK, noRow);
        assertTrue(noRow.isClosed());
        pick(dialog, R.id.report_img_2, Activity.RESULT_OK, null);
        assertFalse(hasImage(dialog, R.id.report_preview_img2));

        // Submit closes the window and shows a thanks dialog with an OK view.
        click(dialog, R.id.report_submit);
        assertFalse(dialog.isShowing());
        assertNotNull(showing().findViewById(R.id.report_thanks_ok));
        ReportParamBean report = report(0);
        // reason2 posts type 3.
        assertEquals(3, report.type);
        assertFromMeOnBob(report);
        // Texts include both directions between ME and 2, "hello" and "hi", but not the message
        // from uid 3.
        assertEquals(Arrays.asList("hello", "hi"), report.reportTexts);
        // Two pictures remain, and each entry must name a file that exists.
        assertEquals(2, report.reportPictures.size());
        for (String url : report.reportPictures) {
            assertTrue(url, new File(url).exists());
        }
        // Waits until the capture is deleted and the showing dialog is no longer the thanks
        // dialog.
        await(() -> !capture.exists() && showing() != null && showing().findViewById(R.id.report_thanks_ok) == null);
        // The next dialog's content starts with an ImageView showing img_im_report_success.
        ImageView submitted = (ImageView) ((ViewGroup) showing().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.img_im_report_success, shadowOf(submitted.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedUploadStillSendsTheReport() throws Exception {
        // The capture path names a file that was never written. The report is still posted with
        // the default type 1 and an empty, not null, picture list.
        Dialog dialog = open(new File(folder.getRoot(), "gone.png").getPath());
        click(dialog, R.id.report_submit);
        ReportParamBean report = report(0);
        assertEquals(1, report.type);
        assertTrue(report.reportPictures.isEmpty());
    }

    @Test
    public void cancelDeletesTheCapture() throws Exception {
        capture = image("capture.png");
        Dialog dialog = open(capture.getPath());
        // Cancel closes the window and, with the delete flag set, removes the capture.
        click(dialog, R.id.report_cancel);
        assertFalse(dialog.isShowing());
        assertFalse(capture.exists());
    }

    @Test
    public void thanksDialogClosesOnOkAndByItself() throws Exception {
        // The thanks dialog shows even though the post fails with the server stopped.
        server.stop();
        click(open(null), R.id.report_submit);
        Dialog thanks = showing();
        click(thanks, R.id.report_thanks_ok);
        assertFalse(thanks.isShowing());

        click(open(null), R.id.report_submit);
        thanks = showing();
        // Still showing after 9 seconds and gone after 10, so the dialog closes on its own between
        // those times.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(thanks.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(showing());
    }
}
