// Plain stand-in of the app's modified NIM UIKit implementation class.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

public final class NimUIKitImpl {

    public static SessionCustomization commonP2PSessionCustomization = new SessionCustomization();

    private NimUIKitImpl() {
    }
}
