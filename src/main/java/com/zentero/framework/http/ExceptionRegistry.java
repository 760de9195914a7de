package com.zentero.framework.http;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Exceptions the handlers throw on purpose. A registered class is never retried, and its code is
 * what the callback receives instead of the generic one.
 */
public final class ExceptionRegistry {
    private static final Set<Class<? extends Throwable>> knownTypes = ConcurrentHashMap.newKeySet();
    private static final Map<Class<? extends Throwable>, Integer> codes = new ConcurrentHashMap<Class<? extends Throwable>, Integer>();

    private ExceptionRegistry() {
    }

    public static void register(Class<? extends Throwable> type) {
        knownTypes.add(type);
    }

    public static void register(Class<? extends Throwable> type, int code) {
        knownTypes.add(type);
        codes.put(type, Integer.valueOf(code));
    }

    static boolean isKnown(Throwable e) {
        for (Class<?> type = e.getClass(); type != null; type = type.getSuperclass()) {
            if (knownTypes.contains(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The code of the nearest registered class in e's hierarchy, or fallback.
     */
    static int getCode(Throwable e, int fallback) {
        for (Class<?> type = e.getClass(); type != null; type = type.getSuperclass()) {
            Integer code = codes.get(type);
            if (code != null) {
                return code.intValue();
            }
        }
        return fallback;
    }
}
