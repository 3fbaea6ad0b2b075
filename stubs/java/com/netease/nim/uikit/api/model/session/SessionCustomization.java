// Plain stand-in of the NIM UIKit chat screen customization (the stand-in chat screen has no options).
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
