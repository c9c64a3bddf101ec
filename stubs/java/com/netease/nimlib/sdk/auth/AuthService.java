// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Login and logout of the IM account.
 */
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
