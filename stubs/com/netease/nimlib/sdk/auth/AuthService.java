// Stand-in for the NetEase IM SDK's AuthService: in-process login state; no server, so a login is refused unless the account was accepted in-process.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
