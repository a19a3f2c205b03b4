/*
 * Loads images from url strings into ImageViews through Glide in three styles: plain,
 * centre-cropped with rounded corners, and centre-cropped then blurred. Each public method first
 * goes through showDefault, which, for a null or empty url, cancels any pending Glide load on the
 * view and sets the default head drawable directly. Blur is a private Glide transformation whose
 * equals, hashCode and disk-cache key all rest on one fixed ID, so Glide treats every Blur
 * instance as the same transform when caching.
 */
package com.garronex.Tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garronex.home.RoundTransform;
import com.garronex.voice.R;

import java.security.MessageDigest;

/**
 * Loads pictures from urls into ImageViews (Glide). A missing url shows the default head.
 */
public class GetURLImg {
    /** Corner radius of the rounded pictures, in dp. */
    private static final int ROUND_DP = 6;

    private static boolean showDefault(String url, ImageView imageView) {
        if (url != null && !url.isEmpty()) return false;
        // Clearing first keeps an earlier request for this view from finishing later and
        // overwriting the default picture, as can happen on a recycled list row.
        Glide.with(imageView).clear(imageView);
        imageView.setImageResource(R.drawable.ic_default_head);
        return true;
    }

    public static void setBitmap(String url, ImageView imageView) {
        if (showDefault(url, imageView)) return;
        Glide.with(imageView).load(url)
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .into(imageView);
    }

    /** Centre-cropped with rounded corners. */
    public static void setRoundImage(String url, ImageView imageView) {
        if (showDefault(url, imageView)) return;
        Glide.with(imageView).load(url)
                .transform(new CenterCrop(), new RoundTransform(imageView.getContext(), ROUND_DP))
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .into(imageView);
    }

    /** Centre-cropped and blurred, for backgrounds; skipCache keeps it out of the memory cache. */
    public static void setBlurBitmap(Context context, String url, ImageView imageView, boolean skipCache) {
        // Unlike the other two loaders, this one sets no placeholder or error drawable, and Glide
        // is tied to the given context rather than to the view.
        if (showDefault(url, imageView)) return;
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new Blur())
                .skipMemoryCache(skipCache)
                .into(imageView);
    }

    /** A cheap blur: scale down by 16, then back up with filtering. */
    private static class Blur extends BitmapTransformation {
        private static final String ID = "com.garronex.Tool.GetURLImg.Blur";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Example: a 400x300 bitmap shrinks to 25x18 and is stretched back to 400x300;
            // Math.max keeps a side under 16 px from becoming 0, which createScaledBitmap would
            // reject.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, width / 16), Math.max(1, height / 16), true);
            return Bitmap.createScaledBitmap(small, width, height, true);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(CHARSET));
        }
    }
}
