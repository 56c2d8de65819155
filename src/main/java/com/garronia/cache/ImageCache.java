/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader, and evicts the least
 * recently used entries once their total size in kilobytes passes the limit.
 */
package com.garronia.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class ImageCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {

    public ImageCache() {
        this(defaultCacheSize());
    }

    public ImageCache(int maxSize) {
        super(maxSize);
    }

    public static int defaultCacheSize() {
        // Works in kilobytes so the limit uses the same unit as sizeOf; for example, a 64 MB heap
        // gives 65536 KB and a limit of 8192 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        return cacheSize;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Multiplies row bytes by height and rounds down to whole kilobytes: a bitmap 100 pixels
        // high with 400 row bytes counts as 39, and one under 1 KB counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

}
