// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

/**
 * Server-side recording switches of a session.
 */
public class RTSOptions implements Serializable {
    private boolean recordAudioTun;
    private boolean recordDataTun;

    public RTSOptions setRecordAudioTun(boolean recordAudioTun) {
        this.recordAudioTun = recordAudioTun;
        return this;
    }

    public RTSOptions setRecordDataTun(boolean recordDataTun) {
        this.recordDataTun = recordDataTun;
        return this;
    }
}
