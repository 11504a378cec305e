// Stand-in for the NetEase NELivePlayer SDK (com.netease.neliveplayer), not served by any registry:
// the SDK-wide settings handed to NELivePlayer.init; the app uses the defaults.
package com.netease.neliveplayer.sdk.model;

public class NESDKConfig {
}
