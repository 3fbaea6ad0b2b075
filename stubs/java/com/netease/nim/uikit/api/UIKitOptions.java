package com.netease.nim.uikit.api;

// Plain stand-in of the NIM UIKit options.
public class UIKitOptions {

    public String appCacheDir;
}
