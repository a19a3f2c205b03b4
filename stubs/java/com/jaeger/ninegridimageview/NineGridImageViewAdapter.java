/*
 * Stand-in for com.jaeger.ninegridimageview.NineGridImageViewAdapter (jaeger's NineGridImageView
 * library, not on Maven Central): fills each ImageView of a NineGridImageView from one item.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);
}
