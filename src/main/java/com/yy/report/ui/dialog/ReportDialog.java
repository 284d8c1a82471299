/*
 * Shows a report form in a dialog window where the user picks one of four reasons, attaches up to
 * three images, and then submits or cancels, with each choice forwarded to a ReportUiCallback.
 * init loads the layout and wires the buttons, then bindViews caches the reason rows and, for each
 * image slot, its preview, progress and delete views in lists whose index matches the slot. Image
 * paths arrive from outside through setImage and are kept in imagePaths, collectImagePaths gathers
 * them on submit, and deleteImage empties a slot. The slot methods need init to have run with a
 * window, because the view lists stay empty until then.
 */
package com.yy.report.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.report.R;
import com.yy.report.uicallback.ReportUiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉对话框的实现
 */
public class ReportDialog implements BaseDialog {

    /**
     * Radio drawables for unselected and selected reason rows, loaded once in bindViews with their
     * bounds already set.
     */
    private ReportUiCallback uiCallback;
    private Drawable radioNormal;
    private Drawable radioPressed;

    /**
     * The list of reason view
     */
    private List<YYTextView> reasonViews = new ArrayList<>(4);

    /**
     * The selected reason index
     */
    private int selectedReason = 0;

    /**
     * The image paths
     */
    private String[] imagePaths = new String[3];
    /**
     * Indexed by image slot 0 to 2 in the same order as imagePaths, and filled only by bindViews.
     */
    private List<RecycleImageView> previewImages = new ArrayList<>(3);
    private List<RecycleImageView> previewProgressViews = new ArrayList<>(3);
    private List<RecycleImageView> deleteButtons = new ArrayList<>(3);


    public ReportDialog(ReportUiCallback callback) {
        this.uiCallback = callback;
    }

    @Override
    public void init(final Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Without a window nothing is bound, so the image methods would fail on the empty view
        // lists; the cancel settings above are applied either way.
        if (window == null) return;

        window.setContentView(R.layout.window_report_dialog);

        window.findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current reason index and only the filled image slots. This listener
                // does not close the dialog, and the index is 0 even if no reason row was tapped,
                // because init marks none of them.
                uiCallback.onReportSubmit(getSelectedReason(),collectImagePaths());
            }
        });
        window.findViewById(R.id.report_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Back, outside touch and the cancel button all go through cancel, so onReportCancel fires
        // once for each of these closes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                uiCallback.onReportCancel();
            }
        });

        bindViews(window);
    }

    private void bindViews(Window window) {
        // setCompoundDrawables draws a Drawable at its own bounds, so the bounds are set to the
        // minimum size once here and reused for every reason row.
        radioNormal = ResourceUtils.getDrawable(R.drawable.report_radio_nor);
        radioNormal.setBounds(0, 0, radioNormal.getMinimumWidth(), radioNormal.getMinimumHeight());
        radioPressed = ResourceUtils.getDrawable(R.drawable.report_radio_pre);
        radioPressed.setBounds(0, 0, radioPressed.getMinimumWidth(), radioPressed.getMinimumHeight());

        YYTextView reason = window.findViewById(R.id.report_reason0);
        reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(0);
            }
        });
        // Rows are added in the order 0 to 3, matching the index each listener passes, so
        // reasonViews.get(pos) in selectReason is the row that was tapped.
        reasonViews.add(reason);
        reason = window.findViewById(R.id.report_reason1);
        reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(1);
            }
        });
        reasonViews.add(reason);
        reason = window.findViewById(R.id.report_reason2);
        reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(2);
            }
        });
        reasonViews.add(reason);
        reason = window.findViewById(R.id.report_reason3);
        reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(3);
            }
        });
        reasonViews.add(reason);

        // Tapping an image slot only asks the callback to pick a photo for that slot; the chosen
        // path comes back later through setImage with the same index.
        window.findViewById(R.id.report_img_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiCallback.selectPhoto(0);
            }
        });


        window.findViewById(R.id.report_img_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiCallback.selectPhoto(1);
            }
        });


        window.findViewById(R.id.report_img_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiCallback.selectPhoto(2);
            }
        });

        window.findViewById(R.id.report_del_img0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage(0);
            }
        });
        window.findViewById(R.id.report_del_img1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage(1);
            }
        });
        window.findViewById(R.id.report_del_img2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage(2);
            }
        });
        previewImages.add(window.findViewById(R.id.report_preview_img0));
        previewImages.add(window.findViewById(R.id.report_preview_img1));
        previewImages.add(window.findViewById(R.id.report_preview_img2));

        previewProgressViews.add(window.findViewById(R.id.report_preview_pg0));
        previewProgressViews.add(window.findViewById(R.id.report_preview_pg1));
        previewProgressViews.add(window.findViewById(R.id.report_preview_pg2));
        // The delete views are looked up again by the same ids used for their click listeners, so
        // showImage and deleteImage can toggle their visibility by slot.
        deleteButtons.add(window.findViewById(R.id.report_del_img0));
        deleteButtons.add(window.findViewById(R.id.report_del_img1));
        deleteButtons.add(window.findViewById(R.id.report_del_img2));
    }

    private void selectReason(int pos) {
        // Limits pos to the four bound rows, so selectedReason stays within 0 to 3.
        if (pos<0 || pos>3) return;
        // Clear all icons
        for (YYTextView reason : reasonViews) {
            reason.setCompoundDrawables(radioNormal, null, null, null);
        }
        // Mark the selected one
        reasonViews.get(pos).setCompoundDrawables(radioPressed, null, null, null);
        selectedReason = pos;
    }

    private int getSelectedReason() {
        return selectedReason;
    }

    @Override
    public int getId() {
        return DialogId.ReportDialog;
    }

    /**
     * Builds a new list on each call, skipping cleared slots and keeping slot order; with only
     * slots 0 and 2 filled, it returns two paths with slot 0 first.
     */
    private List<String> collectImagePaths() {
        List<String> list = new ArrayList<>();
        for (String str : imagePaths) {
            if (!FP.empty(str))
                list.add(str);
        }
        return list;
    }

    /**
     * Only this entry point checks the index. showImage and deleteImage index the array and lists
     * directly and throw for anything outside 0 to 2.
     */
    public void setImage(int imageIndex, final String imagePath) {
        if (imageIndex<0 || imageIndex >2) return;
        showImage(imageIndex, imagePath);
    }

    public void showImage(int imageIndex, final String imagePath) {
        // An empty path leaves the slot and its views unchanged rather than clearing them; only
        // deleteImage clears a slot.
        if (FP.empty(imagePath)) return;
        imagePaths[imageIndex] = imagePath;
        // A filled slot hides its progress view and shows its delete button, and deleteImage
        // reverses both.
        previewProgressViews.get(imageIndex).setVisibility(View.GONE);
        deleteButtons.get(imageIndex).setVisibility(View.VISIBLE);
        ImageLoader.loadImage(previewImages.get(imageIndex), imagePath);
    }

    public void deleteImage(int imageIndex) {
        imagePaths[imageIndex] = "";
        // INVISIBLE rather than GONE keeps the button's space in the layout while the slot is
        // empty.
        deleteButtons.get(imageIndex).setVisibility(View.INVISIBLE);
        previewImages.get(imageIndex).setImageDrawableToNull();
        previewProgressViews.get(imageIndex).setVisibility(View.VISIBLE);
    }
}
