// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry:
// the video stream type named by the fallback callbacks. The stand-in engine carries audio only,
// so it never reports a video stream and names no type.
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
}
