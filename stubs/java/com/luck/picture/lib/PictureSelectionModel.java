// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): only the builder
// methods the app calls. The picker's own screens (preview, crop, compress) are not rebuilt: the
// settings are accepted and forResult opens the system's image picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;

/** The settings of one pick; {@link #forResult(int)} starts it. */
public class PictureSelectionModel {

    private final Activity activity;
    private int selectionMode = PictureConfig.SINGLE;

    /** chooseMode is a PictureMimeType kind; only images are offered. */
    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
    }

    /** The system picker draws its own thumbnails, so the engine is not needed. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    /** One item (PictureConfig.SINGLE) or several. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * Ignored here, like the crop and frame settings below; in the library, true compresses the
     * picked images before they are returned, and enabling crop opens the picker's own crop
     * screen.
     */
    public PictureSelectionModel isCompress(boolean compress) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scale) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean drag) {
        return this;
    }

    public PictureSelectionModel isMultipleSkipCrop(boolean skip) {
        return this;
    }

    /**
     * Opens the system's image picker (ACTION_GET_CONTENT, image/*, or ACTION_PICK on the image
     * store when nothing handles that); its answer comes to the activity's onActivityResult with
     * this request code.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (selectionMode != PictureConfig.SINGLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            activity.startActivityForResult(pick, requestCode);
        }
    }
}
