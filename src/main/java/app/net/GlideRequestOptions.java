/*
 * Narrows Glide's RequestOptions so that each option setter returns GlideRequestOptions. Unlike
 * the builder class, every override here declares the subclass as its return type, so whole chains
 * stay typed. Each method only delegates to the superclass and casts the result. The cast holds
 * because Glide returns this object or a clone of it, and a clone keeps the runtime class.
 */
package app.net;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final GlideRequestOptions clone() {
        // Returns a separate copy; changes to the copy do not affect this instance, even if this
        // one is locked.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public final GlideRequestOptions fallback(Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public final GlideRequestOptions optionalTransform(Transformation bitmapTransformation) {
        return (GlideRequestOptions) super.optionalTransform(bitmapTransformation);
    }

    @Override
    public final GlideRequestOptions override(int i, int i2) {
        // Decode target of width i by height i2 pixels.
        return (GlideRequestOptions) super.override(i, i2);
    }

    @Override
    public final GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestOptions transform(Transformation bitmapTransformation) {
        return (GlideRequestOptions) super.transform(bitmapTransformation);
    }

    @Override
    public final GlideRequestOptions error(int i) {
        return (GlideRequestOptions) super.error(i);
    }

    @Override
    public final GlideRequestOptions fallback(int i) {
        return (GlideRequestOptions) super.fallback(i);
    }

    @Override
    public final GlideRequestOptions optionalTransform(Class cls, Transformation transformation) {
        return (GlideRequestOptions) super.optionalTransform(cls, transformation);
    }

    @Override
    public final GlideRequestOptions override(int i) {
        // One size for both sides; for example, override(64) means 64x64.
        return (GlideRequestOptions) super.override(i);
    }

    @Override
    public final GlideRequestOptions placeholder(int i) {
        return (GlideRequestOptions) super.placeholder(i);
    }

    @Override
    public final GlideRequestOptions transform(Transformation[] transformationArr) {
        return (GlideRequestOptions) super.transform(transformationArr);
    }

    @Override
    public final GlideRequestOptions transform(Class cls, Transformation transformation) {
        return (GlideRequestOptions) super.transform(cls, transformation);
    }

    public final GlideRequestOptions applyOptions(BaseRequestOptions downloadOnlyOptions) {
        // Behaves exactly like apply below; both delegate to super.apply and return this instance.
        return  (GlideRequestOptions)super.apply(downloadOnlyOptions);
    }


    @Override
    public final GlideRequestOptions apply(BaseRequestOptions baseRequestOptions) {
        // Copies every option set on the argument over the values held here; options the argument
        // never set are kept.
        return (GlideRequestOptions) super.apply(baseRequestOptions);
    }


    @Override
    public final GlideRequestOptions autoClone() {
        // Later option changes clone this instance first, which allows an instance to be shared
        // and then customised per request.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final GlideRequestOptions decode(Class cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final GlideRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        // Format used when a decoded bitmap is written back to the disk cache.
        return (GlideRequestOptions) super.encodeFormat(compressFormat);
    }

    @Override
    public final GlideRequestOptions encodeQuality(int i) {
        return (GlideRequestOptions) super.encodeQuality(i);
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    @Override
    public final GlideRequestOptions frame(long j) {
        return (GlideRequestOptions) super.frame(j);
    }

    @Override
    public final GlideRequestOptions lock() {
        // Freezes this instance for sharing. Further changes are refused unless autoClone is on,
        // in which case they go to a copy.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean z) {
        // With true, requests using these options fail instead of loading from the source when
        // nothing is cached.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(z);
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final GlideRequestOptions set(Option option, Object obj) {
        return (GlideRequestOptions) super.set(option, obj);
    }

    @Override
    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final GlideRequestOptions sizeMultiplier(float f) {
        // Scales the target size; for example, 0.5f on a 200x200 target decodes 100x100.
        return (GlideRequestOptions) super.sizeMultiplier(f);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean z) {
        return (GlideRequestOptions) super.skipMemoryCache(z);
    }

    @Override
    public final GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final GlideRequestOptions timeout(int i) {
        // Network fetch timeout in milliseconds.
        return (GlideRequestOptions) super.timeout(i);
    }

    @Override
    public final GlideRequestOptions transforms(Transformation[] transformationArr) {
        // The transformations are applied one after another in array order.
        return (GlideRequestOptions) super.transforms(transformationArr);
    }

    @Override
    public final GlideRequestOptions useAnimationPool(boolean z) {
        return (GlideRequestOptions) super.useAnimationPool(z);
    }

    @Override
    public final GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(z);
    }
}
