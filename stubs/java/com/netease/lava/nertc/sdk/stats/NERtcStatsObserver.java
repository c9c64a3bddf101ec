// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk.stats;

/**
 * Periodic statistics of the engine.
 */
public interface NERtcStatsObserver {
    void onRtcStats(NERtcStats stats);

    void onLocalAudioStats(NERtcAudioSendStats stats);

    void onRemoteAudioStats(NERtcAudioRecvStats[] statsArray);

    void onLocalVideoStats(NERtcVideoSendStats stats);

    void onRemoteVideoStats(NERtcVideoRecvStats[] statsArray);

    void onNetworkQuality(NERtcNetworkQualityInfo[] statsArray);
}
