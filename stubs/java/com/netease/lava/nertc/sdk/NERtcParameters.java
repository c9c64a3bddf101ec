// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed engine parameters, applied with NERtcEx.setParameters.
 */
public class NERtcParameters {

    /**
     * A parameter name with the type of its value.
     */
    public static final class Key<T> {
        private final String name;

        private Key(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static final Key<Boolean> KEY_SERVER_RECORD_AUDIO = new Key<>("server_record_audio");
    public static final Key<Boolean> KEY_SERVER_RECORD_VIDEO = new Key<>("server_record_video");
    public static final Key<Boolean> KEY_SERVER_RECORD_SPEAKER = new Key<>("server_record_speaker");
    public static final Key<Integer> KEY_SERVER_RECORD_MODE = new Key<>("server_record_mode");
    public static final Key<Integer> KEY_VIDEO_SEND_MODE = new Key<>("video_send_mode");

    private final Map<String, Object> values = new HashMap<>();

    public <T> void set(Key<T> key, T value) {
        values.put(key.getName(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return (T) values.get(key.getName());
    }
}
