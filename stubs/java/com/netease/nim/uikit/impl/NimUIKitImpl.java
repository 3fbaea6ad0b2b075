package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

// Plain stand-in of the app's modified NIM UIKit implementation class.
public final class NimUIKitImpl {

    public static SessionCustomization commonP2PSessionCustomization = new SessionCustomization();

    private NimUIKitImpl() {
    }
}
