package com.netease.nimlib.sdk.auth;

// Plain stand-in of the NetEase NIM SDK auth service.
public interface AuthService {

    void logout();
}
