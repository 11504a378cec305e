// Part of the stand-in for the app's HTTP server (see LocalServer): the audio it serves for a song of the room's
// music list or a companion's voice introduction, a WAV file (RIFF, 8-bit PCM, 8 kHz mono) of silence as long as
// the store's record says.
package com.dd373.game.server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Silence {
    private static final int RATE = 8000;

    private Silence() {
    }

    static byte[] wav(long seconds) {
        int samples = (int) (seconds * RATE);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // fmt: PCM, one channel, the rate, bytes a second, one byte a frame, 8 bits a sample
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        // 8-bit PCM is unsigned: silence is the middle value
        byte[] data = new byte[samples];
        Arrays.fill(data, (byte) 0x80);
        wav.put(data);
        return wav.array();
    }
}
