// Plain stand-in of the NetEase NIM SDK auth service.
package com.netease.nimlib.sdk.auth;

public interface AuthService {

    void logout();
}
