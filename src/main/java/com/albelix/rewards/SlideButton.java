package com.albelix.rewards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slide-to-confirm control of the redeem dialog: the thumb must be dragged from its start to
 * (nearly) the end. Letting go earlier springs it back; reaching the end tells the listener once
 * and leaves the thumb there.
 */
public class SlideButton extends AppCompatSeekBar {

    /** Told when the slider reaches its end. */
    public interface SlideButtonListener {
        void handleSlide();
    }

    private static final int DONE_PERCENT = 90;

    private SlideButtonListener listener;
    private boolean tracking;
    private boolean done;

    public SlideButton(Context context) {
        super(context);
        setMax(100);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
    }

    public void setSlideButtonListener(SlideButtonListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (done) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag must begin on the thumb; a tap elsewhere on the track does nothing.
                if (getThumb() == null || !getThumb().getBounds().contains((int) event.getX() - getPaddingLeft() + getThumbOffset(), (int) event.getY())) {
                    tracking = getProgress() == 0 && event.getX() <= getPaddingLeft() + getThumbWidth();
                } else {
                    tracking = true;
                }
                if (!tracking) {
                    return false;
                }
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    super.onTouchEvent(event);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                super.onTouchEvent(event);
                if (getProgress() >= DONE_PERCENT && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setProgress(getMax());
                    done = true;
                    if (listener != null) {
                        listener.handleSlide();
                    }
                } else {
                    setProgress(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int getThumbWidth() {
        return getThumb() == null ? 0 : getThumb().getIntrinsicWidth();
    }

    /** Puts the thumb back at the start so the control can be used again. */
    public void reset() {
        done = false;
        tracking = false;
        setProgress(0);
    }
}
