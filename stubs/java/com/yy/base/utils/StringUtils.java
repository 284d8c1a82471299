// Stand-in for the host app: string helpers.
package com.yy.base.utils;

import java.util.Locale;

public final class StringUtils {
    public static boolean isNotEmpty(String s) {
        return !FP.empty(s);
    }

    public static String formatWitUSLocal(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
