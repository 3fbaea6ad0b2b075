// Plain stand-in for the Agora RTM SDK ResultCallback (the SDK cannot be had here).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
