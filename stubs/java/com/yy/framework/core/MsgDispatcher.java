// Stand-in for the host app: delivers each message, by its what, to the controller registered for it, on the
// main thread. A controller registered through registerController is made on its first message.
package com.yy.framework.core;

import android.os.Message;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class MsgDispatcher implements IControllerRegistryService {
    private static MsgDispatcher sInstance;

    private final Environment mEnvironment;
    private final Map<Integer, DefaultWindowController> mControllers = new HashMap<>();
    private final Map<Integer, int[]> mLazyIds = new HashMap<>();
    private final Map<Integer, ControllerCreator> mCreators = new HashMap<>();

    private MsgDispatcher(Environment environment) {
        mEnvironment = environment;
    }

    /** The host makes a new dispatcher for each start. */
    public static void init(Environment environment) {
        sInstance = new MsgDispatcher(environment);
    }

    public static MsgDispatcher getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void registerController(int[] ids, int[] notifications, Class<?> controllerClass,
            ControllerCreator creator) {
        for (int id : ids) {
            mLazyIds.put(id, ids);
            mCreators.put(id, creator);
        }
    }

    public synchronized void registerMessage(int what, DefaultWindowController controller) {
        mControllers.put(what, controller);
    }

    public void sendMessage(final Message msg) {
        YYTaskExecutor.postToMainThread(() -> {
            DefaultWindowController controller = controllerFor(msg.what);
            if (controller != null) {
                controller.handleMessage(msg);
            }
        });
    }

    public Object sendMessageSync(Message msg) {
        DefaultWindowController controller = controllerFor(msg.what);
        return controller == null ? null : controller.handleMessageSync(msg);
    }

    private synchronized DefaultWindowController controllerFor(int what) {
        if (!mControllers.containsKey(what) && mCreators.containsKey(what)) {
            DefaultWindowController controller = mCreators.get(what).createController(mEnvironment);
            for (int id : mLazyIds.get(what)) {
                mCreators.remove(id);
                mControllers.put(id, controller);
            }
        }
        return mControllers.get(what);
    }
}
