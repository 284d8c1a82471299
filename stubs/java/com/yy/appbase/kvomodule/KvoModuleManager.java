// Stand-in for the host app: hands out the host's data modules, each made on first use.
package com.yy.appbase.kvomodule;

import java.util.HashMap;
import java.util.Map;

public final class KvoModuleManager {
    private static final Map<Class<?>, Object> sModules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getModule(Class<T> type) {
        Object module = sModules.get(type);
        if (module == null) {
            try {
                module = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            sModules.put(type, module);
        }
        return (T) module;
    }
}
