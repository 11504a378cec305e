// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): a parsed animation, here the
// source it was read from and its bytes.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String source;
    private final byte[] data;

    SVGAVideoEntity(String source, byte[] data) {
        this.source = source;
        this.data = data;
    }
}
