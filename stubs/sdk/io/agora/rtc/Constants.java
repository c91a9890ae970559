// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), served only with native libraries that cannot load
// under Robolectric: the constants the project names.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
