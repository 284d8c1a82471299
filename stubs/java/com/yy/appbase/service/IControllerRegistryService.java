// Stand-in for the host app: registers controllers for message ids; MsgDispatcher is the one the host sets.
package com.yy.appbase.service;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.framework.core.Environment;

public interface IControllerRegistryService {
    interface ControllerCreator {
        DefaultWindowController createController(Environment environment);
    }

    /** The creator makes the controller on the first message of any of ids; notifications are not used here. */
    void registerController(int[] ids, int[] notifications, Class<?> controllerClass, ControllerCreator creator);
}
