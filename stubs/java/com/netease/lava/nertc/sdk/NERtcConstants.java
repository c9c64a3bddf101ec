// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk;

/**
 * Engine constants.
 */
public class NERtcConstants {

    /**
     * Network kinds reported by NERtcCallbackEx.onConnectionTypeChanged.
     */
    public static class ConnectionType {
        public static final int CONNECTION_UNKNOWN = 0;
        public static final int CONNECTION_ETHERNET = 1;
        public static final int CONNECTION_WIFI = 2;
    }
}
