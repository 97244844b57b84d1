// Stand-in for Agora RTC 2.x (not served): video profile constants.
package io.agora.rtc;

public class Constants {
    public static final int VIDEO_PROFILE_360P = 30;
}
