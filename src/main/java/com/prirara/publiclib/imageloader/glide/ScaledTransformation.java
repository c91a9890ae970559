package com.prirara.publiclib.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Scales the image by a factor (e.g. 1/3 before a blur).
 */
public class ScaledTransformation extends BitmapTransformation {

    private final float mScale;

    public ScaledTransformation(Context context, float scale) {
        super(context);
        mScale = scale;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, Math.round(toTransform.getWidth() * mScale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * mScale));
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public String getId() {
        return "ScaledTransformation(" + mScale + ")";
    }
}
