// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), served only with native libraries that cannot load
// under Robolectric: sound effects (the stand-in plays none; 0 is success).
package io.agora.rtc;

public interface IAudioEffectManager {
    int preloadEffect(int soundId, String filePath);

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                   boolean publish, int startPos);
}
