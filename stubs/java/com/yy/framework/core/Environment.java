// Stand-in for the host app: what the host hands each controller: its Activity, window, dialogs and services.
package com.yy.framework.core;

import android.app.Activity;
import android.view.View;

import com.yy.appbase.service.ServiceManager;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public class Environment {
    private final Activity mActivity;
    private final View mWindow;
    private final DialogLinkManager mDialogLinkManager;
    private final ServiceManager mServiceManager;

    public Environment(Activity activity, View window) {
        mActivity = activity;
        mWindow = window;
        mDialogLinkManager = new DialogLinkManager(activity);
        mServiceManager = new ServiceManager(this);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public View getWindow() {
        return mWindow;
    }

    public DialogLinkManager getDialogLinkManager() {
        return mDialogLinkManager;
    }

    public ServiceManager getServiceManager() {
        return mServiceManager;
    }
}
