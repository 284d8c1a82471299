// Stand-in for the host app: server addresses, from the setting report.host (default http://localhost:8080).
package com.yy.appbase.envsetting.uriprovider;

public final class UriProvider {
    public static String getIkxdSvrHost() {
        return System.getProperty("report.host", "http://localhost:8080");
    }
}
