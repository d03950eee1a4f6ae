// Stand-in for the MMKV key-value store (its library holds only Android native code): a map kept
// in memory and written to one file per store id in the app's files dir on every change.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    private static File rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final HashMap<String, Object> values;

    /**
     * Sets the folder; the open stores are kept while it stays the same, so every caller shares
     * one instance per id.
     */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.equals(rootDir)) {
            stores.clear();
        }
        rootDir = dir;
        rootDir.mkdirs();
        return rootDir.getPath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (rootDir == null) {
            // Before initialize this stub returns null, whereas MMKV throws an
            // IllegalStateException that asks for initialize first.
            return null;
        }
        MMKV kv = stores.get(id);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, id));
            stores.put(id, kv);
        }
        return kv;
    }

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        HashMap<String, Object> loaded = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                loaded = (HashMap<String, Object>) in.readObject();
            } catch (Exception ignored) {
            }
        }
        values = loaded;
    }

    private synchronized MMKV put(String key, Object value) {
        values.put(key, value);
        save();
        return this;
    }

    private synchronized void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(String key, T defValue) {
        Object v = values.get(key);
        return v == null ? defValue : (T) v;
    }

    public synchronized boolean containsKey(String key) { return values.containsKey(key); }

    /**
     * Returns a copy of every entry in this stub, whereas MMKV's getAll throws
     * UnsupportedOperationException and points callers to allKeys.
     */
    @Override public synchronized Map<String, ?> getAll() { return new HashMap<>(values); }
    @Override public String getString(String key, String defValue) { return get(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return get(key, defValues); }
    @Override public int getInt(String key, int defValue) { return get(key, defValue); }
    @Override public long getLong(String key, long defValue) { return get(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return get(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return get(key, defValue); }
    @Override public boolean contains(String key) { return containsKey(key); }
    @Override public Editor edit() { return this; }
    /**
     * Ignored in this stub, so no listener is ever called; MMKV throws
     * UnsupportedOperationException here.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }
    @Override public Editor putString(String key, String value) { return put(key, value); }
    @Override public Editor putStringSet(String key, Set<String> values) { return put(key, new HashSet<>(values)); }
    @Override public Editor putInt(String key, int value) { return put(key, value); }
    @Override public Editor putLong(String key, long value) { return put(key, value); }
    @Override public Editor putFloat(String key, float value) { return put(key, value); }
    @Override public Editor putBoolean(String key, boolean value) { return put(key, value); }
    @Override public synchronized Editor remove(String key) { values.remove(key); save(); return this; }
    @Override public synchronized Editor clear() { values.clear(); save(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
