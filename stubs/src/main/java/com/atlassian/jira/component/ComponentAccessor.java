/*
 * Stand-in for Jira's API: where code finds the host's services and the services that plugins
 * export, by type. The host registers them.
 */
package com.atlassian.jira.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentAccessor {
    private static final Map<Class<?>, Object> COMPONENTS = new ConcurrentHashMap<>();

    private ComponentAccessor() {
    }

    /**
     * Registers a component under a type, in place of any registered before under that type.
     */
    public static void register(Class<?> type, Object component) {
        COMPONENTS.put(type, component);
    }

    public static <T> T getComponent(Class<T> type) {
        for (Map.Entry<Class<?>, Object> entry : COMPONENTS.entrySet()) {
            if (type.isAssignableFrom(entry.getKey())) {
                return type.cast(entry.getValue());
            }
        }
        return null;
    }

    public static <T> T getOSGiComponentInstanceOfType(Class<T> type) {
        return getComponent(type);
    }
}
