// Plain stand-in for the Aliyun player SDK UrlSource (the SDK cannot be had here).
package com.aliyun.player.source;

public class UrlSource {
    private String mUri;

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }
}
