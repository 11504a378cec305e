/*
 * Stands in for the phone's media decoder (MediaMetadataRetriever, and MediaPlayer through Player) under the start
 * driver: it reads an MP4 file's length from its movie header and its size and rotation from its video track
 * header, and gives a frame of that size in one solid colour (no frame is decoded); it reads a WAV's (RIFF, PCM)
 * length from its header, from a file or from a URL on this machine's loopback (the phone reaches no other network).
 * Player plays a WAV for its length, as Robolectric's MediaPlayer plays what it is told of; other media it can't open.
 */
package com.dd373.game.phone;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class PhoneMediaDecoder {
    private final Map<Integer, String> metadata = new HashMap<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void setDataSource(String path) {
        metadata.clear();
        long length = wavLength(path);
        if (length >= 0) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            metadata.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            return;
        }
        try {
            ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
            read(file, 0, file.limit());
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("not a readable MP4 file: " + path, e);
        }
    }

    @Implementation
    protected void setDataSource(String uri, Map<String, String> headers) {
        setDataSource(uri);
    }

    /** A WAV's length in ms from its header (the fmt chunk's byte rate, the data chunk's size); -1 when it isn't one. */
    static long wavLength(String source) {
        byte[] head = new byte[4096];
        int n;
        try (InputStream in = open(source)) {
            n = in.readNBytes(head, 0, head.length);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        ByteBuffer wav = ByteBuffer.wrap(head, 0, n).order(ByteOrder.LITTLE_ENDIAN);
        if (n < 12 || !tag(wav, 0).equals("RIFF") || !tag(wav, 8).equals("WAVE")) {
            return -1;
        }
        long byteRate = 0;
        for (int at = 12; at + 8 <= n; at += 8 + ((wav.getInt(at + 4) + 1) & ~1)) {
            if (tag(wav, at).equals("fmt ") && wav.getShort(at + 8) == 1) {
                byteRate = wav.getInt(at + 16) & 0xffffffffL;
            } else if (tag(wav, at).equals("data") && byteRate > 0) {
                return (wav.getInt(at + 4) & 0xffffffffL) * 1000 / byteRate;
            }
        }
        return -1;
    }

    private static String tag(ByteBuffer buffer, int at) {
        return new String(new byte[]{buffer.get(at), buffer.get(at + 1), buffer.get(at + 2), buffer.get(at + 3)}, StandardCharsets.US_ASCII);
    }

    /** A file (a path or file: URI) or a URL on this machine's loopback. */
    private static InputStream open(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            URL url = new URL(source);
            if (!InetAddress.getByName(url.getHost()).isLoopbackAddress()) {
                throw new IOException("the phone reaches no network but this machine's: " + source);
            }
            return url.openStream();
        }
        return new FileInputStream(source.startsWith("file:") ? Uri.parse(source).getPath() : source);
    }

    /** MediaPlayer: a WAV plays for its length; a source it can't read fails as a real player's does, with IOException. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Override
        public void setDataSource(DataSource source) throws IOException {
            String path = ReflectionHelpers.getField(source, "dataSource");
            long length = wavLength(path);
            if (length < 0) {
                throw new IOException("no audio the phone can play: " + path);
            }
            addMediaInfo(source, new MediaInfo((int) length, 0));
            super.setDataSource(source);
        }

        /** The phone's speaker: what plays is printed. */
        @Implementation
        @Override
        protected void start() {
            super.start();
            System.out.println("phone: playing " + ReflectionHelpers.getField(getDataSource(), "dataSource") + " (" + getDuration() / 1000 + " s)");
        }
    }

    /** Walks the boxes in [start, end): moov and trak hold the headers read here. */
    private void read(ByteBuffer file, int start, int end) {
        for (int at = start; at + 8 <= end; ) {
            int size = file.getInt(at);
            String type = new String(new byte[]{file.get(at + 4), file.get(at + 5), file.get(at + 6), file.get(at + 7)});
            if (size < 8) {
                return;
            }
            if (type.equals("moov") || type.equals("trak")) {
                read(file, at + 8, at + size);
            } else if (type.equals("mvhd")) {
                boolean wide = file.get(at + 8) == 1;
                long scale = file.getInt(at + (wide ? 28 : 20)) & 0xffffffffL;
                long length = wide ? file.getLong(at + 32) : file.getInt(at + 24) & 0xffffffffL;
                metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length * 1000 / scale));
            } else if (type.equals("tkhd")) {
                int matrix = at + (file.get(at + 8) == 1 ? 60 : 48);
                int width = file.getInt(matrix + 36) >>> 16;
                int height = file.getInt(matrix + 40) >>> 16;
                if (width > 0 && height > 0) {
                    // the matrix's first two entries (a, b) give the turn: b > 0 is 90, a < 0 is 180, b < 0 is 270
                    int a = file.getInt(matrix), b = file.getInt(matrix + 4);
                    int rotation = b > 0 ? 90 : a < 0 ? 180 : b < 0 ? 270 : 0;
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(rotation));
                }
            }
            at += size;
        }
    }

    @Implementation
    protected String extractMetadata(int key) {
        return metadata.get(key);
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (!metadata.containsKey(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(Integer.parseInt(metadata.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                Integer.parseInt(metadata.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        return frame;
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs) {
        return getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Implementation
    protected void release() {
    }
}
