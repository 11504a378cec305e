// Stand-in for the NetEase NELivePlayer SDK (com.netease.neliveplayer), not served by any registry:
// how a player retries a stream it lost.
package com.netease.neliveplayer.sdk.model;

public class NEAutoRetryConfig {

    /** Number of retries; -1 retries without end. */
    public int count;
    /** Wait before a retry, in ms. */
    public long delayDefault;
}
