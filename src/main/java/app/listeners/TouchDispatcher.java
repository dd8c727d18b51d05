/*
 * One touch listener class serving several screens; kind selects how target is cast and handled.
 * Kinds 0, 1, 4 and any unlisted kind return the target's loading flag. That consumes touches, so
 * the view underneath receives none while loading is in progress. Kind 5 notifies a dialog of
 * touch-down without consuming it. Kind 3 gives pressed feedback on the touched view. Kind 2
 * drives drag-to-pan and tap detection for a zoomable preview image, updating that view's shared
 * matrix and point fields across events.
 */
package app.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.utils.PreviewImageView;
import com.albelix.views.AlertDialogBuilder;

import app.ui.dialog.DialogPlus;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher( final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch( final View view,  final MotionEvent motionEvent) {
        switch (this.kind) {
            default:
                // Default catches any kind outside 0 to 5, and target must then be a
                // BLMyBookingsViewActivity.
                return ((BLMyBookingsViewActivity) this.target).loading;
            case 5: {
                final boolean handled;
                final DialogPlus touchHandler = (DialogPlus) this.target;
                // Returning false lets the view's own handling continue after onTouchDown.
                handled = false;
                if (motionEvent.getAction() == 0) {
                    touchHandler.onTouchDown();
                }
                return handled;
            }
            case 0:
                return ((MyBookingsListViewActivity) this.target).isLoading;
            case 1:
                return ((MFBookingsListViewActivity) this.target).isLoading;
            case 3: {
                final boolean consumed = true;
                final int action = motionEvent.getAction();
                boolean result = false;
                // Action 0 is down and 1 is up; move, cancel and every other action are left
                // unconsumed.
                switch (action) {
                    default:
                        return result;
                    case 0:
                        view.setAlpha(0.7f);
                        // Consuming the down is needed to receive the up of the same gesture,
                        // which restores the alpha.
                        result = consumed;
                        return result;
                    case 1:
                        view.setAlpha(1.0f);
                        // The animation plays only when animateOnTouch is true.
                        if (((AlertDialogBuilder) this.target).animateOnTouch == consumed) {
                            view.startAnimation(((AlertDialogBuilder) this.target).touchAnimation);
                        }
                        result = consumed;
                        return result;
                }
            }
            case 4:
                return ((MFAgreementsListActivity) this.target).loading;
            case 2: {
                final PreviewImageView previewImageView = (PreviewImageView) this.target;
                final PointF start = previewImageView.start;
                final PointF last = previewImageView.last;
                // Both detectors see every event first, so pinch and gesture tracking continue
                // even for actions the switch below ignores.
                previewImageView.scaleDetector.onTouchEvent(motionEvent);
                previewImageView.gestureDetector.onTouchEvent(motionEvent);
                final PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
                final int action = motionEvent.getAction();
                touch: {
                    if (action != 0) {
                        if (action != 1) {
                            if (action != 2) {
                                if (action == 6) {
                                    // Action 6 is a pointer-up; it ends drag mode, so later moves
                                    // do not pan.
                                    previewImageView.mode = 0;
                                }
                            }
                            else if (previewImageView.mode == 1) {
                                // Deltas are measured from last, which is updated after the move,
                                // so each event applies only the distance since the previous one.
                                float deltaX = pointF.x - last.x;
                                float deltaY = pointF.y - last.y;
                                final float viewWidth = previewImageView.viewWidth;
                                final float origWidth = previewImageView.contentWidth;
                                final float currentZoom = previewImageView.currentZoom;
                                // An axis whose scaled content fits the view does not pan. For
                                // example, contentWidth 400 at zoom 2 gives 800, which is at most
                                // a viewWidth of 1080, so deltaX becomes 0.
                                if (origWidth * currentZoom <= viewWidth) {
                                    deltaX = 0.0f;
                                }
                                final float viewHeight = previewImageView.viewHeight;
                                final float origHeight = previewImageView.contentHeight;
                                if (origHeight * currentZoom <= viewHeight) {
                                    deltaY = 0.0f;
                                }
                                previewImageView.matrix.postTranslate(deltaX, deltaY);
                                previewImageView.clampTranslation();
                                last.set(pointF.x, pointF.y);
                            }
                        }
                        else {
                            previewImageView.mode = 0;
                            // The int casts truncate, so a release 2.9 px away counts as 2.
                            final int movedX = (int)Math.abs(pointF.x - start.x);
                            final int movedY = (int)Math.abs(pointF.y - start.y);
                            // a release that barely moved counts as a click
                            if (movedX < 3) {
                                // Start (100,100) and release (102,101) give 2 and 1, both under
                                // 3, so performClick runs. A release at (100,104) gives movedY 4
                                // and leaves the block without a click.
                                if (movedY >= 3) {
                                    break touch;
                                }
                                previewImageView.performClick();
                            }
                        }
                    }
                    else {
                        // start and last are the view's own PointF objects, so set() updates state
                        // that later events read.
                        last.set(pointF);
                        start.set(last);
                        previewImageView.mode = 1;
                    }
                }
                // Reached after every action, including the early break, so the matrix is applied
                // and the view redrawn on each event.
                previewImageView.setImageMatrix(previewImageView.matrix);
                previewImageView.invalidate();
                // Always consuming keeps the rest of the gesture coming to this listener.
                return true;
            }
        }
    }
}
