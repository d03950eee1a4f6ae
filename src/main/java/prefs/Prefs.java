/*
 * Process-wide static settings store over MMKV's default instance. Writes go to an in-memory map
 * and, once init has run, to MMKV as well. All typed getters go through one generic lookup that
 * tries the map first. Before init, mmkv is null, so writes stay in memory only and reads of
 * unwritten keys return the caller's default.
 */
package prefs;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's key-value settings, on MMKV. Values written here are also kept in cache, which is
 * read first. Every access to cache holds the lock on Prefs.class.
 */
public final class Prefs {

    public static Context appContext;
    public static MMKV mmkv;
    public static final Map<String, Object> cache = new HashMap<>();

    public static synchronized void init(Context context) {
        // Prefers the application context when one exists; emptying the map afterwards makes later
        // reads come from the newly opened store.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MMKV.initialize(appContext);
        mmkv = MMKV.defaultMMKV();
        cache.clear();
    }

    /**
     * The cast is unchecked, so a key stored under another type fails with ClassCastException in
     * the typed getter, for example getInt on a key written by putString.
     */
    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(String key, T defValue) {
        if (cache.containsKey(key)) {
            return (T) cache.get(key);
        }
        if (mmkv == null || !mmkv.containsKey(key)) {
            return defValue;
        }
        return (T) mmkv.getAll().get(key);
    }

    public static synchronized boolean contains(String key) {
        return cache.containsKey(key) || (mmkv != null && mmkv.containsKey(key));
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return get(key, defValue);
    }

    public static int getConnectionConfigVersion() {
        // 0 when the key was never written.
        return getInt("connectionConfigVersion", 0);
    }

    public static synchronized void putBoolean(String key, boolean value) {
        cache.put(key, value);
        if (mmkv != null) mmkv.putBoolean(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static synchronized void putInt(String key, int value) {
        cache.put(key, value);
        if (mmkv != null) mmkv.putInt(key, value);
    }

    public static synchronized void putLong(String key, long value) {
        cache.put(key, value);
        if (mmkv != null) mmkv.putLong(key, value);
    }

    public static synchronized void putString(String key, String value) {
        cache.put(key, value);
        if (mmkv != null) mmkv.putString(key, value);
    }

    public static synchronized void putStringSet(String key, Set<String> value) {
        // The map keeps a copy, so later changes to the caller's set do not reach reads;
        // getStringSet then hands out that cached copy itself.
        cache.put(key, new HashSet<>(value));
        if (mmkv != null) mmkv.putStringSet(key, value);
    }

    public static synchronized void remove(String key) {
        cache.remove(key);
        if (mmkv != null) mmkv.remove(key);
    }

    public static void removeKey(String key) {
        remove(key);
    }
}
