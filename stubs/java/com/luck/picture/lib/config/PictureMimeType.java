// Stand-in for the PictureSelector library 2.x (com.luck.picture.lib): the media kinds (1 image, 2 video).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
