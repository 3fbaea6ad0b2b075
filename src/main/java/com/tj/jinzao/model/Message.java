/*
 * Client-built message-centre entry with setters only. Code fills time, type, hint, image and user
 * one by one. No getter is shown.
 */
package com.tj.jinzao.model;

/** A message-centre entry built on the client. */
public class Message {
    /**
     * A long kept as given; no unit or clock is fixed here.
     */
    private long time;
    private int type;
    private String hint;
    private String imageUrl;
    private User user;

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
