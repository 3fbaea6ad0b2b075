/*
 * Read-only live-room entry. Id, status, time and viewer count are all held as Strings. The host
 * comes as a nested User. The nested Record carries the current session's int id, which is
 * separate from the room's String id, just as LiveStartBean has liveId and id.
 */
package com.tj.jinzao.model;

/** A live room in the live lists; record is the current live session. */
public class LiveBean {
    private String id;
    private String liveStatus;
    private String liveTime;
    private User webUser;
    private String personCount;
    private String title;
    private String imgurl;
    /**
     * Null when the reply has no record, so getRecord().getId() then throws.
     */
    private Record record;

    public String getId() {
        return id;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public User getWebUser() {
        return webUser;
    }

    public String getPersonCount() {
        return personCount;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public Record getRecord() {
        return record;
    }

    /** The current live session. */
    public static class Record {
        /**
         * Session id, an int, which differs from the String room id of the outer bean.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
