// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.api;

/**
 * A view video frames can be drawn into.
 */
public interface IVideoRender {

    enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    void setScalingType(ScalingType scalingType);

    void setMirror(boolean mirror);
}
