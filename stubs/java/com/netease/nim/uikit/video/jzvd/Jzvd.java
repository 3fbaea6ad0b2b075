// Plain stand-in of the NIM UIKit copy of the JiaoZi player, handing on to the real cn.jzvd.Jzvd.
package com.netease.nim.uikit.video.jzvd;

public class Jzvd {

    public static void resetAllVideos() {
        cn.jzvd.Jzvd.releaseAllVideos();
    }

    public static boolean backPress() {
        return cn.jzvd.Jzvd.backPress();
    }
}
