// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk;

/**
 * Login state reported to AuthServiceObserver.observeOnlineStatus.
 */
public enum StatusCode {
    UNLOGIN(1, false, true),
    LOGINING(4, false, false),
    LOGINED(6, false, false),
    /** Logged out by the server because the account logged in on another device. */
    KICKOUT(7, true, false);

    private final int value;
    private final boolean wontAutoLogin;
    private final boolean shouldReLogin;

    StatusCode(int value, boolean wontAutoLogin, boolean shouldReLogin) {
        this.value = value;
        this.wontAutoLogin = wontAutoLogin;
        this.shouldReLogin = shouldReLogin;
    }

    public int getValue() {
        return value;
    }

    /**
     * True for states the SDK will not leave by logging in again on its own.
     */
    public boolean wontAutoLogin() {
        return wontAutoLogin;
    }

    /**
     * True when the app has to call login again itself.
     */
    public boolean shouldReLogin() {
        return shouldReLogin;
    }

    /**
     * The constant with this value; UNLOGIN for an unknown value.
     */
    public static StatusCode typeOfValue(int value) {
        for (StatusCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UNLOGIN;
    }
}
