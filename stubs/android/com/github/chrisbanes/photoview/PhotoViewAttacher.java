// Stand-in for the PhotoView library (not served here), written from this app's calls; see README.
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image of an ImageView fitted to the view, zoomed by a scale about the view's centre,
 * and tells a listener of taps on the photo.
 */
public class PhotoViewAttacher implements View.OnLayoutChangeListener {

    static final float MINIMUM_SCALE = 1.0f;
    static final float MEDIUM_SCALE = 1.75f;
    static final int ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float scale = MINIMUM_SCALE;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.addOnLayoutChangeListener(this);
        // Only single taps are detected in this stub; the library's attacher also drags,
        // pinch-zooms and zooms on double tap.
        final GestureDetector detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    /**
     * Any scale is accepted here; the library throws IllegalArgumentException for a scale outside
     * its minimum and maximum.
     */
    public void setScale(float scale, boolean animate) {
        if (!animate) {
            applyScale(scale);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(this.scale, scale);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyScale((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Where the image stands in the view now, or null while there is no image.
     */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        update();
    }

    private void applyScale(float scale) {
        this.scale = scale;
        update();
    }

    private void update() {
        Drawable drawable = imageView.getDrawable();
        int viewW = imageView.getWidth();
        int viewH = imageView.getHeight();
        baseMatrix.reset();
        if (drawable != null && viewW > 0 && viewH > 0) {
            // Every scale type other than FIT_START, FIT_END and FIT_XY is fitted to the centre in
            // this stub, whereas the library lays out CENTER, CENTER_CROP and CENTER_INSIDE in
            // their own ways.
            Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
            if (scaleType == ImageView.ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            }
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewW, viewH), fit);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postScale(scale, scale, viewW / 2f, viewH / 2f);
        imageView.setImageMatrix(drawMatrix);
    }
}
