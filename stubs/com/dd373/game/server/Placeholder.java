// Part of the stand-in for the app's HTTP server (see LocalServer): the placeholder art it serves for any image
// path, a small PNG (or a GIF, for a .gif path) of one solid colour taken from the path, so different pictures are
// told apart.
package com.dd373.game.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Placeholder {
    private static final int SIZE = 16;

    private Placeholder() {
    }

    static byte[] png(String path) {
        int colour = path.hashCode();
        byte r = (byte) (colour >> 16), g = (byte) (colour >> 8), b = (byte) colour;
        byte[] raw = new byte[SIZE * (1 + SIZE * 3)];
        int i = 0;
        for (int y = 0; y < SIZE; y++) {
            raw[i++] = 0;
            for (int x = 0; x < SIZE; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(SIZE);
            h.writeInt(SIZE);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-frame GIF of the same colour: two palette entries, every pixel index 0, LZW codes of 3 bits. */
    static byte[] gif(String path) {
        int colour = path.hashCode();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] signature = "GIF89a".getBytes(StandardCharsets.US_ASCII);
        out.write(signature, 0, signature.length);
        // a 16x16 screen with a global table of two colours (this one, black), then one 16x16 image at 0,0 whose
        // LZW codes start at the minimum size 2
        int[] header = {SIZE, 0, SIZE, 0, 0x80, 0, 0, colour >> 16 & 0xff, colour >> 8 & 0xff, colour & 0xff, 0, 0, 0,
                0x2c, 0, 0, 0, 0, SIZE, 0, SIZE, 0, 0, 2};
        for (int b : header) {
            out.write(b);
        }
        // clear (4) before every second pixel keeps the code table below 8 entries, so each code stays 3 bits
        int[] codes = new int[SIZE * SIZE * 3 / 2 + 1];
        int n = 0;
        for (int pixel = 0; pixel < SIZE * SIZE; pixel++) {
            if (pixel % 2 == 0) {
                codes[n++] = 4;
            }
            codes[n++] = 0;
        }
        codes[n] = 5;
        byte[] data = new byte[(codes.length * 3 + 7) / 8];
        for (int i = 0; i < codes.length; i++) {
            for (int bit = 0; bit < 3; bit++) {
                data[(i * 3 + bit) / 8] |= (byte) ((codes[i] >> bit & 1) << ((i * 3 + bit) % 8));
            }
        }
        for (int i = 0; i < data.length; i += 255) {
            out.write(Math.min(255, data.length - i));
            out.write(data, i, Math.min(255, data.length - i));
        }
        out.write(0);
        out.write(0x3b);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
