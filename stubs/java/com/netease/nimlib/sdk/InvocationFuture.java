// Plain stand-in of the NetEase NIM SDK future returned by service calls.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
