// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk;

/**
 * Optional engine settings for NERtcEx.init; the defaults are used when null is passed.
 */
public class NERtcOption {
}
