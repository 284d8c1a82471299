// Stand-in for the host app: the signed-in account, from the setting report.uid (default 1).
package com.yy.appbase.account;

public final class AccountUtil {
    public static long getUid() {
        return Long.getLong("report.uid", 1L);
    }
}
