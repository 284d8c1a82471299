// Stand-in for the host app: the static door to the host's service manager.
package com.yy.appbase.service;

public final class ServiceManagerProxy {
    private static ServiceManager sServiceManager;

    public static void setServiceManager(ServiceManager serviceManager) {
        sServiceManager = serviceManager;
    }

    public static ServiceManager getServiceManager() {
        return sServiceManager;
    }

    public static <T> T getService(Class<T> type) {
        return sServiceManager.getService(type);
    }
}
