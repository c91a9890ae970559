// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), served only with a native
// library that cannot load under Robolectric: the map view is a plain FrameLayout (no map is drawn).
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
