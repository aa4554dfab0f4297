/*
 * A Glide target that, once the bitmap arrives, resizes the ImageView to fit the image within
 * bounds given in dp and then shows the bitmap. The fitting is delegated to
 * ChatImageUtil.calculateImageSize, which works on a two-element width/height array.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class BitmapCropTarget extends SimpleTarget<Bitmap> {

    private final ImageView imageView;
    private final int width;
    /**
     * Bounds in dp; they are converted to pixels only when the resource is ready.
     */
    private final int height;

    public BitmapCropTarget(ImageView imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
        int[] size = new int[]{resource.getWidth(), resource.getHeight()};
        // The array is read back afterwards as the fitted size in pixels.
        ChatImageUtil.calculateImageSize(size, UtilsKt.getDp(width), UtilsKt.getDp(height));
        // The ImageView must already have layout params, or the field writes below fail.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(resource);
    }
}
