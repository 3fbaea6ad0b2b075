// Plain stand-in for the Agora RTC SDK constants (the SDK cannot be had here).
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
}
