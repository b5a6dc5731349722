// Stand-in for PictureSelector 2.x (com.luck.picture.lib.engine.ImageEngine): the image loader a
// picker uses to show thumbnails and previews.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Loads pictures (file paths, content Uris or URLs as text) into ImageViews for the picker. */
public interface ImageEngine {

    /** Loads a picture (e.g. a thumbnail or a preview) into the view. */
    void loadImage(Context context, String url, ImageView imageView);
}
