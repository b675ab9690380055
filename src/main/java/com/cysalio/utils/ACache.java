/*
 * Keeps each string in its own file under one ACache directory in the app cache. get hands out one
 * shared instance per directory path. put, getAsString and remove are synchronized on that
 * instance, so work on its files never overlaps. Each file holds an expiry line followed by the
 * value.
 */
package com.cysalio.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Small file cache of strings, one file a key under the cache directory. A value put with a
 * lifetime is gone once it has passed.
 */
public class ACache {

    /**
     * Instances by absolute directory path, so every get for the same cache directory returns one
     * object and one lock.
     */
    private static final Map<String, ACache> caches = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = caches.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            caches.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the decimal hashCode of key, so a key may contain any characters.
        return new File(dir, key.hashCode() + "");
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** saveTime in seconds; not positive keeps the value until removed. */
    public synchronized void put(String key, String value, int saveTime) {
        // Milliseconds since the epoch, or 0 for no expiry. A saveTime of 60 gives now plus 60000,
        // and the long factor keeps a large saveTime from overflowing int.
        long expires = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try {
            dir.mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(file(key)))) {
                sink.writeUtf8(expires + "\n" + value);
            }
        } catch (IOException e) {
            LogUtils.error("ACache put " + key + ": " + e);
        }
    }

    /** The value, or null when absent or expired (an expired one is deleted). */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        try (BufferedSource source = Okio.buffer(Okio.source(f))) {
            String s = source.readUtf8();
            int nl = s.indexOf('\n');
            // Only the first newline splits, so a value may contain newlines. A file with no
            // newline makes nl -1, the substring throws, and the catch returns null.
            long expires = Long.parseLong(s.substring(0, nl));
            if (expires > 0 && System.currentTimeMillis() > expires) {
                f.delete();
                return null;
            }
            return s.substring(nl + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
