/*
 * Holds decoded chat pictures in one process-wide LRU cache keyed by file path, so loaders can
 * share them and skip decoding again.
 */
package com.dorrodor.chudian.module.message.libs;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded chat pictures by file path, up to an eighth of the heap.
 */
public class ImageCache {
    private static final ImageCache instance = new ImageCache();
    /**
     * The limit is in bytes, an eighth of the max heap (a 256 MB heap allows 32 MB); sizeOf counts
     * each bitmap's bytes against it, and the least recently used are dropped first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String path) {
        return cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }
}
