// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry:
// what NERtcEx.startAudioMixing plays (a file path or URL) and how.
package com.netease.lava.nertc.sdk.audio;

public class NERtcCreateAudioMixingOption {

    public String path;
    /** How many times the track plays; 0 or less plays it until stopped. */
    public int loopCount = 1;
    public boolean sendEnabled = true;
    /** 0..100 */
    public int sendVolume = 100;
    public boolean playbackEnabled = true;
    /** 0..100 */
    public int playbackVolume = 100;
}
