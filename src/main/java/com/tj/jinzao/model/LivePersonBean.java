/*
 * Read-only past live: start date as text, title and cover image.
 */
package com.tj.jinzao.model;

/** A past live of a user. */
public class LivePersonBean {
    private String beginDate;
    private String title;
    private String imgurl;

    public String getBeginDate() {
        return beginDate;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }
}
