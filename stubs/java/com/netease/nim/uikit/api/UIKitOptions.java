// Plain stand-in of the NIM UIKit options.
package com.netease.nim.uikit.api;

public class UIKitOptions {

    public String appCacheDir;
}
