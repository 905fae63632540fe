/*
 * Configures Glide's app-wide caches: an LRU memory cache and an internal-storage disk cache get
 * the same byte limit, and the bitmap pool is sized from the screen. Requests default to an encode
 * quality of 10. Glide calls applyOptions while building its singleton, so these settings cover
 * every load that does not override them.
 */
package com.obtezo.appstore.transfer.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class CommonGlideModule extends AppGlideModule {


    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    @Override
    public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 100 MB, used for both the memory cache and the disk cache
        long size = 104857600;
        // The limit 104857600 is 100 × 1024 × 1024 bytes, and the memory cache and the disk cache
        // each get their own budget of that size.
        builder.setMemoryCache(new LruResourceCache(size));

        // The pool holds about three screens of ARGB_8888 pixels before the calculator's own cap,
        // e.g. 1080 × 2400 × 4 × 3 ≈ 31 MB.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setBitmapPoolScreens(3)
                .build();

        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));

        builder.setDefaultRequestOptions(new RequestOptions().encodeQuality(10));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_cache", size));
    }
}
