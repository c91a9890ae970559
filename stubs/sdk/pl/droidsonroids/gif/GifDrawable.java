// Stand-in for android-gif-drawable (pl.droidsonroids.gif), served only with a native library that
// cannot load under Robolectric: shows the resource's first frame (Android's own decoding of the
// drawable) and does not animate.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.DrawableWrapper;

public class GifDrawable extends DrawableWrapper {

    private int loopCount;

    public GifDrawable(Resources res, int id) {
        super(res.getDrawable(id, null));
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
}
