package com.tj.jinzao.model;

/** Splash content: fileType "0" none, "1" image, "2" video. */
public class StartPage {
    private String fileType;
    private String url;

    public String getFileType() {
        return fileType;
    }

    public String getUrl() {
        return url;
    }
}
