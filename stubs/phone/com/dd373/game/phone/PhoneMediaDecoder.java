/*
 * Stands in for the phone's media decoder (MediaMetadataRetriever) under the start driver: it reads an MP4
 * file's length from its movie header and its size and rotation from its video track header, and gives a
 * frame of that size in one solid colour (no frame is decoded).
 */
package com.dd373.game.phone;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;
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
        try {
            ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
            read(file, 0, file.limit());
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("not a readable MP4 file: " + path, e);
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
