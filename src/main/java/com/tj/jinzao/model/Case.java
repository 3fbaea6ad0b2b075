package com.tj.jinzao.model;

/** An uploaded medical case; imgurls holds comma-separated image names. */
public class Case {
    private long id;
    private String name;
    private String imgurls;
    private String reportTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getReportTime() {
        return reportTime;
    }
}
