// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk;

/**
 * How status-bar notifications are grouped; ALL folds every session into one.
 */
public enum NotificationFoldStyle {
    ALL
}
