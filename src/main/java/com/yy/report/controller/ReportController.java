/*
 * Handles report messages for the report module: it opens the old and new report dialogs, runs
 * their submit and cancel callbacks, and sends direct reports built from message bundles. The old
 * dialog path uploads each picked image to object storage, counts finished uploads in
 * uploadedCount against imageTotal, and once all are done posts a ReportSubmitTask that reads
 * openEvent, reportType and imageUrls from this controller. The other paths go through
 * sendReportRequest, which looks up user info and answers either through a Messenger or by showing
 * the submitted dialog. Photo picking starts an activity for result whose path comes back as
 * REQ_IMG_PATH_RESULT.
 */
package com.yy.report.controller;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;

import androidx.annotation.UiThread;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.IOOSService;
import com.yy.appbase.service.oos.IUploadObjectCallBack;
import com.yy.appbase.service.oos.UploadObjectRequest;
import com.yy.appbase.ui.dialog.PunishToastDialog;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.YYFileUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ReportMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.report.base.ReportModuleMsgDef;
import com.yy.hiyo.report.base.ReportOpenEvent;
import com.yy.report.R;
import com.yy.report.msg.ReportTextImageParam;
import com.yy.report.request.ReportRequest;
import com.yy.report.ui.dialog.ReportDialog;
import com.yy.report.ui.dialog.ReportNewDialog;
import com.yy.report.ui.dialog.ReportThanksDialog;
import com.yy.report.uicallback.ReportUiCallback;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ReportController extends DefaultWindowController implements ReportUiCallback {

    private ReportDialog reportDialog;
    private ReportNewDialog newWindowDialog;
    /**
     * Number of images the current old-dialog report must upload; set in onReportSubmit and
     * compared with uploadedCount by each upload callback.
     */
    private int imageTotal = 0;
    /**
     * Counts uploads that finished, successful or not; when it reaches imageTotal the report is
     * submitted. Reset to 0 at each onReportSubmit.
     */
    private int uploadedCount = 0;
    /**
     * Shared list: filled with uploaded image URLs on the upload path and with chat image contents
     * in reportWithChatHistory, then read by ReportSubmitTask. Cleared at each submit.
     */
    List<String> imageUrls = new ArrayList<>();


    /**
     * Source-only marker for int report-type parameters; it declares no allowed values, so nothing
     * limits them.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ReportType {

    }

    /**
     * 选择图片来源
     */
    private int photoSource = -1;

    /**
     * Type of the pending dialog report; ReportSubmitTask sends this value plus one.
     */
    int reportType = -1;

    public ReportController(Environment environment) {
        super(environment);
        // 注册从系统照相机或相册获取图片path消息
        registerMessage(ReportModuleMsgDef.REQ_IMG_PATH_RESULT);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Old dialog: keeps the event for the later steps and, if a screenshot path was given,
        // shows it in slot 0.
        if (msg.what == ReportModuleMsgDef.OPEN_WINDOW_REPORT) {

            openEvent =  (ReportOpenEvent) msg.getData().getSerializable("data");
            reportDialog = new ReportDialog(this);
            mDialogLinkManager.showDialog(reportDialog);

            if(StringUtils.isNotEmpty(openEvent.captureImgPath)) {
                reportDialog.setImage(0, openEvent.captureImgPath);
            }
        } else if (msg.what == ReportMsgDef.IMG_TEXT) {
            // Image-text reports are always sent as type 5, overwriting any arg1 the sender set.
            msg.arg1 = 5;
            reportFromBundle(msg.arg1, msg.getData(), msg.replyTo);
        } else if (msg.what == ReportModuleMsgDef.OPEN_NEW_WINDOW_REPORT) {
            openEvent =  (ReportOpenEvent) msg.getData().getSerializable("data");
            newWindowDialog = new ReportNewDialog(this);
            mDialogLinkManager.showDialog(newWindowDialog);
        } else if (msg.what == ReportMsgDef.VOICE_REPORT) {
            reportFromBundle(msg.arg1, msg.getData(), msg.replyTo);
        } else if (msg.what == ReportMsgDef.PROFILE_REPORT) {
            ReportTextImageParam reportTextImageParam = new ReportTextImageParam();
            // Here msg.obj carries the target uid as a Long; no bundle is read and no Messenger
            // reply is given.
            reportTextImageParam.targetUid = (Long) msg.obj;
            // An arg1 of 0 means "not given" and falls back to type 6, the profile report type
            // used in onNewReportSubmit.
            int reportType = msg.arg1 ==0 ? 6 : msg.arg1;
            sendReportRequest(reportType,reportTextImageParam, null);
        } else if (msg.what == ReportMsgDef.IM_AUDIO) {
            // IM audio reports use the fixed type 25; the bundle supplies the target and the text,
            // image and audio lists.
            reportFromBundle(25, msg.getData(), msg.replyTo);
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        // Result of the picker started in selectPhoto: only RESULT_OK with an Intent whose Uri
        // resolves to a non-empty path reaches onPhotoPathGot, and the message goes on to super in
        // every case.
        if (msg.what == ReportModuleMsgDef.REQ_IMG_PATH_RESULT) {
            Bundle bundle = msg.getData();
            int resultCode = bundle.getInt("resultCode");
            if (resultCode == Activity.RESULT_OK) {
                Intent data = bundle.getParcelable("data");
                if (data != null) {
                    Uri uri = data.getData();
                    String imgPath = getPathFromUri(uri);
                    if (!FP.empty(imgPath)) {
                        onPhotoPathGot(imgPath);
                    }
                }
            }
        }
        return super.handleMessageSync(msg);
    }

    private void reportFromBundle(final int type, final Bundle bundle, final Messenger replyTo) {
        // Runs off the main thread. A missing bundle, or a target uid of 0 or less (Bundle.getLong
        // gives 0 for an absent key), sends nothing, so replyTo gets no answer.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (bundle == null) {
                    return;
                }
                ReportTextImageParam reportTextImageParam = new ReportTextImageParam();
                reportTextImageParam.targetUid = bundle.getLong("targetUid");
                reportTextImageParam.textList = bundle.getStringArrayList("textList");
                reportTextImageParam.imgList = bundle.getStringArrayList("imgList");
                reportTextImageParam.audioList = bundle.getStringArrayList("audioList");
                if (reportTextImageParam.targetUid > 0) {
                    sendReportRequest(type, reportTextImageParam, replyTo);
                }
            }
        });
    }


    private void onPhotoPathGot(String photoPath) {
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("ReportController", "onGetPhotoPath %s", photoPath);
        }
        // The photo only lands while the old dialog is open; after submit or cancel reportDialog
        // is null and the path is dropped.
        if (reportDialog != null) {
            reportDialog.setImage(photoSource, photoPath);
        }
    }

    @Override
    public void onReportSubmit(@ReportType final int type, final List<String> imgPaths) {
        // 展示感谢弹窗
        ReportThanksDialog reportThankDialog = new ReportThanksDialog();
        mDialogLinkManager.showDialog(reportThankDialog);
        // Dropping the dialog, resetting the counters and clearing imageUrls must happen before
        // any upload starts, because the upload callbacks compare uploadedCount with imageTotal.
        reportDialog = null;
        uploadedCount = 0;
        imageUrls.clear();
        // Example: two paths give imageTotal 2; the report is posted when the second upload
        // callback, success or failure, raises uploadedCount to 2.
        imageTotal = FP.empty(imgPaths) ? 0 : imgPaths.size();
        reportType = type;
        // With no images the report goes out at once, since no upload callback would ever trigger
        // it.
        if (imageTotal == 0) {
            submitReportAfterUpload();
        } else {
            for (int i = 0; i < imageTotal; i++) {
                String imgPath = imgPaths.get(i);
                uploadReportImage(imgPath);
            }
        }
    }

    @Override
    public void selectPhoto(int slot) {
        // Only slots 0 to 3 are accepted; any other value leaves photoSource unchanged and opens
        // no picker.
        if (slot < 0 || slot > 3) {
            return;
        }
        photoSource = slot;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        try {
            // The window's context is cast to Activity; a failed cast or a failed start is caught
            // and only logged.
            Activity parentActivity = (Activity) (getCurrentWindow().getContext());
            parentActivity.startActivityForResult(intent, 101);
        } catch (Exception e) {
            MLog.error(this, "selectPhoto fail, %s", e);
        }
    }

    @Override
    public void onReportCancel() {
        //null to be gc.
        reportDialog = null;
        // Cancelling also removes the captured screenshot when the open event asks for that.
        deleteCaptureImage();
    }

    @Override
    public void onNewReportSubmit(@ReportType int type) {
        reportType = type;
        imageUrls.clear();
        String reportWay = "";
        // Without a target nothing is sent and no statistics event is logged, though reportType
        // and imageUrls have already been changed.
        if (openEvent == null || openEvent.targetUserInfo == null){
            return;
        }
        // Type 5 reports chat history; types 6, 3, 60001 and 60002 send only the target uid. Any
        // other type sends nothing but still logs the event with an empty report way.
        if (type == 5) {
            reportWithChatHistory(type);
            reportWay = "chatting";
        } else if (type == 6 ||
            type == 3 || type == 60001 || type == 60002) {
            ReportTextImageParam reportTextImageParam = new ReportTextImageParam();
            reportTextImageParam.targetUid = openEvent.targetUserInfo.getUid();
            sendReportRequest(type, reportTextImageParam, null);
            // Type 6 is logged as profile, the other three as cheating.
            reportWay = type == 6 ? "profile" : "cheating";
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028009").put("function_id", "report")
                .put("act_uid", String.valueOf(openEvent.targetUserInfo.uid)).put("report", reportWay));
        newWindowDialog = null;
    }

    private void reportWithChatHistory(final int type) {
        if (openEvent == null || openEvent.targetUserInfo == null) {
            return;
        }
        // The report is sent from inside the history callback rather than directly by this method.
        getServiceManager().getService(ImService.class).getIMHistory(29, openEvent.targetUserInfo.getUid(), 1, list -> {
                if (MLog.isLogLevelBlowInfo()) {
                    MLog.info("ReportController", "sendReportReq");
                }
                if (RuntimeContext.sIsDebuggable && MLog.isLogLevelBlowInfo()) {
                    MLog.info("ReportController", "sendReportReq:%s", list != null ? list.toString() : "");
                }

                List<String> textList = new ArrayList<String>();
                if (list != null && list.size() > 0) {
                    // Walks from the last entry to the first, skipping null entries and the user's
                    // own messages; content type 2 goes to imageUrls as an image, anything else to
                    // textList.
                    for (int i = list.size() - 1; i >= 0; --i) {
                        ImMessageDBBean message = list.get(i);
                        if (message == null) {
                            continue;
                        }
                        if (message.getUid() == AccountUtil.getUid()) {
                            continue;
                        }
                        if (message.getContentType() == 2) {
                            imageUrls.add(message.getContent());
                        } else {
                            textList.add(message.getContent());
                        }
                    }
                }
                ReportTextImageParam reportTextImageParam = new ReportTextImageParam();
                reportTextImageParam.targetUid = openEvent.targetUserInfo.getUid();
                // imgList is the controller's imageUrls list itself, not a copy.
                reportTextImageParam.imgList = imageUrls;
                reportTextImageParam.textList = textList;
                sendReportRequest(type, reportTextImageParam, null);
        });

    }

    /**
     * 上传举报图片，全部处理完后提交举报
     *
     * @param imgUrl 本地图片路径
     */
    private void uploadReportImage(String imgUrl) {
        // The object key combines the uploader's uid, the current time in milliseconds and the
        // file name, e.g. report_img/42/123/a.jpg for uid 42 at time 123.
        final String filename = FileUtils.getFileName(imgUrl);
        // 服务器存储的图片路径 report_img/uid/timestamp/filename
        String reportImgPath =
                StringUtils.formatWitUSLocal("report_img/%d/%d/%s", AccountUtil.getUid(), System.currentTimeMillis(), filename);

        IOOSService ossService = getServiceManager().getService(IOOSService.class);
        ossService.uploadFile(
                reportImgPath, imgUrl, new IUploadObjectCallBack() {
                    @Override
                    public void onSuccess(UploadObjectRequest uploadObjectRequest) {
                        // Both successes and failures count, so one failed upload does not hold
                        // back the report; only successes add a URL.
                        uploadedCount++;
                        String imagePath = uploadObjectRequest.mUrl;
                        if (MLog.isLogLevelBlowInfo()) {
                            MLog.info("ReportController", "uploadReportImg onSuccess %s", imagePath);
                        }
                        imageUrls.add(imagePath);
                        if (uploadedCount == imageTotal) {
                            submitReportAfterUpload();
                        }
                    }

                    @Override
                    public void onFailure(UploadObjectRequest uploadObjectRequest, int i, Exception e) {
                        MLog.error("ReportController", "uploadReportImg  onFailure %d %s", i, e.getMessage());
                        uploadedCount++;
                        if (uploadedCount == imageTotal) {
                            submitReportAfterUpload();
                        }
                    }
                });
    }

    /**
     * Event from the latest OPEN_WINDOW_REPORT or OPEN_NEW_WINDOW_REPORT, replaced on every open;
     * package-private so ReportSubmitTask and ReportCaptureCallback can read it.
     */
    ReportOpenEvent openEvent;

    private void submitReportAfterUpload() {
        // ReportSubmitTask reads this controller's fields when it runs on the main thread, not
        // when it is posted.
        YYTaskExecutor.postToMainThread(new ReportSubmitTask(this));
    }

    private void deleteCaptureImage() {
        if(openEvent == null) {
            return;
        }
        if(openEvent.deleteCaptureImgAfterReport && StringUtils.isNotEmpty(openEvent.captureImgPath)) {
            YYFileUtils.deleteFile(new File(openEvent.captureImgPath));
        }
    }

    /**
     * Resolves a picker Uri to a file path through the MediaStore DATA column. A null Uri or a
     * null cursor gives an empty string, while a cursor with no row gives null.
     */
    private String getPathFromUri(Uri contentUri) {
        if (contentUri == null) {
            return "";
        }
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver cr = getCurrentWindow().getContext().getContentResolver();
        Cursor cursor = cr.query(contentUri, proj, null, null, null);
        // No cursor or no row gives no path; a row without the DATA column still fails.
        if (cursor == null) {
            return "";
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(proj[0]);
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    /**
     * 举报接口
     *
     * @param type                 举报类型
     * @param reportTextImageParam 举报对象及图片、文字、语音内容
     * @param messenger            不为空时通过它回传举报结果
     */
    private void sendReportRequest(@ReportType final int type, ReportTextImageParam reportTextImageParam, final Messenger messenger) {
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("ReportController", "reportTextImage type %s, param %s", type, reportTextImageParam);
        }
        // The target's nick and avatar and the reporter's nick come from the user info module; the
        // device MAC and local IP are sent along with the lists.
        UserInfoKS userInfoKS = KvoModuleManager.getModule(UserInfoModule.class).getUserInfo(reportTextImageParam.targetUid, null);
        UserInfoKS selfInfo = KvoModuleManager.getModule(UserInfoModule.class).getUserInfo(AccountUtil.getUid(), null);
        ReportRequest.sendReport(type, reportTextImageParam.targetUid, userInfoKS.getNick(), userInfoKS.getAvatar(), selfInfo.nick, reportTextImageParam.imgList,
                reportTextImageParam.textList, reportTextImageParam.audioList, NetworkUtils.getMac(RuntimeContext.sApplicationContext), NetworkUtils.getLocalIpAddress(),
                new ReportRequest.ReportCallback() {
                    @Override
                    public void onSuccess() {
                        respond(true);
                    }

                    @Override
                    public void onFailure(int code, Exception e) {
                        MLog.error("ReportController", "reportTextImage onError", e);
                        respond(false);
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure this toast is shown on every path, in addition to any
                                // Messenger reply.
                                ToastUtils.showToast(mContext, R.string.network_error, 0);
                            }
                        });
                    }


                    private void respond(final boolean success) {
                        if (MLog.isLogLevelBlowInfo()) {
                            MLog.info("ReportController", "reportTextImage onResponse %b", success);
                        }
                        // The reply is posted to the main thread: with a Messenger the caller gets
                        // a Message whose obj is the Boolean result; without one only success
                        // shows the submitted dialog. A failed send is caught and logged.
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (messenger != null) {
                                        Message msg = Message.obtain();
                                        msg.obj = success;
                                        messenger.send(msg);
                                    } else if (success) {
                                        showSubmittedDialog();
                                    }
                                } catch (Exception e) {
                                    MLog.error("ReportController", e);
                                }
                            }
                        });
                    }
                });
    }

    @UiThread
    final void showSubmittedDialog() {
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("ReportController", "showSubmittedDialog");
        }
        // Shared by this controller's direct reports and by ReportCaptureCallback after a dialog
        // report.
        PunishToastDialog dialog = new PunishToastDialog(R.drawable.img_im_report_success);
        mDialogLinkManager.showFullscreenDialog(dialog);
    }

}
