// Stand-in for the PhotoView library (not served here), written from this app's calls; see README.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A tap on the photo; x and y run from 0 to 1 across the shown image.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
