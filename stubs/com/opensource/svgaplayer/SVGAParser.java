// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer): parse(URL, ParseCompletion) reads
// the source off the main thread and completes on the main thread with an entity holding the bytes
// read, or calls onError when the source can't be read. It reads only sources on this machine (file:,
// or a loopback http(s) host such as the local server stand-in); any other host is reported as an
// error without connecting. It decodes no animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;

public class SVGAParser {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] data = read(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            callback.onError();
                        } else {
                            callback.onComplete(new SVGAVideoEntity(url.toString(), data));
                        }
                    }
                });
            }
        }, "SVGAParser").start();
    }

    private static byte[] read(URL url) {
        try {
            if (!"file".equals(url.getProtocol()) && !InetAddress.getByName(url.getHost()).isLoopbackAddress()) {
                return null;
            }
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
