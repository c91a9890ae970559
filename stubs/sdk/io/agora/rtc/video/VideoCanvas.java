// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), served only with native libraries that cannot load
// under Robolectric: the view a user's video is drawn in.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
