// Stand-in for the Aliyun SLS Android producer's LogProducerClient (com.aliyun.sls.android.producer):
// addLog stamps each log with the config's topic and tags and keeps it, in memory or, when the config
// sets persistence on, appended as one JSON line to the config's persistent file. Nothing is sent to
// Aliyun, so the send callback is never called.
package com.aliyun.sls.android.producer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogProducerClient {

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<String> logs = new ArrayList<>();
    private final File file;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
        if (config.persistent == 1 && config.persistentFilePath != null) {
            file = new File(config.persistentFilePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new LogProducerException("cannot create " + dir);
            }
        } else {
            file = null;
        }
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        String line;
        try {
            JSONObject json = new JSONObject();
            json.put("__time__", log.getLogTime());
            if (config.topic != null) {
                json.put("__topic__", config.topic);
            }
            for (Map.Entry<String, String> tag : config.tags.entrySet()) {
                json.put("__tag__:" + tag.getKey(), tag.getValue());
            }
            for (Map.Entry<String, String> content : log.getContent().entrySet()) {
                json.put(content.getKey(), content.getValue());
            }
            line = json.toString();
        } catch (JSONException e) {
            return LogProducerResult.LogProducerInvalid;
        }
        if (file == null) {
            logs.add(line);
            return LogProducerResult.LogProducerOK;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(line);
            writer.write('\n');
            return LogProducerResult.LogProducerOK;
        } catch (IOException e) {
            return LogProducerResult.LogProducerWriteError;
        }
    }
}
