// Stand-in for Tencent's MMKV key-value store, whose native library cannot load on a JVM.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Tencent's MMKV, whose native library cannot load on a JVM: each store is a
 * properties file under the app's files dir, written through on every change.
 */
public final class MMKV {
    private static File root;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        stores.clear();
        return root.getPath();
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (root == null) throw new IllegalStateException("MMKV.initialize has not run");
        MMKV store = stores.get(id);
        if (store == null) {
            store = new MMKV(new File(root, id));
            stores.put(id, store);
        }
        return store;
    }

    /**
     * A null value throws NullPointerException here, since Properties rejects null, whereas MMKV
     * removes the key.
     */
    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    public boolean encode(String key, boolean value) {
        return encode(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return encode(key, String.valueOf(value));
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = decodeString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int decodeInt(String key, int defaultValue) {
        String value = decodeString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private boolean save() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
