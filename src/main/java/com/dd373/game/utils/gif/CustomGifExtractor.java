/*
 * Turns a stretch of a video into an animated GIF file. encoder first samples every frame through
 * MediaMetadataRetriever, passing each through prepare and holding all of them in memory, then
 * writes the header, one block per frame and the trailer. writeFrame maps pixels onto a fixed
 * colour cube and hands the indices to the nested LZW writer, which packs variable-width codes
 * into sub-blocks. Progress runs 0 to 50 while sampling and 50 to 100 while writing.
 */
package com.dd373.game.utils.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import com.dd373.game.weight.AndroidLoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the animated GIF preview of a video: frames between two times of the video, taken fps
 * times a second, scaled to a percentage of the video size, turned upright by the rotation the
 * video declares, and written as a looping GIF89a (fixed 252-colour palette, LZW-coded). Runs on
 * the caller's (worker) thread; the loading dialog gets the progress in percent.
 */
public class CustomGifExtractor {

    private final Context context;
    private final String videoPath;
    /**
     * Rotation in degrees declared for the video; prepare applies only 90, 180 and 270.
     */
    private final int angle;

    public CustomGifExtractor(Context context, String videoPath, int angle) {
        this.context = context;
        this.videoPath = videoPath;
        this.angle = angle;
    }

    /**
     * Writes the GIF to gifPath from startMs to endMs of the video, fps frames a second, each
     * frame scaled to scalePercent percent of the video's size. Nothing is written when no frame
     * can be read, and the file at gifPath is deleted when writing it fails.
     */
    public void encoder(String gifPath, long startMs, long endMs, int fps, int scalePercent, AndroidLoadingDialog dialog) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        List<Bitmap> frames = new ArrayList<>();
        try {
            retriever.setDataSource(videoPath);
            // fps must lie between 1 and 1000: at 0 this division fails, and above 1000 stepMs is
            // 0 and the next line divides by it. Example: fps 10 gives stepMs 100, and 0 to 3000
            // ms gives 30 frames.
            long stepMs = 1000L / fps;
            int count = (int) ((endMs - startMs) / stepMs);
            for (int i = 0; i < count; i++) {
                // The retriever takes microseconds, hence the factor 1000; OPTION_CLOSEST decodes
                // the exact frame instead of the nearest key frame.
                Bitmap frame = retriever.getFrameAtTime((startMs + i * stepMs) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                // Frames that fail to decode are skipped, so the GIF can hold fewer than count
                // frames.
                if (frame != null) {
                    frames.add(prepare(frame, scalePercent, retriever));
                }
                if (dialog != null) {
                    dialog.setProgress(i * 50f / count);
                }
            }
        } catch (RuntimeException e) {
            // A failing data source or decode ends sampling early but keeps the frames already
            // read.
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the decoder is freed on every path.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a readable frame no file is opened, so nothing is created at gifPath.
        if (frames.isEmpty()) {
            return;
        }
        OutputStream out = null;
        boolean written = false;
        try {
            out = new BufferedOutputStream(new FileOutputStream(gifPath));
            Bitmap first = frames.get(0);
            // The first frame's size sets the logical screen and the image size of every frame.
            writeHeader(out, first.getWidth(), first.getHeight());
            for (int i = 0; i < frames.size(); i++) {
                // The delay is in hundredths of a second: fps 10 gives 10 cs per frame.
                writeFrame(out, frames.get(i), first.getWidth(), first.getHeight(), 100 / fps);
                if (dialog != null) {
                    dialog.setProgress(50 + (i + 1) * 50f / frames.size());
                }
            }
            // 0x3B is the GIF trailer; written is set only once it is out.
            out.write(0x3B);
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close may have lost buffered bytes, so the file counts as not
                    // written.
                    written = false;
                }
            }
            if (!written) {
                // Deleting on any failure leaves no truncated GIF behind.
                new File(gifPath).delete();
            }
        }
    }

    /** Scales the frame and turns it upright when the retriever left it unrotated. */
    private Bitmap prepare(Bitmap frame, int scalePercent, MediaMetadataRetriever retriever) {
        Matrix matrix = new Matrix();
        matrix.postScale(scalePercent / 100f, scalePercent / 100f);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // Equal widths mean the retriever returned the frame in its stored orientation, so the
        // declared rotation still has to be applied; a missing width means no rotation.
        boolean unrotated = width != null && Integer.parseInt(width.trim()) == frame.getWidth();
        if ((angle == 90 || angle == 180 || angle == 270) && unrotated) {
            matrix.postRotate(angle);
        }
        // Scale and rotation go through one matrix; filter true smooths the scaled pixels.
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }

    private static void writeHeader(OutputStream out, int width, int height) throws IOException {
        // The logical screen descriptor follows the signature; each frame brings its own colour
        // table instead of a global one.
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        out.write(0x00); // no global colour table
        out.write(0x00); // background colour index
        out.write(0x00); // pixel aspect ratio
        // Loop forever (application extension NETSCAPE2.0, repeat count 0).
        out.write(0x21);
        out.write(0xFF);
        out.write(0x0B);
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(0x03);
        out.write(0x01);
        writeShort(out, 0);
        out.write(0x00);
    }

    private static void writeFrame(OutputStream out, Bitmap frame, int width, int height, int delayCs) throws IOException {
        // Graphic control extension: the frame's delay in 1/100 s.
        out.write(0x21);
        out.write(0xF9);
        out.write(0x04);
        // Packed byte 0: no transparency and no disposal method; the two bytes after the delay are
        // the unused transparent index and the block terminator.
        out.write(0x00);
        writeShort(out, delayCs);
        out.write(0x00);
        out.write(0x00);
        // Image descriptor with a local colour table of 256 entries.
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, width);
        writeShort(out, height);
        // 0x80 sets the local colour table flag, and 0x07 gives 2^(7+1) = 256 entries.
        out.write(0x80 | 0x07);
        for (int i = 0; i < 256; i++) {
            if (i < 252) {
                // Entry i holds red level i/42 (0 to 5), green level i/6%7 (0 to 6) and blue level
                // i%6 (0 to 5), each scaled to 0 to 255; 6 × 7 × 6 = 252 entries, and the
                // remaining 4 are black padding.
                out.write(i / 42 * 255 / 5);
                out.write(i / 6 % 7 * 255 / 6);
                out.write(i % 6 * 255 / 5);
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        byte[] indices = new byte[width * height];
        int[] pixels = new int[width * height];
        int w = Math.min(width, frame.getWidth());
        int h = Math.min(height, frame.getHeight());
        // The stride is width, so a frame smaller than width × height fills only its top-left
        // corner; the other pixels stay 0 and map to index 0, black.
        frame.getPixels(pixels, 0, width, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            // Each channel is cut to the same levels as the palette, ignoring alpha. Example:
            // white (255, 255, 255) gives 5·42 + 6·6 + 5 = 251, whose entry is white again.
            indices[i] = (byte) ((r * 6 / 256) * 42 + (g * 7 / 256) * 6 + (b * 6 / 256));
        }
        // LZW minimum code size 8, so codes start at 9 bits, with clear 256 and end 257.
        out.write(0x08);
        new LzwWriter(out).encode(indices);
        // A zero-length sub-block ends the image data.
        out.write(0x00);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        // GIF stores 16-bit values little-endian, low byte first.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** GIF's variable-width LZW over 8-bit indices, packed in sub-blocks of up to 255 bytes. */
    private static class LzwWriter {
        private static final int CLEAR = 256;
        private static final int EOI = 257;
        private static final int MAX_CODES = 4096;

        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize;
        private int bitBuffer;
        private int bitCount;
        private int codeSize = 9;
        private int nextCode = EOI + 1;
        /**
         * Maps a known string's code followed by one more index, keyed as (code << 8) | index;
         * codes stay below 4096, so the key fits in an int.
         */
        private final Map<Integer, Integer> table = new HashMap<>();

        LzwWriter(OutputStream out) {
            this.out = out;
        }

        void encode(byte[] data) throws IOException {
            // Starting with a clear code makes the decoder reset its table and code size.
            emit(CLEAR);
            int prefix = data[0] & 0xFF;
            for (int i = 1; i < data.length; i++) {
                int k = data[i] & 0xFF;
                // The current string grows while the table knows it; otherwise its longest known
                // prefix is emitted.
                Integer code = table.get((prefix << 8) | k);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                emit(prefix);
                // Once all 4096 codes are used, a clear is emitted and the table is rebuilt from
                // scratch instead of extended.
                if (nextCode < MAX_CODES) {
                    table.put((prefix << 8) | k, nextCode++);
                } else {
                    emit(CLEAR);
                    table.clear();
                    nextCode = EOI + 1;
                    codeSize = 9;
                }
                // The unmatched index starts the next string.
                prefix = k;
            }
            // The pending string and EOI close the stream; a partial last byte is padded with zero
            // bits.
            emit(prefix);
            emit(EOI);
            if (bitCount > 0) {
                writeByte(bitBuffer & 0xFF);
            }
            flushBlock();
        }

        private void emit(int code) throws IOException {
            // Codes are packed least-significant bit first; bitCount is below 8 before each call
            // and a code has at most 12 bits, so the buffer stays within 20 bits.
            bitBuffer |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
            if (code == CLEAR) {
                codeSize = 9;
            } else if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
        }

        private void writeByte(int b) throws IOException {
            block[blockSize++] = (byte) b;
            // A full 255-byte block goes out at once, preceded by its length byte.
            if (blockSize == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            // An empty buffer writes nothing, so an extra flush adds no empty sub-block.
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }
    }
}
