package com.prirara.publiclib.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Lays a colour (usually translucent) over the image.
 */
public class BackgroudColorTransformation extends BitmapTransformation {

    private final int mColor;

    public BackgroudColorTransformation(Context context, int color) {
        super(context);
        mColor = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(mColor);
        return result;
    }

    @Override
    public String getId() {
        return "BackgroudColorTransformation(" + mColor + ")";
    }
}
