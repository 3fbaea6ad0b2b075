package com.tj.jinzao.model;

/** Reply of starting a live: the room (liveId) and the session id. */
public class LiveStartBean {
    private String liveId;
    private int id;

    public String getLiveId() {
        return liveId;
    }

    public int getId() {
        return id;
    }
}
