/*
 * String key-value store, read and written one key at a time.
 */
package com.taldalia.corelib.api.storage;

public interface MCStorage {
    String loadString(String key);
    void saveString(String key, String value);
}
