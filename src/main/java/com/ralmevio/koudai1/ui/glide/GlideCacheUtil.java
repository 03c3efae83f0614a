/*
 * Holds one lazily created instance whose only job is to clear Glide's in-memory image cache for a
 * context.
 */
package com.ralmevio.koudai1.ui.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 图片缓存工具
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除图片内存缓存 (on the main thread)
     */
    public void clearImageMemoryCache(Context context) {
        // Only the memory caches are emptied; images already saved in Glide's disk cache stay
        // there.
        Glide.get(context).clearMemory();
    }
}
