/*
 * Read-only real-name record: the name, the ID card number and three images (front, back and
 * hand-held).
 */
package com.tj.jinzao.model;

/** Real-name verification data of the user. */
public class Identification {
    /**
     * A long id; no setter, so only a reply can give it a value.
     */
    private long id;
    private String realName;
    private String idCard;
    private String frontSideImgurl;
    private String backSideImgurl;
    private String handHeldImgurl;

    public long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getFrontSideImgurl() {
        return frontSideImgurl;
    }

    public String getBackSideImgurl() {
        return backSideImgurl;
    }

    public String getHandHeldImgurl() {
        return handHeldImgurl;
    }
}
