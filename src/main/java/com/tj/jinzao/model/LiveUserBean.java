/*
 * Read-only viewer entry: uid kept as a String, plus nickname and avatar image.
 */
package com.tj.jinzao.model;

/** A viewer of a live room. */
public class LiveUserBean {
    private String uid;
    private String nickname;
    private String imgurl;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgurl() {
        return imgurl;
    }
}
