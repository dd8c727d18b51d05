/*
 * Keeps one Matrix as the image's transform, shared with the scale listener and touch dispatcher
 * built in the constructor. onMeasure fits and centres the drawable while the zoom is 1 and
 * records its fitted size; clampTranslation keeps later translations within bounds worked out from
 * that size times currentZoom. clampTranslation only edits the matrix and does not call
 * setImageMatrix, so the caller applies the result.
 */
package com.albelix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.listeners.TouchDispatcher;

/**
 * An image that can be pinch-zoomed (PreviewScaleListener) and, once zoomed, dragged
 * (TouchDispatcher kind 2); the image is kept within the view's bounds.
 */
public class PreviewImageView extends AppCompatImageView {
    public final Matrix matrix = new Matrix();
    public final PointF start = new PointF();
    public final PointF last = new PointF();
    /** 0 none, 1 drag, 2 zoom. */
    public int mode;
    public float minZoom = 1f;
    public float maxZoom = 3f;
    public float currentZoom = 1f;
    public float viewWidth;
    public float viewHeight;
    /** The fitted image's size at zoom 1. */
    public float contentWidth;
    public float contentHeight;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new PreviewScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        // With the MATRIX scale type the view draws the image through this matrix instead of
        // fitting it itself.
        setImageMatrix(matrix);
        setOnTouchListener(new TouchDispatcher(this, 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Skipped while zoomed, so a re-measure does not undo the user's zoom, and for a missing
        // drawable or one without a positive size, which would divide by zero below.
        if (currentZoom != 1f || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // At zoom 1 the image is fitted and centred in the view.
        float scale = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        contentWidth = scale * drawable.getIntrinsicWidth();
        contentHeight = scale * drawable.getIntrinsicHeight();
        matrix.postTranslate((viewWidth - contentWidth) / 2, (viewHeight - contentHeight) / 2);
        setImageMatrix(matrix);
    }

    /** Moves the image back so that it covers the view, or stays centred where it is smaller. */
    public void clampTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The scaled size assumes that the matrix's scale equals the fitted scale times
        // currentZoom.
        float dx = correction(values[Matrix.MTRANS_X], viewWidth, contentWidth * currentZoom);
        float dy = correction(values[Matrix.MTRANS_Y], viewHeight, contentHeight * currentZoom);
        if (dx != 0 || dy != 0) {
            matrix.postTranslate(dx, dy);
        }
    }

    private static float correction(float translation, float viewSize, float contentSize) {
        // For content larger than the view the allowed range is [view minus content, 0], otherwise
        // [0, view minus content]. With view 1000 and content 1500, a translation of 100 returns
        // -100; with content 600, a translation of 450 returns -50.
        float min = contentSize <= viewSize ? 0 : viewSize - contentSize;
        float max = contentSize <= viewSize ? viewSize - contentSize : 0;
        if (translation < min) {
            return min - translation;
        }
        if (translation > max) {
            return max - translation;
        }
        return 0;
    }
}
