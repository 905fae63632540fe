/*
 * Glide Transformation that redraws a bitmap with curved corners of a fixed radius. It copies the
 * source into a pooled ARGB_8888 bitmap through a BitmapShader. It then paints one rounded
 * rectangle, or rounded and plain rectangles together, so that only chosen corners curve and the
 * others stay square. The corner set comes from LoadMoreStatusHelper.toIndex(1), the same value
 * mixed into hashCode, while toString and the disk key use CommonHelper with the same argument.
 * equals, hashCode and updateDiskCacheKey together form Glide's cache key for the output, so any
 * change to the drawing must be matched in them.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;
import com.obs.services.internal.CommonHelper;

import java.security.MessageDigest;

import util.LoadMoreStatusHelper;

public final class RoundedCornersTransformation implements Transformation {
    /**
     * Always twice the radius; it is the side of the square that holds one curved corner.
     */
    public final int diameter;
    /**
     * Corner radius in pixels; for example, 8 gives a diameter of 16.
     */
    public final int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
        this.diameter = radius * 2;
    }

    @Override // com.bumptech.glide.load.Key
    public final boolean equals(Object obj) {
        if (obj instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation roundedCornersTransformation = (RoundedCornersTransformation) obj;
            // The diameter is set from the radius in the constructor and both fields are final, so
            // two instances are equal exactly when their radii match.
            if (roundedCornersTransformation.radius == this.radius && roundedCornersTransformation.diameter == this.diameter) {
                return true;
            }
        }
        return false;
    }

    @Override // com.bumptech.glide.load.Key
    public final int hashCode() {
        // Only radius and diameter vary between instances, so equal instances hash alike. For
        // example, radius 8 adds 80000 + 16000 on top of the fixed terms.
        return (LoadMoreStatusHelper.toIndex(1) * 10) + (this.diameter * 1000) + 425235636 + (this.radius * 10000);
    }

    @Override // com.bumptech.glide.load.Key
    public final String toString() {
        return "RoundedTransformation(radius=" + this.radius + ", margin=0, diameter=" + this.diameter + ", cornerType=" + CommonHelper.cornerTypeName(1) + ")";
    }

    @Override // com.bumptech.glide.load.Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Glide hashes these bytes into the disk cache key. Changing the prefix, radius, diameter
        // or corner key gives a new key, and earlier cached outputs are no longer hit.
        messageDigest.update(("jp.wasabeef.glide.transformations.RoundedCornersTransformation.1" + this.radius + this.diameter + "0" + CommonHelper.cornerTypeKey(1)).getBytes(Key.CHARSET));
    }

    @Override // com.bumptech.glide.load.Transformation
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            // Glide's check accepts positive sizes and the original-size marker; any other size
            // fails here, before a bitmap is taken from the pool.
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = (Bitmap) resource.get();
        if (outWidth == Integer.MIN_VALUE) {
            bitmap.getWidth();
        }
        if (outHeight == Integer.MIN_VALUE) {
            bitmap.getHeight();
        }
        context.getApplicationContext();
        // The output keeps the source bitmap's own size; outWidth and outHeight are not used to
        // scale it.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 with alpha enabled lets the undrawn corner areas stay transparent.
        Bitmap bitmap2 = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap2.setHasAlpha(true);
        bitmap2.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The shader maps each source pixel to the same canvas coordinate, so every shape drawn
        // copies that part of the picture. The shapes stay inside the source size, so CLAMP never
        // has to extend the edges.
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        float left = 0;
        float right = width - 0;
        float bottom = height - 0;
        // Corners rounded per case: 0 and default give all four; 1 top-left, 2 top-right, 3
        // bottom-left, 4 bottom-right; 5 the top pair, 6 the bottom pair, 7 the left pair, 8 the
        // right pair; 9 to 12 give all corners but top-left, top-right, bottom-left and
        // bottom-right respectively; 13 gives top-left with bottom-right, and 14 gives top-right
        // with bottom-left.
        switch (LoadMoreStatusHelper.toIndex(1)) {
            case 0: {
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, right, bottom), radius, radius, paint);
                break;
            }
            case 1: {
                float diameter = this.diameter;
                float radius = this.radius;
                // Example with radius 8 on a 100x60 bitmap: the curve fills the 0,0–16,16 square,
                // the strip 0,8–8,60 fills below it, and 8,0–100,60 covers the rest. The result is
                // square everywhere except the top-left.
                canvas.drawRoundRect(new RectF(left, left, diameter, diameter), radius, radius, paint);
                canvas.drawRect(new RectF(left, radius, radius, bottom), paint);
                canvas.drawRect(new RectF(radius, left, right, bottom), paint);
                break;
            }
            case 2: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(right - diameter, left, right, diameter), radius, radius, paint);
                canvas.drawRect(new RectF(left, left, right - radius, bottom), paint);
                canvas.drawRect(new RectF(right - radius, radius, right, bottom), paint);
                break;
            }
            case 3: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, bottom - diameter, diameter, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, left, diameter, bottom - radius), paint);
                canvas.drawRect(new RectF(radius, left, right, bottom), paint);
                break;
            }
            case 4: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, left, right - radius, bottom), paint);
                canvas.drawRect(new RectF(right - radius, left, right, bottom - radius), paint);
                break;
            }
            case 5: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, right, diameter), radius, radius, paint);
                canvas.drawRect(new RectF(left, radius, right, bottom), paint);
                break;
            }
            case 6: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, bottom - diameter, right, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, left, right, bottom - radius), paint);
                break;
            }
            case 7: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, diameter, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(radius, left, right, bottom), paint);
                break;
            }
            case 8: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(right - diameter, left, right, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, left, right - radius, bottom), paint);
                break;
            }
            case 9: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, bottom - diameter, right, bottom), radius, radius, paint);
                canvas.drawRoundRect(new RectF(right - diameter, left, right, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, left, right - radius, bottom - radius), paint);
                break;
            }
            case 10: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, diameter, bottom), radius, radius, paint);
                canvas.drawRoundRect(new RectF(left, bottom - diameter, right, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(radius, left, right, bottom - radius), paint);
                break;
            }
            case 11: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, right, diameter), radius, radius, paint);
                canvas.drawRoundRect(new RectF(right - diameter, left, right, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, radius, right - radius, bottom), paint);
                break;
            }
            case 12: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, right, diameter), radius, radius, paint);
                canvas.drawRoundRect(new RectF(left, left, diameter, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(radius, radius, right, bottom), paint);
                break;
            }
            case 13: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, diameter, diameter), radius, radius, paint);
                canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, radius, right - diameter, bottom), paint);
                canvas.drawRect(new RectF(diameter, left, right, bottom - radius), paint);
                break;
            }
            case 14: {
                float diameter = this.diameter;
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(right - diameter, left, right, diameter), radius, radius, paint);
                canvas.drawRoundRect(new RectF(left, bottom - diameter, diameter, bottom), radius, radius, paint);
                canvas.drawRect(new RectF(left, left, right - radius, bottom - radius), paint);
                canvas.drawRect(new RectF(radius, radius, right, bottom), paint);
                break;
            }
            default: {
                float radius = this.radius;
                canvas.drawRoundRect(new RectF(left, left, right, bottom), radius, radius, paint);
                break;
            }
        }
        // The source resource is returned unchanged only when the pool handed back the same
        // object. Otherwise the new bitmap is wrapped so that Glide can later return it to the
        // pool.
        return !bitmap.equals(bitmap2) ? BitmapResource.obtain(bitmap2, bitmapPool) : resource;
    }
}
