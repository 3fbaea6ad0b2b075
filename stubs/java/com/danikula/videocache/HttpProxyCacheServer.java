// Small working replacement for danikula AndroidVideoCache's HttpProxyCacheServer (not served): no local
// proxy and no cache; the URL is handed back unchanged, so players stream from the source.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
