// Stand-in for the NetEase IM SDK's AVChat (old audio/video rooms), used by the older room code: a plain stand-in, no audio.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/** Typed settings of the audio engine. */
public class AVChatParameters {
    public static final Key<Boolean> KEY_AUDIO_CALL_PROXIMITY = new Key<>(Boolean.class, true);
    public static final Key<Boolean> KEY_AUDIO_REPORT_SPEAKER = new Key<>(Boolean.class, false);
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE = new Key<>(Integer.class, 0);

    public static final class Key<T> {
        private final Class<T> type;
        private final T defaultValue;

        Key(Class<T> type, T defaultValue) {
            this.type = type;
            this.defaultValue = defaultValue;
        }

        T getDefaultValue() {
            return defaultValue;
        }

        T cast(Object value) {
            return type.cast(value);
        }
    }

    private final Map<Key<?>, Object> values = new HashMap<>();

    public void setInteger(Key<Integer> key, int value) {
        values.put(key, value);
    }

    public <T> void set(Key<T> key, T value) {
        values.put(key, value);
    }

    public <T> T get(Key<T> key) {
        Object value = values.get(key);
        return value == null ? key.getDefaultValue() : key.cast(value);
    }

    public void putAll(AVChatParameters other) {
        values.putAll(other.values);
    }
}
