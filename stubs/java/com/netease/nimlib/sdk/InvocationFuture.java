package com.netease.nimlib.sdk;

// Plain stand-in of the NetEase NIM SDK future returned by service calls.
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
