/*
 * Rounds bitmap corners for Glide using a radius fixed in pixels when the object is built.
 * transform hands the work to TransformationUtils.roundedCorners and ignores the requested output
 * size. The class name and pixel radius make up the disk cache key, equals and hashCode, so
 * instances with the same pixel radius share cached results and different radii are cached apart.
 */
package com.garronex.home;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 4 transformation that rounds the corners of a bitmap by the given radius in dp.
 */
public class RoundTransform extends BitmapTransformation {

    private static final String ID = "com.garronex.home.RoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Corner radius in pixels, converted once from dp with the context's display density.
     */
    private final int radius;

    public RoundTransform(Context context, int radiusDp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 6 dp at density 2.75
        // gives 16.5 + 0.5 = 17 px.
        radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four big-endian bytes, so each radius gives a distinct key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform && ((RoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
