// Stand-in for PictureSelector 2.x fork (com.luck.picture.lib2), which no registry serves: the media kinds the
// selector opens (1 image, 2 video) and the kind of a MIME type.
package com.luck.picture.lib2.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** 2 for a video type, 3 for an audio type, otherwise 1 (an image, or unknown). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
