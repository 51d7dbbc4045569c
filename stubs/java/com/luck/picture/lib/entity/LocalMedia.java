// Stand-in for the PictureSelector library 2.x (com.luck.picture.lib): one picked media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final int mimeType;

    public LocalMedia(String path, int mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    /** This stand-in does not compress: the compressed path is the picked file itself. */
    public String getCompressPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public int getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return 0;
    }
}
