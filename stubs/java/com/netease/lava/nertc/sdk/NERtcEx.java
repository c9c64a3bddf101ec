// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine singleton. Channels live in this process: joinChannel adds the caller (the callback
 * given to the last init) to the named channel, and the other members of the channel hear of it
 * (onUserJoined, onUserAudioStart, onUserVideoStart...), as the caller hears of them. Local audio
 * and video switches and leaving are reported to the other members the same way. No media flows.
 *
 * <p>Two screens of one process can each init and join (a teacher and a student): calls act for
 * the screen whose callback was given to init last, and after it releases the engine, the other
 * screen's membership becomes the current one again. Methods answer 0 on success, a negative code
 * otherwise; all callbacks are posted to the main thread.
 */
public class NERtcEx {

    private static final int OK = 0;
    private static final int ERR_NOT_INITIALIZED = -1;
    private static final int ERR_INVALID_STATE = -2;
    private static final int ERR_NOT_FOUND = -3;

    private static final NERtcEx INSTANCE = new NERtcEx();

    /** One user in a channel. */
    private static final class Member {
        final NERtcCallback callback;
        final String channelName;
        final long uid;
        final long channelId;
        final long joinTime;
        boolean audioEnabled;
        boolean videoEnabled;
        int videoProfile;

        Member(NERtcCallback callback, String channelName, long uid, long channelId) {
            this.callback = callback;
            this.channelName = channelName;
            this.uid = uid;
            this.channelId = channelId;
            this.joinTime = SystemClock.elapsedRealtime();
        }
    }

    private final Map<String, List<Member>> channels = new HashMap<>();
    private final Map<String, Long> channelIds = new HashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final Map<Long, IVideoRender> remoteCanvases = new HashMap<>();
    private final Map<Long, NERtcRemoteVideoStreamType> subscriptions = new HashMap<>();
    private Handler handler;
    private long nextChannelId = 1;

    private NERtcCallback callback;
    private Member self;
    private NERtcParameters parameters;
    private int audioProfile;
    private int audioScenario;
    private NERtcVideoConfig videoConfig;
    private boolean localAudioEnabled = true;
    private boolean localVideoEnabled;
    private boolean previewing;
    private IVideoRender localCanvas;
    private NERtcStatsObserver statsObserver;
    private NERtcAudioFrameObserver audioFrameObserver;

    protected NERtcEx() {
    }

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the callback the one the following calls act for. A callback not in a channel starts
     * with audio on and video off; parameters and video config set before init are kept.
     */
    public synchronized int init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        if (callback == null) {
            return ERR_INVALID_STATE;
        }
        if (callback != this.callback) {
            self = memberOf(callback);
            localAudioEnabled = self == null || self.audioEnabled;
            localVideoEnabled = self != null && self.videoEnabled;
            previewing = localVideoEnabled;
        }
        this.callback = callback;
        return OK;
    }

    /**
     * Leaves the current channel without a callback of its own and forgets the callback and the
     * settings; another screen's membership, if any, becomes the current one.
     */
    public synchronized void release() {
        if (self != null) {
            removeMember(self);
        }
        callback = null;
        self = null;
        parameters = null;
        videoConfig = null;
        localAudioEnabled = true;
        localVideoEnabled = false;
        previewing = false;
        localCanvas = null;
        statsObserver = null;
        audioFrameObserver = null;
        restoreOtherMember();
    }

    public synchronized int setParameters(NERtcParameters parameters) {
        this.parameters = parameters;
        return OK;
    }

    public synchronized int setAudioProfile(int profile, int scenario) {
        this.audioProfile = profile;
        this.audioScenario = scenario;
        return OK;
    }

    /**
     * Takes the encoding settings; in a channel with video on, the others hear the new profile
     * through onUserVideoProfileUpdate.
     */
    public synchronized int setLocalVideoConfig(NERtcVideoConfig config) {
        if (config == null) {
            return ERR_INVALID_STATE;
        }
        this.videoConfig = config;
        Member me = self;
        if (me != null && me.videoEnabled && me.videoProfile != config.videoProfile) {
            me.videoProfile = config.videoProfile;
            for (final Member other : othersOf(me)) {
                final long uid = me.uid;
                final int profile = me.videoProfile;
                if (other.callback instanceof NERtcCallbackEx) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((NERtcCallbackEx) other.callback).onUserVideoProfileUpdate(uid, profile);
                        }
                    });
                }
            }
        }
        return OK;
    }

    /**
     * Joins the channel as uid: the caller hears onJoinChannel(0, ...) and of every member already
     * there; those members hear onUserJoined and the caller's audio and video state.
     */
    public synchronized int joinChannel(String token, String channelName, long uid) {
        if (callback == null) {
            return ERR_NOT_INITIALIZED;
        }
        if (self != null || channelName == null) {
            return ERR_INVALID_STATE;
        }
        Long channelId = channelIds.get(channelName);
        if (channelId == null) {
            channelId = nextChannelId++;
            channelIds.put(channelName, channelId);
        }
        final Member me = new Member(callback, channelName, uid, channelId);
        me.audioEnabled = localAudioEnabled;
        me.videoEnabled = localVideoEnabled;
        me.videoProfile = videoConfig != null ? videoConfig.videoProfile : 0;
        List<Member> others = new ArrayList<>(channel(channelName));
        channel(channelName).add(me);
        members.add(me);
        self = me;

        final long joinedChannelId = channelId;
        post(new Runnable() {
            @Override
            public void run() {
                me.callback.onJoinChannel(OK, joinedChannelId, SystemClock.elapsedRealtime() - me.joinTime);
            }
        });
        for (final Member other : others) {
            final boolean otherAudio = other.audioEnabled;
            final boolean otherVideo = other.videoEnabled;
            final int otherProfile = other.videoProfile;
            post(new Runnable() {
                @Override
                public void run() {
                    me.callback.onUserJoined(other.uid);
                    if (otherAudio) {
                        me.callback.onUserAudioStart(other.uid);
                    }
                    if (otherVideo) {
                        me.callback.onUserVideoStart(other.uid, otherProfile);
                    }
                }
            });
            final boolean myAudio = me.audioEnabled;
            final boolean myVideo = me.videoEnabled;
            final int myProfile = me.videoProfile;
            post(new Runnable() {
                @Override
                public void run() {
                    other.callback.onUserJoined(me.uid);
                    if (myAudio) {
                        other.callback.onUserAudioStart(me.uid);
                    }
                    if (myVideo) {
                        other.callback.onUserVideoStart(me.uid, myProfile);
                    }
                }
            });
        }
        return OK;
    }

    /**
     * Leaves the channel: the caller hears onLeaveChannel(0), the others onUserLeave(uid, 0).
     */
    public synchronized int leaveChannel() {
        final Member me = self;
        if (me == null) {
            return ERR_INVALID_STATE;
        }
        removeMember(me);
        self = null;
        post(new Runnable() {
            @Override
            public void run() {
                me.callback.onLeaveChannel(OK);
            }
        });
        return OK;
    }

    public synchronized int enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
        Member me = self;
        if (me != null && me.audioEnabled != enable) {
            me.audioEnabled = enable;
            final long uid = me.uid;
            for (final Member other : othersOf(me)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (enable) {
                            other.callback.onUserAudioStart(uid);
                        } else {
                            other.callback.onUserAudioStop(uid);
                        }
                    }
                });
            }
        }
        return OK;
    }

    public synchronized int enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
        if (enable) {
            previewing = true;
        }
        Member me = self;
        if (me != null && me.videoEnabled != enable) {
            me.videoEnabled = enable;
            final long uid = me.uid;
            final int profile = me.videoProfile;
            for (final Member other : othersOf(me)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (enable) {
                            other.callback.onUserVideoStart(uid, profile);
                        } else {
                            other.callback.onUserVideoStop(uid);
                        }
                    }
                });
            }
        }
        return OK;
    }

    public synchronized int stopVideoPreview() {
        previewing = false;
        return OK;
    }

    /**
     * Where the local camera would be shown; null detaches it.
     */
    public synchronized int setupLocalVideoCanvas(IVideoRender render) {
        localCanvas = render;
        return OK;
    }

    /**
     * Where a remote user's video would be shown; null detaches it.
     */
    public synchronized int setupRemoteVideoCanvas(IVideoRender render, long uid) {
        if (render == null) {
            remoteCanvases.remove(uid);
        } else {
            remoteCanvases.put(uid, render);
        }
        return OK;
    }

    /**
     * Receives (or stops receiving) a remote user's video; that user must be in the channel.
     */
    public synchronized int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        Member me = self;
        if (me == null) {
            return ERR_INVALID_STATE;
        }
        for (Member other : othersOf(me)) {
            if (other.uid == uid) {
                if (subscribe) {
                    subscriptions.put(uid, streamType);
                } else {
                    subscriptions.remove(uid);
                }
                return OK;
            }
        }
        return ERR_NOT_FOUND;
    }

    /**
     * The observer would receive media statistics; none arise without media.
     */
    public synchronized int setStatsObserver(NERtcStatsObserver observer) {
        statsObserver = observer;
        return OK;
    }

    /**
     * The observer would receive raw audio frames; none arise without media.
     */
    public synchronized int setAudioFrameObserver(NERtcAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return OK;
    }

    /**
     * Needs a running camera preview, which in-process means local video enabled.
     */
    public synchronized int setCameraFocusPosition(float x, float y) {
        return previewing ? OK : ERR_INVALID_STATE;
    }

    private Member memberOf(NERtcCallback cb) {
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).callback == cb) {
                return members.get(i);
            }
        }
        return null;
    }

    private List<Member> channel(String name) {
        List<Member> list = channels.get(name);
        if (list == null) {
            list = new ArrayList<>();
            channels.put(name, list);
        }
        return list;
    }

    private List<Member> othersOf(Member me) {
        List<Member> others = new ArrayList<>(channel(me.channelName));
        others.remove(me);
        return others;
    }

    /** Takes the member out and tells the others onUserLeave(uid, 0). */
    private void removeMember(final Member me) {
        List<Member> others = othersOf(me);
        channel(me.channelName).remove(me);
        members.remove(me);
        for (final Member other : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    other.callback.onUserLeave(me.uid, 0);
                }
            });
        }
    }

    /** After the current screen released the engine, the screen that joined last is current again. */
    private void restoreOtherMember() {
        if (self == null && !members.isEmpty()) {
            self = members.get(members.size() - 1);
            callback = self.callback;
        }
    }

    private void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
