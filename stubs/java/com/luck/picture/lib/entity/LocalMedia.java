// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): only the members the
// app calls.
package com.luck.picture.lib.entity;

/** One picked item, as a local file path. */
public class LocalMedia {

    private String realPath;
    private String cutPath;

    public LocalMedia() {
    }

    /** The picked file's path. */
    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    /** The path of the cropped file; this stand-in does not crop, so it is the picked file's path. */
    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
