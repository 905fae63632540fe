/*
 * Gives Glide a least-recently-used disk cache kept in the app's private files directory, and
 * creates that folder before the wrapper opens it.
 */
package com.obtezo.appstore.lite.corelib.utils.image;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * Builds Glide's disk cache in a subdirectory of the app's files directory, capped at 120 MB.
 */
final class DiskCacheFactory implements DiskCache.Factory {

    /**
     * 120 * 1024 * 1024 = 125,829,120 bytes, which fits in an int.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 120 * 1024 * 1024;

    final Context context;

    DiskCacheFactory(Context context) {
        this.context = context;
    }

    @Override
    public final DiskCache build() {
        File filesDir = new File(context.getFilesDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        // mkdirs() returns false without error when the folder already exists, so calling build
        // again does no harm.
        filesDir.mkdirs();
        return DiskLruCacheWrapper.get(filesDir, DEFAULT_DISK_CACHE_SIZE);
    }
}
