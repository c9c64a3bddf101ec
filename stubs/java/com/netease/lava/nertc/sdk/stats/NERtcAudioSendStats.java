// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk.stats;

/**
 * Media statistics. No media flows in-process, so none are ever reported.
 */
public class NERtcAudioSendStats {
}
