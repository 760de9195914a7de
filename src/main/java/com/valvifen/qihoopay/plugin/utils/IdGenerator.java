/*
 * Hands out one Integer per distinct string, numbered from 1 in first-seen order and kept forever,
 * so callers can synchronize on it as a per-path lock.
 */
package com.valvifen.qihoopay.plugin.utils;

import java.util.HashMap;

public final class IdGenerator {

    private static int counter;

    private static final HashMap idMap = new HashMap();

    public static synchronized Object getId(String fileName) {
        Integer key = (Integer) idMap.get(fileName);

        if (null == key) {
            counter += 1;
            key = counter;
            idMap.put(fileName, key);
        }
        return key;
    }

}
