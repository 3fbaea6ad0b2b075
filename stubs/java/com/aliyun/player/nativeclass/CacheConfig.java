// Plain stand-in for the Aliyun player SDK CacheConfig (the SDK cannot be had here): settings only.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable = false;
    public long mMaxDurationS = 0;
    public String mDir = null;
    public int mMaxSizeMB = 0;
}
