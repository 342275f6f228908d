/*
 * Keeps a properties table in memory, filled from disk once on construction and written back whole
 * after every save. A new instance with the same name therefore sees earlier saves.
 */
package com.taldalia.corelib.impl;

import com.taldalia.corelib.api.storage.MCStorage;
import java.io.*;
import java.util.Properties;

/** Storage N is the file N.properties in the working folder. */
public class MCStorageImpl implements MCStorage {
    private final Properties values = new Properties();
    private final File file;

    public MCStorageImpl(String name) {
        file = new File(name + ".properties");
        // A missing file leaves the table empty; the first save creates it.
        if (!file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String loadString(String key) { return values.getProperty(key); }

    @Override
    public void saveString(String key, String value) {
        // A null value deletes the key, because Properties cannot hold nulls.
        if (value == null) values.remove(key);
        else values.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
