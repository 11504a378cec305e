// Stand-in for the Aliyun SLS Android producer's Log (com.aliyun.sls.android.producer): one log entry,
// its time (seconds) and its key/value contents.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    private final long logTime = System.currentTimeMillis() / 1000;
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    long getLogTime() {
        return logTime;
    }

    Map<String, String> getContent() {
        return content;
    }
}
