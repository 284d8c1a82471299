// Stand-in for the host app: the base of a controller, made by MsgDispatcher on its first message.
package com.yy.appbase.core;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.yy.appbase.service.ServiceManager;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public class DefaultWindowController {
    private final Environment mEnvironment;
    protected final Context mContext;
    protected final DialogLinkManager mDialogLinkManager;

    public DefaultWindowController(Environment environment) {
        mEnvironment = environment;
        mContext = environment.getActivity();
        mDialogLinkManager = environment.getDialogLinkManager();
    }

    public ServiceManager getServiceManager() {
        return mEnvironment.getServiceManager();
    }

    /** The host's current window: a view whose context is the host Activity. */
    public View getCurrentWindow() {
        return mEnvironment.getWindow();
    }

    protected void registerMessage(int what) {
        MsgDispatcher.getInstance().registerMessage(what, this);
    }

    public void handleMessage(Message msg) {
    }

    public Object handleMessageSync(Message msg) {
        return null;
    }
}
