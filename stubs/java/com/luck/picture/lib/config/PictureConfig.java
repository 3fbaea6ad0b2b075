// Small working replacement for PictureSelector 2.x PictureConfig (the library is not served).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
