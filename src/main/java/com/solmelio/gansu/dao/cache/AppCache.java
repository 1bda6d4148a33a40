/*
 * Static key-value store shared by the whole program; its current entries are copied into every
 * CommonParams when one is constructed.
 */
package com.solmelio.gansu.dao.cache;

import java.util.HashMap;
import java.util.Map;

public class AppCache {

    public static final Map<String, String> VALUES = new HashMap<>();

    public static void put(String key, String value) {
        VALUES.put(key, value);
    }

    public static void clear() {
        VALUES.clear();
    }
}
