// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry:
// the key/value settings handed to NERtcEx.setParameters.
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

public class NERtcParameters {

    public static final String KEY_AUTO_SUBSCRIBE_AUDIO = "key_auto_subscribe_audio";
    public static final String KEY_PUBLISH_SELF_STREAM = "key_publish_self_stream";
    public static final String KEY_AUDIO_AI_NS_ENABLE = "key_audio_ai_ns_enable";

    private final Map<String, Object> values = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    Map<String, Object> values() {
        return values;
    }
}
