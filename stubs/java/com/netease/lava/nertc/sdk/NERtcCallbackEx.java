// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

/**
 * The further engine events.
 */
public interface NERtcCallbackEx extends NERtcCallback {
    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserSubStreamVideoStop(long uid);

    void onUserAudioMute(long uid, boolean muted);

    void onUserVideoMute(long uid, boolean muted);

    void onFirstAudioDataReceived(long uid);

    void onFirstVideoDataReceived(long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onAudioDeviceChanged(int selected);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    void onVideoDeviceStageChange(int deviceState);

    void onConnectionTypeChanged(int newConnectionType);

    void onReconnectingStart();

    void onReJoinChannel(int result, long channelId);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onAudioEffectFinished(int effectId);

    void onLocalAudioVolumeIndication(int volume);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onConnectionStateChanged(int state, int reason);

    void onCameraFocusChanged(Rect rect);

    void onCameraExposureChanged(Rect rect);

    void onRecvSEIMsg(long uid, String seiMsg);

    void onError(int code);

    void onWarning(int code);
}
