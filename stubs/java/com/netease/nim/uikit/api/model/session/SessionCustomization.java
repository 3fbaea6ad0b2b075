package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

// Plain stand-in of the NIM UIKit chat screen customization (the stand-in chat screen has no options).
public class SessionCustomization implements Serializable {
}
