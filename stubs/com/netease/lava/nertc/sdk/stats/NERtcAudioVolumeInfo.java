// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry:
// one speaker's volume in a volume indication.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {

    public long uid;
    public int volume;
}
