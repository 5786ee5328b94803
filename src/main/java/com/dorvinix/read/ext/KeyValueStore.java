/*
 * A static map shared by the whole process; ConcurrentHashMap lets threads put and get without
 * extra locking, but it throws NullPointerException on a null key or value.
 */
package com.dorvinix.read.ext;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process; the latest put under a key wins.
 */
public class KeyValueStore {
    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        values.put(key, value);
    }

    public static String get(String key) {
        return values.get(key);
    }
}
