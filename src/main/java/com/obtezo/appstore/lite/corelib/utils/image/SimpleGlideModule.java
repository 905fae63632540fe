/*
 * Glide module that installs the disk cache from DiskCacheFactory and a fixed-size in-memory LRU
 * cache for decoded resources, and leaves component registration untouched.
 */
package com.obtezo.appstore.lite.corelib.utils.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class SimpleGlideModule implements GlideModule {

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * 100 * 1,048,576 = 104,857,600 bytes, fixed rather than scaled to device memory.
     */
    private static final int MEMORY_CACHE_SIZE = 100 * MEGABYTE;

    @Override
    public final void applyOptions(@NonNull Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskCacheFactory(context));
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_SIZE));
    }

    /**
     * Left empty, so Glide's default loaders and decoders stay registered.
     */
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
