// Stand-in for the host app: the service manager; a service is made by its creator on first use and kept.
package com.yy.appbase.service;

import com.yy.framework.core.Environment;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    public interface ServiceCreator<T> {
        T createService(Environment environment, ServiceManager serviceManager);
    }

    private final Environment mEnvironment;
    private final Map<Class<?>, ServiceCreator<?>> mCreators = new HashMap<>();
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    public ServiceManager(Environment environment) {
        mEnvironment = environment;
    }

    public synchronized <T> void setService(Class<T> type, ServiceCreator<? extends T> creator) {
        mCreators.put(type, creator);
        mServices.remove(type);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object service = mServices.get(type);
        ServiceCreator<?> creator = mCreators.get(type);
        if (service == null && creator != null) {
            service = creator.createService(mEnvironment, this);
            mServices.put(type, service);
        }
        return (T) service;
    }
}
