package com.prirara.publiclib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads network images into views with Glide.
 */
public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    private ImageUtils() {
    }

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Shows placeholderRes while loading and errorRes when the image cannot be had. */
    public void display(ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /** Centre-cropped, with corners rounded by radius pixels. */
    public void displayWithRadius(ImageView imageView, String url, int radius) {
        Context context = imageView.getContext();
        Glide.with(context).load(url)
                .bitmapTransform(new CenterCrop(context), new RoundedCorners(context, radius))
                .into(imageView);
    }

    /** Hands the loaded bitmap to the target. */
    public void displayAsBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().into(target);
    }

    private static class RoundedCorners extends BitmapTransformation {
        private final int mRadius;

        RoundedCorners(Context context, int radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "RoundedCorners(" + mRadius + ")";
        }
    }
}
