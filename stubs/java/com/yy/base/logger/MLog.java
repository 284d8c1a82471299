// Stand-in for the host app: the host's logger, writing to android.util.Log.
package com.yy.base.logger;

import android.util.Log;

public final class MLog {
    public static boolean isLogLevelBlowInfo() {
        return true;
    }

    public static void debug(Object tag, String format, Object... args) {
        Log.d(tag(tag), format(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), format(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), format(format, args));
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), "", t);
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
