/*
 * Pinch-zoom handler for PreviewImageView. It keeps currentZoom between minZoom and maxZoom,
 * scales the view's matrix, then calls clampTranslation. When the scaled content fits inside the
 * view in either dimension, the zoom is centred on the view; otherwise it is centred on the pinch
 * focus.
 */
package com.albelix.utils;

import android.view.ScaleGestureDetector;

public final class PreviewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PreviewImageView previewImage;

    public PreviewScaleListener(PreviewImageView previewImage) {
        this.previewImage = previewImage;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        float newZoom = previewImage.currentZoom * scaleFactor;
        if (newZoom > previewImage.maxZoom) {
            // At a limit the factor is recomputed so the zoom lands exactly on it: with
            // currentZoom 2 and maxZoom 3, a raw factor of 2 gives 4, so the factor becomes 1.5.
            scaleFactor = previewImage.maxZoom / previewImage.currentZoom;
            previewImage.currentZoom = previewImage.maxZoom;
        } else if (newZoom < previewImage.minZoom) {
            scaleFactor = previewImage.minZoom / previewImage.currentZoom;
            previewImage.currentZoom = previewImage.minZoom;
        } else {
            previewImage.currentZoom = newZoom;
        }

        // Focus-point scaling applies only while the content overflows the view in both width and
        // height.
        if (!(previewImage.contentWidth * previewImage.currentZoom <= previewImage.viewWidth)
                && !(previewImage.contentHeight * previewImage.currentZoom <= previewImage.viewHeight)) {
            previewImage.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        } else {
            previewImage.matrix.postScale(scaleFactor, scaleFactor, previewImage.viewWidth / 2, previewImage.viewHeight / 2);
        }
        previewImage.clampTranslation();
        // Returning true tells the detector the scale was consumed, so the next factor is measured
        // from this point.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        previewImage.mode = 2;
        return true;
    }
}
