// Stand-in for playerbase's AspectRatio (com.kk.taurus.playerbase.render): how the video fills its view.
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    AspectRatio_FILL_WIDTH,
    AspectRatio_FILL_HEIGHT
}
