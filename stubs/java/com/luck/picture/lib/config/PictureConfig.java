// Stand-in for the PictureSelector library 2.x (com.luck.picture.lib): its constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int LUBAN_COMPRESS_MODE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
