// Small working replacement for PictureSelector 2.x LocalMedia (the library is not served): a picked
// file. pictureType is its MIME type ("image/jpeg", "video/mp4", ...). Nothing is compressed here, so a
// compress path is never set.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getPictureType() {
        return pictureType;
    }
}
