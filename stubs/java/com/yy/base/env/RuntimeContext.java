// Stand-in for the host app: the app's context and build flags, set by the host Activity.
package com.yy.base.env;

import android.content.Context;

public final class RuntimeContext {
    public static Context sApplicationContext;
    public static boolean sIsDebuggable = true;
}
