package com.tj.jinzao.model;

/** Occupation verification data; imgurls holds comma-separated image names. */
public class Job {
    private String imgurls;

    public String getImgurls() {
        return imgurls;
    }
}
