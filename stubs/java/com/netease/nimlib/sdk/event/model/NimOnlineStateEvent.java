// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.event.model;

/**
 * The built-in online-state event: type 1, value 1 after login and 2 after logout.
 */
public class NimOnlineStateEvent {
    public static final int EVENT_TYPE = 1;
    public static final int VALUE_LOGIN = 1;
    public static final int VALUE_LOGOUT = 2;

    public static boolean isOnlineStateEvent(Event event) {
        return event != null && event.getEventType() == EVENT_TYPE;
    }
}
