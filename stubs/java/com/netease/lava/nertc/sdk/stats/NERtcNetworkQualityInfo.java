// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk.stats;

/**
 * Network quality of one user (0 unknown, 1 excellent ... 6 down).
 */
public class NERtcNetworkQualityInfo {
    public long userId;
    public int upStatus;
    public int downStatus;
}
