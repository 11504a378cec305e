package com.dd373.game.home.video.videocache;

import android.content.Context;

/**
 * The video cache the application builds once (App.getProxy). No served library does the caching
 * proxy, so this one is a plain pass-through: getProxyUrl hands back the original URL and the
 * player streams it directly; the cache limits of the Builder are kept but nothing is cached.
 */
public class HttpProxyCacheServer {

    private final Context context;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        this.context = builder.context;
        this.maxCacheSize = builder.maxCacheSize;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    /** The URL the player should open for url: the same URL (nothing is cached). */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        private final Context context;
        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
