// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig): only the constant
// the app uses.
package com.luck.picture.lib.config;

/** Picker settings. */
public final class PictureConfig {

    /** Selection mode: one item. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
