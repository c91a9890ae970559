// Stand-in for glide-transformations 2.x (jp.wasabeef.glide.transformations), not served at the API
// the code calls: a Glide 3 transformation that tints the bitmap with a colour (source-atop: the
// colour is laid over each pixel by its own alpha, the pixel keeps its alpha).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ColorFilterTransformation extends BitmapTransformation {

    private final int color;

    public ColorFilterTransformation(Context context, int color) {
        super(context);
        this.color = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = Color.alpha(color);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (Color.red(color) * alpha + Color.red(c) * (255 - alpha)) / 255;
            int g = (Color.green(color) * alpha + Color.green(c) * (255 - alpha)) / 255;
            int b = (Color.blue(color) * alpha + Color.blue(c) * (255 - alpha)) / 255;
            pixels[i] = Color.argb(Color.alpha(c), r, g, b);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public String getId() {
        return "ColorFilterTransformation(color=" + color + ")";
    }
}
