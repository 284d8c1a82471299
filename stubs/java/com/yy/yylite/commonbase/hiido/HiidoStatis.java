// Stand-in for the host app: the analytics reporter, which logs each event through MLog.
package com.yy.yylite.commonbase.hiido;

import com.yy.base.logger.MLog;

public final class HiidoStatis {
    public static void reportEvent(HiidoEvent event) {
        MLog.info("HiidoStatis", "event %s", event);
    }
}
