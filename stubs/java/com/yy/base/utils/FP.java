// Stand-in for the host app: emptiness checks.
package com.yy.base.utils;

import java.util.Collection;

public final class FP {
    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
