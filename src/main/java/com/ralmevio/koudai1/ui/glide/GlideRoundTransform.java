/*
 * A Glide bitmap transformation that center-crops the loaded image to the target size and then
 * rounds its corners. The radius is converted from dp to pixels once, when the object is built.
 * Equality, hash code and disk cache key all derive from the fixed ID and that pixel radius, so
 * Glide reuses a cached result only for a transformation with the same radius.
 */
package com.ralmevio.koudai1.ui.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角图片: center-crops the image to the view and rounds its corners by radius dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.ralmevio.koudai1.ui.glide.GlideRoundTransform";

    private int radius;

    public GlideRoundTransform(int radius) {
        // Resources.getSystem() supplies the screen density, e.g. 10 dp at density 3.0 becomes 30
        // px; the cast drops any fraction.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius adds four big-endian bytes to the key, so images rounded with different radii
        // get separate disk cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
