// Stand-in for the zlw audio recorder's RecordManager (com.zlw.main.recorderlib), in the modified form
// the app calls, whose start() returns the path of the file being written. There is no microphone: the
// file is a 16 kHz mono 16-bit WAV of silence as long as the time between start() and stop().
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    private static RecordManager instance;

    private Application application;
    private boolean showLog;
    private File recordFile;
    private long startTime;

    private RecordManager() {
    }

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
    }

    public String start() {
        File dir = application.getExternalFilesDir("Record");
        if (dir == null) {
            dir = new File(application.getFilesDir(), "Record");
        }
        dir.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date()) + ".wav";
        recordFile = new File(dir, name);
        startTime = SystemClock.elapsedRealtime();
        write(recordFile, 0);
        if (showLog) {
            Log.d(TAG, "start " + recordFile);
        }
        return recordFile.getAbsolutePath();
    }

    public void stop() {
        if (recordFile == null) {
            return;
        }
        long millis = SystemClock.elapsedRealtime() - startTime;
        write(recordFile, millis);
        if (showLog) {
            Log.d(TAG, "stop " + recordFile + " " + millis + " ms");
        }
        recordFile = null;
    }

    private void write(File file, long millis) {
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        int dataSize = (int) (SAMPLE_RATE * millis / 1000) * blockAlign;
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, 36 + dataSize);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, CHANNELS);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, SAMPLE_RATE * blockAlign);
            writeShort(out, blockAlign);
            writeShort(out, BITS_PER_SAMPLE);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, dataSize);
            byte[] silence = new byte[8192];
            for (int left = dataSize; left > 0; left -= silence.length) {
                out.write(silence, 0, Math.min(left, silence.length));
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
        }
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 24) & 0xff);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
