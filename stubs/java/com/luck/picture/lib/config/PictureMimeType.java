// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): only the member
// the app calls.
package com.luck.picture.lib.config;

/** Media kinds the picker can open. */
public final class PictureMimeType {

    /** Images. */
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
